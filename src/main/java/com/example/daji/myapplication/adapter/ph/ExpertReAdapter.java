/*
 * Binds ExpertLine records to RecyclerView rows held by ExpertViewHolder, and reports row clicks
 * by position to an OnItemOnClink listener. onBindViewHolder writes the position into the item
 * view tag, which the click listener made in onCreateViewHolder reads back. Route text here uses
 * only city and country. The detail and time fields fall back to the fixed no-data text or an
 * empty string. Avatars load through the shared MyDataConfig.mUserNetWork with the URL tag check.
 */
package com.example.daji.myapplication.adapter.ph;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;

public class ExpertReAdapter extends RecyclerView.Adapter<ExpertViewHolder> {
    private List<ExpertLine> list;

    private LayoutInflater layoutInflater;

    /**
     * Must be set before rows are clicked; the click handler calls it directly.
     */
    private OnItemOnClink onItemOnClink;

    public void setOnItemOnClink(OnItemOnClink onItemOnClink) {
        this.onItemOnClink = onItemOnClink;
    }

    public Context context;

    public ExpertReAdapter(List<ExpertLine> list, Context context) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    public void refresh(List<ExpertLine> mList) {
        this.list = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public ExpertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.item_expert, parent, false);
        ExpertViewHolder viewHolder = new ExpertViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is an Integer set in onBindViewHolder, so it reflects the row currently
                // bound to this view.
                onItemOnClink.onItemOnClink((Integer) v.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ExpertViewHolder holder, int position) {
        final ExpertLine expert = list.get(position);
        holder.itemView.setTag(position);
        // Only city and country are read here; a null city gives the fixed no-data text, and city
        // C with country D shows CD.
        if (expert.getOut_type_city_id() == null) {
            holder.tv_item_expert_out.setText("暂无数据");
        } else if (expert.getOut_type_country_id() == null) {
            holder.tv_item_expert_out.setText(expert.getOut_type_city_id());
        } else {
            holder.tv_item_expert_out.setText(expert.getOut_type_city_id() + expert.getOut_type_country_id());
        }
        if (expert.getDes_type_city_id() == null) {
            holder.tv_item_expert_des.setText("暂无数据");
        } else if (expert.getDes_type_country_id() == null) {
            holder.tv_item_expert_des.setText(expert.getDes_type_city_id());
        } else {
            holder.tv_item_expert_des.setText(expert.getDes_type_city_id() + expert.getDes_type_country_id());
        }
        if (expert.getLine_detail() == null) {
            holder.tv_item_expert_text.setText("暂无数据");
        } else {
            holder.tv_item_expert_text.setText(expert.getLine_detail());
        }
        //用户照片
        holder.iv_item_expert_user_photo.setImageResource(R.mipmap.ic_launcher);
        // The URL tag lets the load callback skip the bitmap if this holder has since been bound
        // to a different avatar.
        holder.iv_item_expert_user_photo.setTag(expert.getUser_photo());
        if (expert.getUser_photo() != null) {
            loadImage(holder.iv_item_expert_user_photo, expert.getUser_photo());
        }

        holder.tv_item_expert_user_name.setText(expert.getOut_contact());
        String dateT = "";
        if (expert.getLast_send_time() != null) {
            // Shows the first 11 characters of the last send time, so the string must have at
            // least 11; a null time shows an empty cell.
            dateT = expert.getLast_send_time().substring(0, 11);
        }

        holder.tv_item_expert_time.setText(dateT);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemOnClink {
        void onItemOnClink(int position);
    }

    public void loadImage(final ImageView imageView, final String url) {
        // Lazily creates the static UserNetWork shared with the other adapters, using this
        // adapter's context.
        if (MyDataConfig.mUserNetWork == null) {
            MyDataConfig.mUserNetWork = new UserNetWork(context);
        }
        MyDataConfig.mUserNetWork.loadImage(url, new UserNetWork.OnLoadImage() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);

                }
            }
        });
    }

}

/*
 * Supplies ListView rows for ExpertLine records using item_expert, following the same
 * recycle-and-tag pattern as the car list. getView inflates a row only when none is recycled,
 * stores its views in a ViewHold tag, and passes the record to settingItem. settingItem builds
 * origin and destination from up to three place levels, fills detail, last send time and contact,
 * and starts an avatar load. Avatars come from the UserNetWork kept in MyDataConfig.mUserNetWork,
 * created on first use, and each image view carries its URL as a tag so stale results can be
 * dropped.
 */
package com.example.daji.myapplication.adapter.ph;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.ViewHold;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;

public class ExpertBaseAdapter extends BaseAdapter {
    private List<ExpertLine> mList;

    private LayoutInflater mLayoutInflater;
    public Context context;

    public ExpertBaseAdapter(List<ExpertLine> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so it is only valid for the current list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold wlBaseViewHold = null;
        // Inflated with a null parent, so the item layout root's own layout parameters are not
        // applied to the row.
        if (convertView == null) {
            wlBaseViewHold = new ViewHold();
            convertView = mLayoutInflater.inflate(R.layout.item_expert, null);
            wlBaseViewHold.tv_item_expert_out = (TextView) convertView.findViewById(R.id.tv_item_expert_out);
            wlBaseViewHold.tv_item_expert_des = (TextView) convertView.findViewById(R.id.tv_item_expert_des);
            wlBaseViewHold.tv_item_expert_text = (TextView) convertView.findViewById(R.id.tv_item_expert_text);
            wlBaseViewHold.tv_item_expert_time = (TextView) convertView.findViewById(R.id.tv_item_expert_time);
            wlBaseViewHold.tv_item_expert_user_name = (TextView) convertView.findViewById(R.id.tv_item_expert_user_name);
            wlBaseViewHold.iv_item_expert_user_photo = (ImageView) convertView.findViewById(R.id.iv_item_expert_user_photo);

            convertView.setTag(wlBaseViewHold);
        } else {
            wlBaseViewHold = (ViewHold) convertView.getTag();
        }
        settingItem(mList.get(position), wlBaseViewHold);
        return convertView;
    }

    public void refresh(List<ExpertLine> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    private void settingItem(ExpertLine expertLine, ViewHold wlBaseViewHold) {
        String item_Out;
        // Each level is added only while the previous ones are present: province P, city C and a
        // null country give PC, while a null province gives the fixed no-data text whatever the
        // lower levels hold.
        if (expertLine.getOut_type_province_id() == null) {
            item_Out = "暂无数据";
        } else if (expertLine.getOut_type_city_id() == null) {
            item_Out = expertLine.getOut_type_province_id();
        } else if (expertLine.getOut_type_country_id() == null) {
            item_Out = expertLine.getOut_type_province_id() + expertLine.getOut_type_city_id();
        } else {
            item_Out = expertLine.getOut_type_province_id() + expertLine.getOut_type_city_id()
                    + expertLine.getOut_type_country_id();
        }

        String item_Des;
        if (expertLine.getDes_type_province_id() == null) {
            item_Des = "暂无数据";
        } else if (expertLine.getDes_type_city_id() == null) {
            item_Des = expertLine.getDes_type_province_id();
        } else if (expertLine.getDes_type_country_id() == null) {
            item_Des = expertLine.getDes_type_province_id() + expertLine.getDes_type_city_id();
        } else {
            item_Des = expertLine.getDes_type_province_id() + expertLine.getDes_type_city_id()
                    + expertLine.getDes_type_country_id();
        }


        wlBaseViewHold.tv_item_expert_out.setText(item_Out);
        wlBaseViewHold.tv_item_expert_des.setText(item_Des);
        wlBaseViewHold.tv_item_expert_text.setText(expertLine.getLine_detail());
        wlBaseViewHold.tv_item_expert_time.setText(expertLine.getLast_send_time());
        wlBaseViewHold.tv_item_expert_user_name.setText(expertLine.getOut_contact());

        // Default icon first so a reused row does not show the previous avatar while the new one
        // loads; the tag is set even when the URL is null, which stops any earlier request from
        // applying to this view.
        wlBaseViewHold.iv_item_expert_user_photo.setImageResource(R.mipmap.ic_launcher);
        wlBaseViewHold.iv_item_expert_user_photo.setTag(expertLine.getUser_photo());
        if (expertLine.getUser_photo() != null) {
            loadImage(wlBaseViewHold.iv_item_expert_user_photo, expertLine.getUser_photo());
        }

    }

    public void loadImage(final ImageView imageView, final String url) {
        if (MyDataConfig.mUserNetWork == null) {
            MyDataConfig.mUserNetWork = new UserNetWork(context);
        }
        MyDataConfig.mUserNetWork.loadImage(url, new UserNetWork.OnLoadImage() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                // Applies the bitmap only if the view still carries this URL; a row rebound to
                // another record keeps its newer image.
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);

                }
            }
        });
    }
}

/*
 * Binds CarSource records to RecyclerView rows of item_car, showing route, vehicle type with
 * weight and length, a shortened time, contact name and an avatar. Row clicks go to the
 * OnItemOnClink listener with the position that onBindViewHolder stored in the item view's tag.
 * The phone icon sends users to LoginActivity when MyDataConfig.user is null, and otherwise opens
 * a two-choice dialog for a chat link or the dialer. The carSource field is overwritten by every
 * bind, so the click and dialog code capture the record they need in final locals before it can
 * change.
 */
package com.example.daji.myapplication.adapter.ph;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;

public class CarReAdapter extends RecyclerView.Adapter<ViewHolder> {


    private List<CarSource> mList;

    private LayoutInflater mLayoutInflater;

    /**
     * Must be set through setOnItemOnClink before any row is clicked; the click handler calls it
     * without a check.
     */
    private OnItemOnClink onItemOnClink;

    public void setOnItemOnClink(OnItemOnClink onItemOnClink) {
        this.onItemOnClink = onItemOnClink;
    }

    private Context context;
    /**
     * Holds the most recently bound record, not the clicked one; showMyDialog reads it, so the
     * phone click restores it first.
     */
    private CarSource carSource;

    public CarReAdapter(List<CarSource> mList, Context context) {
        this.mList = mList;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("info", "车源被调用了");
        View view = mLayoutInflater.inflate(R.layout.item_car, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener per created holder; the position comes from the tag at click time, so it
        // stays right when the holder is rebound to another row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemOnClink.onItemOnClink((Integer) v.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        carSource = mList.get(position);
        // Captured here because carSource will point at whichever row was bound last by the time
        // the icon is tapped.
        final CarSource boundSource = carSource;
        holder.itemView.setTag(position);
        if (carSource.getOut_type_city_id() == null) {
            holder.tv_item_car_out.setText("暂无数据");
        } else if (carSource.getOut_type_country_id() == null) {
            holder.tv_item_car_out.setText(carSource.getOut_type_city_id());
        } else {
            holder.tv_item_car_out.setText(carSource.getOut_type_city_id() + carSource.getOut_type_country_id());
        }


        if (carSource.getDes_type_city_id() == null) {
            holder.tv_item_car_des.setText("暂无数据");
        } else if (carSource.getDes_type_country_id() == null) {
            holder.tv_item_car_des.setText(carSource.getDes_type_city_id());
        } else {
            holder.tv_item_car_des.setText(carSource.getDes_type_city_id() + carSource.getDes_type_country_id());
        }


        if (carSource.getType_car() == null) {
            holder.tv_item_car_type.setText("暂无数据");
        } else {
            // Joins type, weight and length with fixed unit text; type T, weight 5 and length 9.6
            // give T/ 5吨/ 9.6米.
            holder.tv_item_car_type.setText(carSource.getType_car() + "/ " + carSource.getCar_weight()
                    + "吨/ " + carSource.getCar_length() + "米");
        }

        String dateT = "";
        if (carSource.getTime() != null) {
            // Keeps the first 11 characters of the time string, so it needs at least that many; a
            // null time leaves the cell empty.
            dateT = carSource.getTime().substring(0, 11);
        }

        holder.tv_item_car_time.setText(dateT);

        //用户头像
        holder.iv_item_user_photo.setImageResource(R.mipmap.ic_launcher);
        holder.iv_item_user_photo.setTag(carSource.getUser_photo());
        if (carSource.getUser_photo() != null) {
            loadImage(holder.iv_item_user_photo, carSource.getUser_photo());
        }


        holder.tv_item_user_name.setText(carSource.getContact());
        holder.iv_item_car_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the tap opens LoginActivity instead of the dialog.
                if (MyDataConfig.user == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // the dialog dials the number of the row that was clicked
                    carSource = boundSource;
                    showMyDialog();

                }
            }

        });


    }

    public void refresh(List<CarSource> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public void loadImage(final ImageView imageView, final String url) {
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

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface OnItemOnClink {
        void onItemOnClink(int position);
    }

    public void showMyDialog() {
        String[] strings = new String[]{"在线客服", "电话联系"};
        // Copied now so the choice made later in the dialog still uses the record that was set
        // when it opened.
        final CarSource chosen = carSource;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (MyDataConfig.isQQClientAvailable(context)) {
                            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=100000000&version=1";
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(qqUrl)));
                        } else {
                            Toast.makeText(context, "请安装qq后再联系客服", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Dialing needs both a user and a true AuthenticationStatus; if either is
                        // missing, a toast is shown instead.
                        if (MyDataConfig.user == null || MyDataConfig.AuthenticationStatus(context) == false) {
                            Toast.makeText(context, "未认证，请认证后再联系", Toast.LENGTH_SHORT).show();
                        } else {
                            Uri uri = Uri.parse("tel:" + chosen.getTel());
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // start the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            context.startActivity(intent);
                        }
                        break;
                }

            }
        });
        mBuilder.show();

    }

}

/*
 * Shows truck-source listings in a RecyclerView. onCreateViewHolder inflates each row and sends a
 * row tap to the listener set through setOnItemOnClink, and onBindViewHolder fills the row from
 * the list entry at that position. The row's phone icon opens LoginActivity when MyDataConfig
 * holds no user; otherwise it opens showMyDialog, which offers an online chat or a dial action.
 * The shared truckSource field carries the tapped entry from the click handler into showMyDialog,
 * so it must be set just before the dialog is built. Photos load asynchronously through the shared
 * MyDataConfig.mUserNetWork, and the ImageView tag keeps a recycled row from receiving a stale
 * image.
 */
package com.example.daji.myapplication.adapter.ph;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;

public class TruckReAdapter extends RecyclerView.Adapter<TruckViewHolder>{
    /**
     * Replaced as a whole by refresh; getItemCount reads its size, so it must not be null.
     */
    private List<TruckSource> truckSourceList;
    private OnItemOnClink onItemOnClink;
    private Context context;
    /**
     * Scratch reference: each bind overwrites it with the row being bound, and the phone-icon
     * click sets it back to that click's own row before showMyDialog reads it.
     */
    private TruckSource truckSource;

    public TruckReAdapter(List<TruckSource> truckSourceList,Context context) {
        this.truckSourceList = truckSourceList;
        this.context=context;
    }

    public void setOnItemOnClink(OnItemOnClink onItemOnClink){
        this.onItemOnClink=onItemOnClink;
    }

    public interface OnItemOnClink{
        void onItemOnClink(int position);
    }


    /**
     * Swaps the list reference rather than copying entries, then redraws every row.
     */
    public void refresh(List<TruckSource> truckSourceList){
        this.truckSourceList=truckSourceList;
        notifyDataSetChanged();
    }

    @Override
    public TruckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params and leaves
        // attaching the row to the RecyclerView.
        final View view= LayoutInflater.from(context).inflate(R.layout.item_truck,parent,false);
        TruckViewHolder viewHolder=new TruckViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set at bind time, so a recycled view reports the
                // row it shows now; a listener must be set before any row is tapped.
                onItemOnClink.onItemOnClink((int)v.getTag());
            }
        });
        return viewHolder ;
    }

    @Override
    public void onBindViewHolder(TruckViewHolder holder, int position) {
        truckSource=truckSourceList.get(position);
        holder.itemView.setTag(position);

        // Shows the city alone, or the city followed directly by the county with no separator; a
        // null city shows the no-data text even when a county exists.
        if(truckSource.getOut_type_city_id()==null){
            holder.tv_item_truck_out.setText("暂无数据");
        }else {
            if (truckSource.getOut_type_country_id()==null){
                holder.tv_item_truck_out.setText(truckSource.getOut_type_city_id());
            }else {
                holder.tv_item_truck_out.setText(truckSource.getOut_type_city_id()+truckSource.getOut_type_country_id());
            }
        }

        if(truckSource.getDes_type_city_id()==null){
            holder.tv_item_truck_des.setText("暂无数据");
        }else {
            if (truckSource.getDes_type_country_id()==null){
                holder.tv_item_truck_des.setText(truckSource.getDes_type_city_id());
            }else {
                holder.tv_item_truck_des.setText(truckSource.getDes_type_city_id()+truckSource.getDes_type_country_id());
            }
        }

        if (truckSource.getType_goods_id()==null){
            holder.tv_item_truck_type.setText("暂无数据");
        }else {
            // Only the goods type is checked for null; car type, weight in tons and length in
            // meters follow it, joined with "/ ".
            holder.tv_item_truck_type.setText(truckSource.getType_goods_id()+"/ "+truckSource.getCar_type()+"/ "+truckSource.getWeight()+"吨/ "+truckSource.getCar_length()+"米");
        }
        // Reset to the launcher icon first so a recycled row never keeps the previous row's photo
        // while the new one loads.
        holder.iv_item_truck_user_photo.setImageResource(R.mipmap.ic_launcher);
        // The tag records which photo this view should show; loadImage compares against it when
        // the bitmap arrives.
        holder.iv_item_truck_user_photo.setTag(truckSource.getUser_photo());
        if (truckSource.getUser_photo()!=null){
            loadImage(holder.iv_item_truck_user_photo, truckSource.getUser_photo());
        }

        holder.tv_item_truck_user_name.setText(truckSource.getContact());

        String dateT="";
        if(truckSource.getTime()!=null){
            // Needs at least 11 characters; for a time shaped yyyy-MM-dd HH:mm:ss this keeps the
            // date and the space after it.
            dateT=truckSource.getTime().substring(0,11);
        }
        holder.tv_item_truck_time.setText(dateT);

        // Final copy for the listener, because by the time the icon is tapped the truckSource
        // field holds whichever row was bound last.
        final TruckSource itemSource=truckSource;
        holder.iv_item_truck_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyDataConfig.user==null){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    // the dialog dials the number of this row
                    truckSource=itemSource;
                    showMyDialog();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return truckSourceList.size();
    }


    public void loadImage(final ImageView imageView, final String data){
        // Creates the shared network helper on first use; later calls reuse it.
        if (MyDataConfig.mUserNetWork==null){
            MyDataConfig.mUserNetWork=new UserNetWork(context);
        }
        MyDataConfig.mUserNetWork.loadImage(data, new UserNetWork.OnLoadImage() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                // The view may have been rebound to another row while loading, so only a bitmap
                // for the URL still in its tag is shown.
                if (bitmap!=null&&data.equals(imageView.getTag())){
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void showMyDialog() {
        final String[] strings = {"在线客服", "电话联系"};
        // Captured now so the dial choice uses the row that opened the dialog, even if truckSource
        // changes while the dialog is open.
        final TruckSource chosen = truckSource;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Choice 0 opens a chat link only when the chat app is installed;
                        // otherwise a toast asks the user to install it.
                        if (MyDataConfig.isQQClientAvailable(context)){
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001&version=1")));
                        }else {
                            Toast.makeText(context, "请安装qq后再联系客服", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Choice 1 needs a logged-in, fully authenticated user; ACTION_DIAL opens
                        // the dialer with the number filled in and does not place the call.
                        if (MyDataConfig.user!=null&&MyDataConfig.AuthenticationStatus(context)) {
                            Uri uri = Uri.parse("tel:" + chosen.getTel());
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            context.startActivity(intent);
                        }else {
                            Toast.makeText(context, "未认证，请认证后再联系", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        mBuilder.show();
    }
}

/*
 * Shows TruckSource records in a BaseAdapter-backed list using item_truck rows, each with origin,
 * destination, goods type, time, contact name and user photo. getView recycles rows through a
 * ViewHold kept in the view's tag, and settingItem fills it. Photos load asynchronously through
 * the UserNetWork instance held in MyDataConfig, created here on first use. The ImageView's tag
 * records which URL the row currently wants, so a late result for a recycled row is dropped.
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
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;

public class TruckBaseAdapter extends BaseAdapter {
    private List<TruckSource> mList;
    private LayoutInflater mLayoutInflater;
    private Context context;
    public TruckBaseAdapter(List<TruckSource> mList, Context context) {
        this.mList = mList;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the given list object and redraws all rows.
     */
    public void refresh(List<TruckSource> list) {
        this.mList = list;
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold wlBaseViewHold;
        // Only a new row looks up its child views; a recycled row reuses the holder stored in its
        // tag. That is why setTag must follow the lookups.
        if (convertView == null) {
            wlBaseViewHold = new ViewHold();
            convertView = mLayoutInflater.inflate(R.layout.item_truck, null);
            wlBaseViewHold.tv_item_truck_out = (TextView) convertView.findViewById(R.id.tv_item_truck_out);
            wlBaseViewHold.tv_item_truck_des = (TextView) convertView.findViewById(R.id.tv_item_truck_des);
            wlBaseViewHold.tv_item_truck_type = (TextView) convertView.findViewById(R.id.tv_item_truck_type);
            wlBaseViewHold.tv_item_truck_time = (TextView) convertView.findViewById(R.id.tv_item_truck_time);
            wlBaseViewHold.iv_item_truck_user_photo = (ImageView) convertView.findViewById(R.id.iv_item_truck_user_photo);
            wlBaseViewHold.tv_item_truck_user_name = (TextView) convertView.findViewById(R.id.tv_item_truck_user_name);
            convertView.setTag(wlBaseViewHold);
        } else {
            wlBaseViewHold = (ViewHold) convertView.getTag();
        }
        settingItem(wlBaseViewHold, mList.get(position));
        return convertView;
    }

    /**
     * Origin and destination follow province, then city, then country, appending each level only
     * while the previous ones are non-null; province "P", city "C" and a null country give "PC".
     * Unlike the search rows, no label prefix is added.
     */
    private void settingItem(ViewHold wlBaseViewHold, TruckSource truckSource) {
        String item_Out;
        if (truckSource.getOut_type_province_id() == null)
            item_Out = "暂无数据";
        else if (truckSource.getOut_type_city_id() == null) {
            item_Out = truckSource.getOut_type_province_id();
        }  else if (truckSource.getOut_type_country_id()==null){
            item_Out = truckSource.getOut_type_province_id() + truckSource.getOut_type_city_id();
        }else{
            item_Out = truckSource.getOut_type_province_id() + truckSource.getOut_type_city_id()+truckSource.getOut_type_country_id();
        }

        String item_Des;
        if (truckSource.getDes_type_province_id() == null)
            item_Des = "暂无数据";
        else if (truckSource.getDes_type_city_id() == null) {
            item_Des = truckSource.getDes_type_province_id();
        }else if (truckSource.getDes_type_country_id()==null){
            item_Des = truckSource.getDes_type_province_id() + truckSource.getDes_type_city_id();
        } else {
            item_Des = truckSource.getDes_type_province_id() + truckSource.getDes_type_city_id() +truckSource.getDes_type_country_id();
        }

        wlBaseViewHold.tv_item_truck_out.setText(item_Out);
        wlBaseViewHold.tv_item_truck_des.setText(item_Des);
        wlBaseViewHold.tv_item_truck_type.setText(truckSource.getType_goods_id());
        wlBaseViewHold.tv_item_truck_time.setText(truckSource.getTime());
        wlBaseViewHold.tv_item_truck_user_name.setText(truckSource.getContact());
        // The placeholder icon and the new URL tag are set first, so a recycled row never keeps
        // the previous record's photo or accepts its pending bitmap. With a null photo the tag is
        // null and any late bitmap fails the equals check.
        wlBaseViewHold.iv_item_truck_user_photo.setImageResource(R.mipmap.ic_launcher);
        wlBaseViewHold.iv_item_truck_user_photo.setTag(truckSource.getUser_photo());
        if (truckSource.getUser_photo() != null)
            loadImage(wlBaseViewHold.iv_item_truck_user_photo, truckSource.getUser_photo());

    }
    public void loadImage(final ImageView imageView, final String url) {
        // Lazily creates the network helper in a static field of MyDataConfig, and every later
        // call reuses it.
        if (MyDataConfig.mUserNetWork == null)
            MyDataConfig.mUserNetWork = new UserNetWork(context);
        MyDataConfig.mUserNetWork.loadImage(url, new UserNetWork.OnLoadImage() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                // Accepts the bitmap only while the view's tag still equals this URL, meaning the
                // row has not been rebound to another record in the meantime.
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}

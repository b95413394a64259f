/*
 * Feeds a ListView with rows built from a list of CarSource records, inflating item_car rows and
 * caching their child views in a ViewHold stored as the row tag. getView reuses a recycled row
 * when one is given and hands the record to sttingitem, which builds the origin and destination
 * text and starts an avatar download. Avatars load through the UserNetWork kept in the static
 * MyDataConfig.mUserNetWork, created on first use. Each ImageView is tagged with its URL so a late
 * callback can tell whether the row still shows the same record.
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
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;

public class CarBaseAdapter extends BaseAdapter {
    /**
     * Read by every count and lookup; refresh replaces it, so it must not be null when the
     * ListView asks for rows.
     */
    private List<CarSource> mList;

    private LayoutInflater mLayoutInflater;
    public Context context;

    public CarBaseAdapter(List<CarSource> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);

    }


    public void refresh(List<CarSource> mList) {
        this.mList = mList;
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
        // The position doubles as the id, so ids follow list order and do not stay with a record
        // after refresh.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold wlBaseViewHold = null;
        // First use of a row: inflate it once and cache its child views in the tag so later
        // recycles skip findViewById.
        if (convertView == null) {
            wlBaseViewHold = new ViewHold();
            convertView = mLayoutInflater.inflate(R.layout.item_car, null);
            wlBaseViewHold.tv_item_car_des = (TextView) convertView.findViewById(R.id.tv_item_car_des);
            wlBaseViewHold.tv_item_car_out = (TextView) convertView.findViewById(R.id.tv_item_car_out);
            wlBaseViewHold.tv_item_car_time = (TextView) convertView.findViewById(R.id.tv_item_car_time);
            wlBaseViewHold.tv_item_car_type = (TextView) convertView.findViewById(R.id.tv_item_car_type);
            wlBaseViewHold.tv_item_user_name = (TextView) convertView.findViewById(R.id.tv_item_user_name);
            wlBaseViewHold.iv_item_user_photo = (ImageView) convertView.findViewById(R.id.iv_item_user_photo);
            convertView.setTag(wlBaseViewHold);
        } else {
            wlBaseViewHold = (ViewHold) convertView.getTag();
        }
        sttingitem(mList.get(position), wlBaseViewHold);
        return convertView;
    }

    private void sttingitem(CarSource carSource, ViewHold wlBaseViewHold) {
        String item_Out;
        // City is checked first, then country: a null city gives the fixed no-data text even if a
        // country is set, and the parts are joined with no separator, so city A with country B
        // shows AB.
        if (carSource.getOut_type_city_id() == null) {
            item_Out = "暂无数据";
        } else if (carSource.getOut_type_country_id() == null) {
            item_Out = carSource.getOut_type_city_id();
        } else {
            item_Out = carSource.getOut_type_city_id() + carSource.getOut_type_country_id();
        }

        String item_Des;
        if (carSource.getDes_type_city_id() == null) {
            item_Des = "暂无数据";
        } else if (carSource.getDes_type_country_id() == null) {
            item_Des = carSource.getDes_type_city_id();
        } else {
            item_Des = carSource.getDes_type_city_id() + carSource.getDes_type_country_id();
        }

        wlBaseViewHold.tv_item_car_out.setText(item_Out);
        wlBaseViewHold.tv_item_car_des.setText(item_Des);
        wlBaseViewHold.tv_item_car_type.setText(carSource.getType_car());
        wlBaseViewHold.tv_item_car_time.setText(carSource.getTime());
        wlBaseViewHold.tv_item_user_name.setText(carSource.getContact());
        //此处加载用户的头像
        wlBaseViewHold.iv_item_user_photo.setImageResource(R.mipmap.ic_launcher);
        wlBaseViewHold.iv_item_user_photo.setTag(carSource.getUser_photo());
        if (carSource.getUser_photo() != null) {

            loadImage(wlBaseViewHold.iv_item_user_photo, carSource.getUser_photo());
        }

    }

    public void loadImage(final ImageView imageView, final String url) {
        // Creates the shared UserNetWork on first use; every adapter in this package checks the
        // same static field.
        if (MyDataConfig.mUserNetWork == null) {
            MyDataConfig.mUserNetWork = new UserNetWork(context);
        }
        MyDataConfig.mUserNetWork.loadImage(url, new UserNetWork.OnLoadImage() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                // The tag is rewritten on every bind, so a bitmap that arrives after the row was
                // reused for another URL is dropped.
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);

                }
            }
        });
    }

}

/*
 * Supplies item_wl rows for a list of Enterprise entries to an AdapterView. getView reuses
 * convertView when one is given and takes the ViewHold from its tag. Otherwise it inflates the
 * row, looks up the five TextViews once and stores the holder as the tag. Either way, init then
 * writes that entry's fields. Item ids are simply positions.
 */
package com.example.daji.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.entity.gr.Enterprise;

import java.util.List;

public class WlBaseAdapter extends BaseAdapter {
    private List<Enterprise> mList;
    private LayoutInflater mLayoutInflater;
    public WlBaseAdapter(List<Enterprise> mList, Context context) {
        this.mList = mList;
        mLayoutInflater=LayoutInflater.from(context);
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
        // The id equals the position, so it follows the row's place in the list and not the entry
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold wlBaseViewHold;
        if(convertView==null){
            // With a null root, the layout_ attributes on item_wl's top view are not turned into
            // layout params at inflate time.
            convertView=mLayoutInflater.inflate(R.layout.item_wl, null);
            wlBaseViewHold=new ViewHold();
            wlBaseViewHold.tv_item_wl_business=(TextView) convertView.findViewById(R.id.tv_item_wl_business);
            wlBaseViewHold.tv_item_wl_sincerity=(TextView) convertView.findViewById(R.id.tv_item_wl_sincerity);
            wlBaseViewHold.tv_item_wl_name=(TextView) convertView.findViewById(R.id.tv_item_wl_name);
            wlBaseViewHold.tv_item_wl_content=(TextView) convertView.findViewById(R.id.tv_item_wl_content);
            wlBaseViewHold.tv_item_wl_time=(TextView) convertView.findViewById(R.id.tv_item_wl_time);
            // The tag links the recyclable view to its holder, so the findViewById lookups run
            // only once per created view.
            convertView.setTag(wlBaseViewHold);
        }else{
            wlBaseViewHold=(ViewHold) convertView.getTag();
        }
        // Every field is rewritten on each call, because a recycled view still shows the previous
        // entry's text.
        init(wlBaseViewHold, mList.get(position));
        return convertView;
    }

    private void init(ViewHold wlBaseViewHold, Enterprise enterprises) {
        // A null address, link or create time is shown as the word null, since string
        // concatenation turns null into that text.
        wlBaseViewHold.tv_item_wl_business.setText("公司地址:"+enterprises.getAddress());
        wlBaseViewHold.tv_item_wl_sincerity.setText("公司链接:"+enterprises.getLink_address());
        wlBaseViewHold.tv_item_wl_name.setText(enterprises.getName());
        wlBaseViewHold.tv_item_wl_time.setText("发布时间:"+enterprises.getCreate_time());
        String content=enterprises.getContent();
        if(content!=null){
            // Content longer than ten characters is cut to its first ten plus six dots; a
            // 15-character text shows 10 characters and "......", while a text of exactly 10 is
            // shown whole.
            if(content.length()>10){
                wlBaseViewHold.tv_item_wl_content.setText(enterprises.getContent().substring(0,10)+"......");
            }else{
                wlBaseViewHold.tv_item_wl_content.setText(enterprises.getContent());
            }
        }else{
            // Null content shows the same fixed placeholder text that PriceAdapter uses for a
            // missing route.
            wlBaseViewHold.tv_item_wl_content.setText("暂无数据");
        }

    }

}

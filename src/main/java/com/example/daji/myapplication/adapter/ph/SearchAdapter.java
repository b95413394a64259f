/*
 * Feeds an ExpandableListView with search results grouped by source type. Each group is one inner
 * list of count: its first element (0, 1 or 2) picks the kind of record, and its size is the
 * number of children. Group rows inflate item_search and show a title and a total. Child rows
 * inflate item_car, item_truck or item_expert and fill them from the matching list in phSource,
 * indexed by child position. The single shared mViewHold is rebound on every getGroupView and
 * getChildView call, so each call must look up its TextViews before the setting helpers write to
 * them.
 */
package com.example.daji.myapplication.adapter.ph;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.adapter.ViewHold;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.PhSource;
import com.example.daji.myapplication.entity.ph.TruckSource;

import java.util.List;

public class SearchAdapter implements ExpandableListAdapter {
    /**
     * One inner list per group: element 0 is the source type and the list size is the child count.
     * An empty inner list makes the get(0) calls below throw.
     */
    private   List<List<Integer>> count;
    /**
     * Holds the car, truck and expert lists that child rows read by childPosition.
     */
    private PhSource phSource;
    private Context context;
    /**
     * A single holder shared by all rows. It only carries view references from a get*View call to
     * the setting helper that call invokes, never across rows.
     */
    private ViewHold mViewHold;
    public SearchAdapter(List<List<Integer>> count, PhSource phSource, Context context) {
        this.count = count;
        this.phSource = phSource;
        this.context = context;
        this.mViewHold = new ViewHold();
    }
    /**
     * Observers are not stored, so nothing here notifies the list of data changes; count and
     * phSource are read afresh on each call.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return count.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children equal the inner list size, not the size of the phSource list, so a type-0 group
        // of size n needs at least n entries in getmCarSources().
        return count.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return count.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return count.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
         // A new row is inflated on every call and convertView is ignored, so group rows are never
         // recycled.
         View view=LayoutInflater.from(context).inflate(R.layout.item_search,null);
        mViewHold.tv_item_search_title= (TextView) view.findViewById(R.id.tv_item_search_title);
         mViewHold.tv_item_search_count= (TextView) view.findViewById(R.id.tv_item_search_count);
        // Passes element 0 as the type and the inner list size as the child count; for example [2,
        // 2, 2] becomes type 2 with 3 entries.
        settingGroup(count.get(groupPosition).get(0),count.get(groupPosition).size());
        return view;
    }

    /**
     * Sets the title and count text for types 0 to 2. Any other type leaves the count text as
     * inflated and sets a null title.
     */
    private void settingGroup(int sourceType, Integer childCount) {
        String name = null;
        if (sourceType == 0) {
             name = "车源";
            mViewHold.tv_item_search_count.setText("共" + childCount + "条车源数据");
        }
        if (sourceType == 1) {
             name = "货源";
            mViewHold.tv_item_search_count.setText("共" + childCount + "条货源数据");
        }
        if (sourceType == 2) {
            mViewHold.tv_item_search_count.setText("共" + childCount + "条专线数据");
            name = "专线";
        }
        mViewHold.tv_item_search_title.setText(name);
    }

    /**
     * Joins the city id with the country id when both are present. It falls back to the city alone
     * when the country is null, or to a fixed placeholder when the city is null; city "A" with a
     * null country gives "A". The record itself is not null-checked.
     */
    private void settingChildCar(CarSource mCarSource) {
        String item_Out;
        if (mCarSource.getOut_type_city_id() == null)
            item_Out = "暂无数据";
        else if (mCarSource.getOut_type_country_id() == null) {
            item_Out = mCarSource.getOut_type_city_id();
        } else {
            item_Out = mCarSource.getOut_type_city_id() + mCarSource.getOut_type_country_id();
        }

        String item_Des;
        if (mCarSource.getDes_type_city_id() == null)
            item_Des = "暂无数据";
        else if (mCarSource.getDes_type_country_id() == null) {
            item_Des = mCarSource.getDes_type_city_id();
        } else {
            item_Des = mCarSource.getDes_type_city_id() + mCarSource.getDes_type_country_id();
        }
        mViewHold.tv_item_car_out.setText("出发地:" + item_Out);
        mViewHold.tv_item_car_des.setText("目的地:" + item_Des);
        mViewHold.tv_item_car_type.setText("车辆类型:" + mCarSource.getType_car());
        mViewHold.tv_item_car_time.setText("发车时间:" + mCarSource.getTime());
    }

    /**
     * Truck records use three levels: province, then city, then country, each appended only while
     * the earlier ones are non-null. A null province gives the placeholder even if a city is set.
     * A null record leaves the row's TextViews as inflated.
     */
    private void settingChildTruck(TruckSource truckSource) {
        if (truckSource != null) {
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

            mViewHold.tv_item_truck_out.setText("出发地:" + item_Out);
            mViewHold.tv_item_truck_des.setText("目的地:" + item_Des);
            mViewHold.tv_item_truck_type.setText("货物类型:" + truckSource.getType_goods_id());
            mViewHold.tv_item_truck_time.setText("发货时间:" + truckSource.getTime());

        }

    }
    /**
     * Uses the same province, city, country fallback as the truck rows, but without a null check
     * on the record itself.
     */
    private void settingChildExpert(ExpertLine expertLine) {
        String item_Out;
        if (expertLine.getOut_type_province_id() == null)
            item_Out = "暂无数据";
        else if (expertLine.getOut_type_city_id() == null) {
            item_Out = expertLine.getOut_type_province_id();
        } else if (expertLine.getOut_type_country_id()==null){
            item_Out = expertLine.getOut_type_province_id() + expertLine.getOut_type_city_id();
        }else{
            item_Out = expertLine.getOut_type_province_id() + expertLine.getOut_type_city_id()+expertLine.getOut_type_country_id();
        }

        String item_Des;
        if (expertLine.getDes_type_province_id() == null)
            item_Des = "暂无数据";
        else if (expertLine.getDes_type_city_id() == null) {
            item_Des = expertLine.getDes_type_province_id();
        } else if (expertLine.getDes_type_country_id()==null){
            item_Des = expertLine.getDes_type_province_id() + expertLine.getDes_type_city_id();
        } else {
            item_Des = expertLine.getDes_type_province_id() + expertLine.getDes_type_city_id() +expertLine.getDes_type_country_id();
        }

        mViewHold.tv_item_expert_out.setText("出发地:" + item_Out);
        mViewHold.tv_item_expert_des.setText("目的地:" + item_Des);
        mViewHold.tv_item_expert_text.setText("详情:"+ expertLine.getLine_detail());
        mViewHold.tv_item_expert_time.setText("发布时间:" + expertLine.getLast_send_time());

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The three type checks are independent ifs. A type outside 0 to 2 skips them all and
        // returns the incoming convertView unchanged, which may be null.
        if (count.get(groupPosition).get(0)==0){//0是车源
            convertView=  LayoutInflater.from(context).inflate(R.layout.item_car,null);
            mViewHold.tv_item_car_des= (TextView) convertView.findViewById(R.id.tv_item_car_des);
            mViewHold.tv_item_car_out= (TextView) convertView.findViewById(R.id.tv_item_car_out);
            mViewHold.tv_item_car_time= (TextView) convertView.findViewById(R.id.tv_item_car_time);
            mViewHold.tv_item_car_type= (TextView) convertView.findViewById(R.id.tv_item_car_type);
            // childPosition indexes the whole car list from its start, so every type-0 group reads
            // the same leading records.
            settingChildCar(phSource.getmCarSources().get(childPosition));
        }
        if (count.get(groupPosition).get(0)==1){//1是货源
            convertView=LayoutInflater.from(context).inflate(R.layout.item_truck,null);
            mViewHold.tv_item_truck_out=convertView.findViewById(R.id.tv_item_truck_out);
            mViewHold.tv_item_truck_des=convertView.findViewById(R.id.tv_item_truck_des);
            mViewHold.tv_item_truck_type=convertView.findViewById(R.id.tv_item_truck_type);
            mViewHold.tv_item_truck_time=convertView.findViewById(R.id.tv_item_truck_time);
            settingChildTruck(phSource.getmTruckSource().get(childPosition));
        }
        if (count.get(groupPosition).get(0)==2){//2是专线
            convertView=LayoutInflater.from(context).inflate(R.layout.item_expert,null);
            mViewHold.tv_item_expert_out = (TextView) convertView.findViewById(R.id.tv_item_expert_out);
            mViewHold.tv_item_expert_des = (TextView) convertView.findViewById(R.id.tv_item_expert_des);
            mViewHold.tv_item_expert_text= (TextView) convertView.findViewById(R.id.tv_item_expert_text);
            mViewHold.tv_item_expert_time= (TextView) convertView.findViewById(R.id.tv_item_expert_time);
            settingChildExpert(phSource.getmExpertLine().get(childPosition));
        }
         return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Empty means no groups, even if phSource holds records.
        return getGroupCount() == 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Sets the top bit to mark a child, puts the group id's low 31 bits in bits 32 to 62 and
        // the child id in the low bits; group 2, child 3 gives 0x8000000200000003.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFF) << 32) | (childId & 0xFFFFFFFF);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group ids keep the top bit clear so they never equal a combined child id; group 2 gives
        // 0x0000000200000000.
        return (groupId & 0x7FFFFFFF) << 32;
    }
}

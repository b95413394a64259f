/*
 * Feeds a RecyclerView with one row per IndexPrice, showing price, origin, destination, add time
 * and a type label. onCreateViewHolder inflates item_price once per holder and attaches a click
 * handler that reads the row position from the view's tag. onBindViewHolder writes that tag before
 * filling the fields, so a click reports the position the row was last bound to. refresh swaps the
 * whole list and redraws every row.
 */
package com.example.daji.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.entity.IndexPrice;

import java.util.List;

public class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {
    private List<IndexPrice> prices;
    private Context context;
    /**
     * Receives row taps; it must be set through setOnItemOnClink before any row is clicked, since
     * the click handler calls it directly.
     */
    private OnItemOnClink onItemOnClink;

    public interface OnItemOnClink {
        public void onItemOnClink(int position);
    }

    public void setOnItemOnClink(OnItemOnClink onItemOnClink) {
        this.onItemOnClink = onItemOnClink;
    }

    public PriceAdapter(List<IndexPrice> prices, Context context) {
        this.prices = prices;
        this.context = context;
    }
    /**
     * Keeps the given list reference itself, then notifyDataSetChanged makes the RecyclerView
     * rebind every visible row.
     */
    public void refresh(List<IndexPrice> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_price, parent, false);
        PriceViewHolder holder = new PriceViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the Integer written in onBindViewHolder; unboxing it gives the
                // position this view was last bound to.
                onItemOnClink.onItemOnClink((int) view.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        // Holders are reused across positions, so the position is stored here on every bind for
        // the click listener, which is created only once per holder.
        holder.itemView.setTag(position);
        IndexPrice price = prices.get(position);
        holder.tv_item_price_count.setText(price.getPrice());
        String item_Out;
        // The origin text stops at the first null level: a null province gives the fixed
        // placeholder, province A with null city gives "A", A and B with a null third level give
        // "A--B", and all three set give "A--B--C".
        if (price.getOut_type_province_id() == null) {
            item_Out = "暂无数据";
        } else if (price.getOut_type_city_id() == null) {
            item_Out = price.getOut_type_province_id();
        } else if (price.getOut_type_country_id() == null) {
            item_Out = price.getOut_type_province_id() + "--" + price.getOut_type_city_id();
        } else {
            item_Out = price.getOut_type_province_id()
                    + "--" + price.getOut_type_city_id()
                    + "--" + price.getOut_type_country_id();
        }
        String item_Des;
        // Built by the same first-null rule as the origin text.
        if (price.getDes_type_province_id() == null) {
            item_Des = "暂无数据";
        } else if (price.getDes_type_city_id() == null) {
            item_Des = price.getDes_type_province_id();
        } else if (price.getDes_type_country_id() == null) {
            item_Des = price.getDes_type_province_id() + "--" + price.getDes_type_city_id();
        } else {
            item_Des = price.getDes_type_province_id()
                    + "--" + price.getDes_type_city_id()
                    + "--" + price.getDes_type_country_id();
        }
        holder.tv_item_price_des.setText(item_Des);
        holder.tv_item_price_out.setText(item_Out);
        holder.tv_item_price_time.setText(price.getAdd_time());
        String code = price.getData1();
        // data1 must parse as an integer from 1 to 5; for example "3" selects strs[2], the third
        // label, while a non-numeric or out-of-range code throws.
        int i = Integer.valueOf(code);
        holder.tv_item_price_type.setText(strs[i - 1]);
    }
    /**
     * Type labels, looked up by data1 minus one.
     */
    String[] strs = new String[]{"零担重货", "零担轻货", "整车运输-9.6",
            "整车运输-13.5", "整车运输-17.5"};
    @Override
    public int getItemCount() {
        return prices.size();
    }

}

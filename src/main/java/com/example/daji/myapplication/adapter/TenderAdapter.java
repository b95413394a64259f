/*
 * Feeds a RecyclerView with Tender rows showing the name, the start time and whether the tender is
 * still open. A click goes to OnItemOnClink with the position taken from the view tag set at bind.
 * A long press goes to the long-click listener with getAdapterPosition. judeTime compares the
 * parsed invalid_time with the current moment to choose the state text, and refresh replaces the
 * list and rebinds every row.
 */
package com.example.daji.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.entity.Tender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TenderAdapter extends RecyclerView.Adapter<TenderAdapter.TenderViewHolder> {

    /**
     * An inner, non-static class, so its long-press handler reads the adapter's
     * mOnLongItemClickListener at press time and a listener set after holders exist still takes
     * effect.
     */
    class TenderViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_tender_name, tv_item_tender_state, tv_item_tender_time;

        public TenderViewHolder(View itemView) {
            super(itemView);
            tv_item_tender_name = (TextView) itemView.findViewById(R.id.tv_item_tender_name);
            tv_item_tender_state = (TextView) itemView.findViewById(R.id.tv_item_tender_state);
            tv_item_tender_time = (TextView) itemView.findViewById(R.id.tv_item_tender_time);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // ordinary click follows it.
                    return true;
                }
            });
        }
    }

    private List<Tender> tenders;
    private Context context;
    /**
     * Must be set through setOnItemOnClink before any row is tapped, since the click handler calls
     * it directly.
     */
    private OnItemOnClink onItemOnClink;

    public interface OnItemOnClink {
        public void onItemOnClink(int position);
    }

    /**
     * Null until set; the long-press handler skips the call while it is null.
     */
    public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;

    //自定义条目的长按事件接口
    public interface OnRecyclerViewLongItemClickListener {
        void onLongItemClick(View view, int position);
    }

    public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener longItemClickListener) {
        mOnLongItemClickListener = longItemClickListener;
    }

    public void setOnItemOnClink(OnItemOnClink onItemOnClink) {
        this.onItemOnClink = onItemOnClink;
    }

    public TenderAdapter(List<Tender> tenders, Context context) {
        this.tenders = tenders;
        this.context = context;
    }

    public void refresh(List<Tender> tenders) {
        this.tenders = tenders;
        notifyDataSetChanged();
    }

    @Override
    public TenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tender, parent, false);
        TenderViewHolder holder = new TenderViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the tag written in onBindViewHolder, not from
                // getAdapterPosition as in the long-press path.
                onItemOnClink.onItemOnClink((Integer) view.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TenderViewHolder holder, int position) {
        // Holders are reused across positions, so the tag is refreshed on every bind for the click
        // listener created in onCreateViewHolder.
        holder.itemView.setTag(position);
        Tender tender = tenders.get(position);
        // 判断当前时间在不在招投标期间,并通过不同文字显示招投标的状态
        if (judeTime(tender.getInvalid_time())) {
            holder.tv_item_tender_state.setText("进行中");
        } else {
            holder.tv_item_tender_state.setText("已结束");
        }
        holder.tv_item_tender_name.setText(tender.getName());
        holder.tv_item_tender_time.setText(tender.getStart_time());
    }

    // 判断当前时间在不在招投标的期限内
    // 返回真,表示在期限内;日期解析失败时返回假
    public boolean judeTime(String str) {
        try {
            // A new formatter is made on each call; because the pattern holds only a date, the
            // parsed end is midnight at the start of that day in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // 将时间转化为时间戳
            Date end = sdf.parse(str);
            Date date = new Date();
            long time_end = end.getTime();
            long time_start = date.getTime();
            // Because the end is midnight, a tender whose invalid_time is today already counts as
            // ended at any moment after that midnight; only later dates give true.
            if (time_end >= time_start) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            // On a parse error the trace is printed and the method falls through to false, so a
            // date in any other format shows as ended.
            e.printStackTrace();
        }
        return false;
    }



    @Override
    public int getItemCount() {
        return tenders.size();
    }

}

/*
 * Binds a list of RailwayGoods to RecyclerView rows built from item_train, showing destination and
 * origin station texts, goods type and added time. Short clicks go to the OnItemOnClink callback
 * with the position stored in the row's tag during binding. Long clicks go to the optional
 * long-click listener with the holder's adapter position.
 */
package com.example.daji.myapplication.adapter.ph;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.entity.ph.RailwayGoods;

import java.util.List;

public class TrainReAdapter extends RecyclerView.Adapter<TrainReAdapter.TrainViewHolder> {
    private Context context;
    /**
     * Has no default value. A short click calls it without a null check, so it must be set before
     * any row can be clicked.
     */
    private OnItemOnClink onItemOnClink;

    public void setOnItemOnClink(OnItemOnClink onItemOnClink) {
        this.onItemOnClink = onItemOnClink;
    }

    public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener listener) {
        this.mOnLongItemClickListener = listener;
    }

    private List<RailwayGoods> goodsList;
    public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;
    public TrainReAdapter(List<RailwayGoods> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
    }

    /**
     * Swaps in the given list object and redraws every row.
     */
    public void refresh(List<RailwayGoods> list) {
        this.goodsList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_train, parent, false);
        TrainViewHolder holder = new TrainViewHolder(view);
        // Attached once per created holder and reads the position from the tag at click time, so a
        // recycled row rebound to another position reports the new one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemOnClink.onItemOnClink((Integer)v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TrainViewHolder holder, int position) {
        // The click handler casts this tag to Integer, so it must be set on every bind.
        holder.itemView.setTag(position);
        RailwayGoods railwayGoods = goodsList.get(position);
        holder.tv_item_train_des.setText("目的站:" + railwayGoods.getDesStreetDetail());
        holder.tv_item_train_out.setText("出发站:" + railwayGoods.getOutStreetDetail());
        holder.tv_item_train_type.setText(railwayGoods.getTypegoods());
        holder.tv_item_train_time.setText(railwayGoods.getAddtime());

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class TrainViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_train_des;
        public TextView tv_item_train_type;
        public TextView tv_item_train_time;
        public TextView tv_item_train_out;

        public TrainViewHolder(View view) {
            super(view);
            tv_item_train_des = (TextView) view.findViewById(R.id.tv_item_train_des);
            tv_item_train_type = (TextView) view.findViewById(R.id.tv_item_train_type);
            tv_item_train_time = (TextView) view.findViewById(R.id.tv_item_train_time);
            tv_item_train_out = (TextView) view.findViewById(R.id.tv_item_train_out);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                    }
                    // Returns true even without a listener, so a long press is consumed and does
                    // not also fire the short click.
                    return true;
                }
            });

        }
    }


    public interface OnItemOnClink {
        void onItemOnClink(int position);
    }

    public interface OnRecyclerViewLongItemClickListener {

        void onLongItemClick(View view, int position);
    }
}

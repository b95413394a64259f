/*
 * Looks up the six text and image views of one inflated item_expert row once, so ExpertReAdapter
 * can set them on each bind without searching the view tree again; a field stays null if the
 * inflated layout lacks that id.
 */
package com.example.daji.myapplication.adapter.ph;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daji.myapplication.R;

class ExpertViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_item_expert_des;

    public TextView tv_item_expert_time;

    public TextView tv_item_expert_text;

    public TextView tv_item_expert_out;

    public TextView tv_item_expert_user_name;
    public ImageView iv_item_expert_user_photo;

    /**
     * Runs once per holder created by onCreateViewHolder; rebinding reuses these references.
     */
    public ExpertViewHolder(View itemView) {
        super(itemView);
        tv_item_expert_des = (TextView) itemView.findViewById(R.id.tv_item_expert_des);
        tv_item_expert_time = (TextView) itemView.findViewById(R.id.tv_item_expert_time);
        tv_item_expert_text = (TextView) itemView.findViewById(R.id.tv_item_expert_text);
        tv_item_expert_out = (TextView) itemView.findViewById(R.id.tv_item_expert_out);
        tv_item_expert_user_name = (TextView) itemView.findViewById(R.id.tv_item_expert_user_name);
        iv_item_expert_user_photo = (ImageView) itemView.findViewById(R.id.iv_item_expert_user_photo);
    }
}

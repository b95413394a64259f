/*
 * List adapter that shows one row per User. getView inflates item_ing only when no recycled row is
 * available, caches the row's views in a ViewHold stored as the view tag, and hands each row to
 * settingItem. settingItem writes the name line (username, or realname when username is null,
 * followed by the member type). It then uses the number parsed from getGender to choose between
 * the tv_item_ing_no text and an image, and to pick which of the mipmaps f1 to f20 the image
 * shows. refresh swaps in a new list and redraws.
 */
package com.example.daji.myapplication.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.entity.gr.User;

import java.util.List;

public class IngBaseAdapter extends BaseAdapter {


    private List<User> list;
    private Context context;
    private LayoutInflater layoutInflater;


    /**
     * Stores the caller's list reference itself, so the adapter reads whatever that list holds
     * when rows are next drawn.
     */
    public IngBaseAdapter(List<User> list, Context context) {
        this.list = list;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the ListView ask getCount and
     * getView again for the visible rows.
     */
    public void refresh(List<User> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order rather than the User.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold wlBaseViewHold;

        // A null convertView means there is no recycled row, so a new row is inflated and its
        // views are looked up once. Recycled rows take the holder from their tag and skip
        // findViewById.
        if (convertView == null) {
            wlBaseViewHold = new ViewHold();
            convertView = layoutInflater.inflate(R.layout.item_ing, null);
            wlBaseViewHold.tv_item_ing_name = (TextView) convertView.findViewById(R.id.tv_item_ing_name);
            wlBaseViewHold.tv_item_ing_no = (TextView) convertView.findViewById(R.id.tv_item_ing_no);
            wlBaseViewHold.iv_item_ing = (ImageView) convertView.findViewById(R.id.iv_item_ing);

            convertView.setTag(wlBaseViewHold);

        } else {

            wlBaseViewHold = (ViewHold) convertView.getTag();

        }

        // The name text and both visibilities are set on every call, so a recycled row shows
        // nothing left over from the user it held before.
        settingItem(list.get(position), wlBaseViewHold);


        return convertView;
    }

    private void settingItem(User user, ViewHold wlBaseViewHold) {
        if (user.getUsername() == null) {
            wlBaseViewHold.tv_item_ing_name.setText(user.getRealname() + "    " + user.getType_member_id());
        } else {
            wlBaseViewHold.tv_item_ing_name.setText(user.getUsername() + "    " + user.getType_member_id());
        }

        // Integer.valueOf throws NumberFormatException when getGender is null or not a decimal
        // integer string, and that exception leaves getView.
        int scoreN = Integer.valueOf(user.getGender());
        Log.i("info", "用户分数:" + scoreN);

        // Scores below 4, including zero and negatives, show the text view and hide the image.
        // Scores of 4 and above do the opposite.
        if (scoreN < 4) {
            wlBaseViewHold.iv_item_ing.setVisibility(View.GONE);
            wlBaseViewHold.tv_item_ing_no.setVisibility(View.VISIBLE);
        } else {
            wlBaseViewHold.tv_item_ing_no.setVisibility(View.GONE);
            wlBaseViewHold.iv_item_ing.setVisibility(View.VISIBLE);
        }
        // The ranges are consecutive and inclusive, so every score from 4 up matches exactly one
        // branch. For example, 120 falls in 91..150 and gets f4, while 10000000 itself reaches f20
        // because the f19 range stops just below it. Scores under 4 match no branch and leave the
        // already hidden image untouched.
        if (scoreN >= 4 && scoreN <= 10) {

            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f1);

        } else if (scoreN >= 11 && scoreN <= 40) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f2);
        } else if (scoreN >= 41 && scoreN <= 90) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f3);
        } else if (scoreN >= 91 && scoreN <= 150) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f4);
        } else if (scoreN >= 151 && scoreN <= 250) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f5);
        } else if (scoreN >= 251 && scoreN <= 500) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f6);
        } else if (scoreN >= 501 && scoreN <= 1000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f7);
        } else if (scoreN >= 1001 && scoreN <= 2000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f8);
        } else if (scoreN >= 2001 && scoreN <= 5000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f9);
        } else if (scoreN >= 5001 && scoreN <= 10000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f10);
        } else if (scoreN >= 10001 && scoreN <= 20000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f11);
        } else if (scoreN >= 20001 && scoreN <= 50000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f12);
        } else if (scoreN >= 50001 && scoreN <= 100000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f13);
        } else if (scoreN >= 100001 && scoreN <= 200000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f14);
        } else if (scoreN >= 200001 && scoreN <= 500000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f15);
        } else if (scoreN >= 500001 && scoreN <= 1000000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f16);
        } else if (scoreN >= 1000001 && scoreN <= 2000000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f17);
        } else if (scoreN >= 2000001 && scoreN <= 5000000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f18);
        } else if (scoreN >= 5000001 && scoreN < 10000000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f19);
        } else if (scoreN >= 10000000) {
            wlBaseViewHold.iv_item_ing.setImageResource(R.mipmap.f20);
        }

    }
}

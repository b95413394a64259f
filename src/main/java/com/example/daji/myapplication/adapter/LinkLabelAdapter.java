/*
 * RecyclerView adapter for choosing labels in three groups, each headed by a title item.
 * getItemViewType treats any item whose string contains "标题" as a title, and onBindViewHolder
 * sends it to TitleHolder or LabelHolder. Label clicks compare their own position against
 * MyDataConfig.num2 and num3, the group starts set where the list is built, to find their group and
 * its counter. Labels named in MyDataConfig.list1 to list3 are marked selected when bound, each
 * label view shows its bean's selection, and clicks may select at most three labels per group.
 */
package com.example.daji.myapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.LinkLabelBean;
import com.example.daji.myapplication.util.ToastUtils;

import java.util.List;

/*
* 选择标签的适配器
*
* */
public class LinkLabelAdapter extends RecyclerView.Adapter {

    //item类型
    private final int TITLE = 99;
    /**
     * These are the view-type codes returned by getItemViewType. onCreateViewHolder checks only
     * for TITLE, so every other value builds a LabelHolder.
     */
    private final int CONTENT = 100;


    /**
     * Counts of labels selected, by clicks or from the preset lists, in the first, second and
     * third group. They belong to this adapter instance and start at zero.
     */
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;

    private List<LinkLabelBean> list;
    private Context context;

    public LinkLabelAdapter(Context context, List<LinkLabelBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TITLE) {
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.adapter_activity_label_title, null));
        } else {
            holder = new LabelHolder(LayoutInflater.from(context).inflate(R.layout.adapter_activity_label_content, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TITLE) {
            ((TitleHolder) holder).setData(position);
        } else {
            ((LabelHolder) holder).setData(position);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // contains is used rather than equals, so any string holding "标题" becomes a title row. The
        // three known titles are matched exactly later, in TitleHolder.setData.
        if (list.get(position).getStr().contains("标题")) {
            return TITLE;
        }
        return CONTENT;
    }


    /*
    * 类型
    *
    *
    * */

    class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView adapterTitle;
        private final ImageView adapterTitleIv;

        public TitleHolder(View inflate) {
            super(inflate);
            adapterTitle = (TextView) inflate.findViewById(R.id.adater_title);
            adapterTitleIv = (ImageView) inflate.findViewById(R.id.adapter_iv);
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            // The item's string is never shown; the switch maps it to the heading text and icon
            // that are displayed.
            String str = list.get(position).getStr();
            switch (str) {
                case ("标题1"):
                    adapterTitleIv.setImageResource(R.drawable.circle);
                    adapterTitle.setText("车辆类型");
                    break;
                case ("标题2"):
                    adapterTitleIv.setImageResource(R.drawable.circle_fen);
                    adapterTitle.setText("车辆长度");
                    break;
                case ("标题3"):
                    adapterTitleIv.setImageResource(R.drawable.circle_bule);
                    adapterTitle.setText("发车/货日期");
                    break;

                default:
                    // A title string other than the three known ones hides both views, leaving an
                    // empty row.
                    adapterTitleIv.setVisibility(View.GONE);
                    adapterTitle.setVisibility(View.GONE);
                    break;

            }
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private final LinearLayout llContent;

        public LabelHolder(View inflate) {
            super(inflate);
            textView = (TextView) inflate.findViewById(R.id.textViewContent);
            llContent = (LinearLayout) inflate.findViewById(R.id.llContent);
            // leftMargin is a raw pixel value, not dp, so the gap scales with screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            llContent.setLayoutParams(params);
        }

        public void setData(final int position) {
            textView.setText(list.get(position).getStr());
            // Marks the bean selected when its text appears in any of the three preset lists, and
            // counts a bean so newly marked in its group's counter, then shows the bean's selection
            // on the view.
            boolean wasSelected = list.get(position).isSelect();
            for (String s : MyDataConfig.list1) {
                if (list.get(position).getStr().equals(s)) {
                    list.get(position).setSelect(true);
                }
            }
            for (String s2 : MyDataConfig.list2) {
                if (list.get(position).getStr().equals(s2)) {
                    list.get(position).setSelect(true);
                }
            }
            for (String s3 : MyDataConfig.list3) {
                if (list.get(position).getStr().equals(s3)) {
                    list.get(position).setSelect(true);
                }
            }
            if (!wasSelected && list.get(position).isSelect()) {
                if (position < MyDataConfig.num2) {
                    count1++;
                } else if (position > MyDataConfig.num2 && position < MyDataConfig.num3) {
                    count2++;
                } else {
                    count3++;
                }
            }
            textView.setSelected(list.get(position).isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the bean is already selected, its group's counter is decremented first.
                    // Positions before num2 count as group 1, those strictly between num2 and num3
                    // as group 2, and all others as group 3.
                    if (list.get(position).isSelect()) {
                        if (position < MyDataConfig.num2) {
                            count1--;
                        }else if(position>MyDataConfig.num2&&position<MyDataConfig.num3){
                            count2--;
                        }else {
                            count3--;
                        }
                    }
                    // A selected view is then simply deselected. An unselected one is selected
                    // only while its group holds fewer than three. For example, with num2 = 5 and
                    // num3 = 12, tapping position 7 while count2 is 2 raises count2 to 3; a tap on
                    // a further unselected label in that group then shows the limit toast.
                    if (textView.isSelected()) {
                        textView.setSelected(false);
                        list.get(position).setSelect(false);
                    } else {
                        if (position < MyDataConfig.num2 && count1 < 3) {
                            count1++;
                            textView.setSelected(true);
                            list.get(position).setSelect(true);

                        } else if (position > MyDataConfig.num2 && position < MyDataConfig.num3 && count2 < 3) {
                            count2++;
                            textView.setSelected(true);
                            list.get(position).setSelect(true);

                        } else if (position > MyDataConfig.num3 && count3 < 3) {
                            count3++;
                            textView.setSelected(true);
                            list.get(position).setSelect(true);

                        } else {
                            ToastUtils.showSingleToast("各类型最多只能选择3个标签");
                        }
                    }
                }
            });
        }
    }
}

/*
 * Flows TextView labels into rows inside its padding, with the same gap between labels as between
 * rows. setLables inflates one TextView per string, each toggling its own selected state on click,
 * and getSelectedLables reads that state back in child order. onMeasure and onLayout apply one
 * wrap test, so the measured height matches where the children end up.
 */
package com.example.daji.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.daji.myapplication.R;

import java.util.ArrayList;
import java.util.List;

//自动换行的标签布局：标签从左到右排列，一行放不下时换行；点击标签选中或取消选中

public class LineBreakLayout extends ViewGroup {

    //标签之间的间距
    private int space;

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    //设置标签，add为true时追加在已有标签之后，否则替换
    public void setLables(List<String> lables, boolean add) {
        if (!add) {
            removeAllViews();
        }
        for (String lable : lables) {
            // Inflated with no parent, so the item layout's layout_ attributes are dropped and
            // addView gives default wrap-content params. Its root must be a TextView for this cast
            // and for the one in getSelectedLables.
            final TextView tv = (TextView) View.inflate(getContext(), R.layout.item_lable, null);
            tv.setText(lable);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setSelected(!tv.isSelected());
                }
            });
            addView(tv);
        }
    }

    //选中的标签
    public List<String> getSelectedLables() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            if (tv.isSelected()) {
                selected.add(tv.getText().toString());
            }
        }
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 lets a label wider than the row sit alone on it instead of leaving an empty
            // row first. E.g. with maxWidth 300 and space 16, labels 120 and 150 share a row (136
            // + 150 = 286), and a third of 50 wraps (302 + 50 > 300).
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + space;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Rows plus the gaps between them plus vertical padding; resolveSize caps this under an
        // AT_MOST limit and uses the given size under EXACTLY.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same test as in onMeasure, shifted by paddingLeft because x starts there instead of at
        // 0.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

/*
 * Lays out a flow of clickable text tags that wrap into rows. setAdapter pulls tag strings and
 * spacings from a TagLayoutAdapter, and initTags turns each string into a TextView child.
 * onMeasure and onLayout then walk the children in order using the same wrap rule, in which every
 * child takes its measured size plus twice the horizontal and vertical spacing. onLayout rebuilds
 * the row grouping in rows and rowHeights on each pass. Clicks are forwarded, with the tag's
 * index, to the listener set by setOnItemClick.
 */
package com.velratix.schoolu.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {
    /**
     * view间距
     */
    private int itemSpacingH;
    /**
     * Vertical spacing, counted above and below each tag when computing a row's height.
     */
    private int itemSpacingV;
    /**
     * 行高，每行行都有一个行高，行高是当前行view高度的最大值
     */
    private List<Integer> rowHeights;
    /**
     * 标签适配器
     */
    private TagLayoutAdapter adapter;
    /**
     * 标签文本
     */
    private String[] tags = null;
    /**
     * 每行的子视图列表，布局时使用
     */
    private List<List<View>> rows;
    private Context context;
    /**
     * Read when a tag is clicked, not when the tag is built, so it can be set before or after
     * setAdapter.
     */
    OnItemClickListener onItemClickListener;

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rows = new ArrayList<>();
        this.rowHeights = new ArrayList<>();
        this.context = context;
        this.initTags();
    }

    /**
     * 创建标签项
     *
     * @param title 标签文字
     * @return TextView 标签对象
     */
    protected TextView createTagView(String title) {
        // Dimension resources in pixels: horizontal padding on both sides, vertical padding above
        // and below.
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_12_dip);
        int paddingV = getResources().getDimensionPixelSize(R.dimen.dimen_3_dip);
        TextView textView = new TextView(this.context);
        textView.setText(title);
        textView.setBackgroundResource(R.drawable.tag_selector);
        // Each tag sizes to its text plus padding.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, paddingV, padding, paddingV);
        // The view is added here, so the caller gets a tag already attached as the next child.
        this.addView(textView);
        return textView;
    }

    /**
     * 初始化标签
     */
    protected void initTags() {
        // Without an adapter, both spacings fall back to dimen_5_dip and no tag views are created.
        if (this.adapter == null) {
            this.itemSpacingH = this.getResources().getDimensionPixelSize(R.dimen.dimen_5_dip);
            this.itemSpacingV = this.getResources().getDimensionPixelSize(R.dimen.dimen_5_dip);
            this.tags = new String[0];
        } else {
            this.itemSpacingH = this.adapter.getHorizontalSpacing();
            this.itemSpacingV = this.adapter.getVerticalSpacing();
            this.tags = this.adapter.getTags();

            // One TextView is made per tag string, in array order, so a tag's index is the
            // position reported on click.
            for (int i = 0; i < this.tags.length; ++i) {
                TextView view = this.createTagView(this.tags[i]);
                view.setClickable(true);
                // Copied into a final local so each listener reports its own tag's index.
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // addView uses these params for a child that has none, giving MATCH_PARENT in both
        // directions.
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(this.getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on each layout pass.
        this.rows.clear();
        this.rowHeights.clear();
        int width = this.getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List lineViews = new ArrayList();
        int size = this.getChildCount();

        for (int i = 0; i < size; ++i) {
            View view = this.getChildAt(i);
            int viewW = view.getMeasuredWidth();
            int viewH = view.getMeasuredHeight();
            // This is the same wrap test as in onMeasure: a child moves to a new row when its
            // width plus 2*itemSpacingH would pass the view width. GONE children still take part
            // in this grouping.
            if (lineWidth + viewW + 2 * itemSpacingH > width)
            {
                this.rowHeights.add(lineHeight);
                this.rows.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList();
            }
            // lineHeight is reset when a row closes, so each row's height is the largest seen
            // in that row.
            lineHeight = Math.max(lineHeight, viewH + 2 * itemSpacingV);
            lineWidth += viewW + 2 * itemSpacingH;
            lineViews.add(view);
        }

        // The last, still-open row is closed after the loop.
        this.rowHeights.add(lineHeight);
        this.rows.add(lineViews);
        int left = 0;
        int top = 0;
        int rowCount = this.rows.size();
        for (int i = 0; i < rowCount; ++i) {
            List row = (List) this.rows.get(i);
            lineHeight = this.rowHeights.get(i).intValue();
            left = 0;

            for (int j = 0; j < row.size(); ++j) {
                View v = (View) row.get(j);
                if (v.getVisibility() != View.GONE) {
                    int MARGIN_X;
                    int MARGIN_Y;
                    int right;
                    int bottom;
                    // The first row sits flush with the top, while later rows put itemSpacingV
                    // above each child; each child starts itemSpacingH after the previous slot.
                    if (i == 0) {
                        MARGIN_X = left+itemSpacingH;
                        right = MARGIN_X + v.getMeasuredWidth();
                        bottom = v.getMeasuredHeight() + top;
                        MARGIN_Y = top;
                    } else {
                        MARGIN_X = left+itemSpacingH;
                        MARGIN_Y = itemSpacingV+top;
                        right = MARGIN_X + v.getMeasuredWidth();
                        bottom = v.getMeasuredHeight() + MARGIN_Y;
                    }
                    v.layout(MARGIN_X, MARGIN_Y, right, bottom);
                    //每个view距离左侧的距离是2*itemSpacingH（左右各有一个）
                    left += v.getMeasuredWidth()+2*itemSpacingH;
                }
            }
            // Example with itemSpacingV 5 and tags 20 px high, so every row height is 30: row 0
            // spans y 0..20 and top becomes 25; row 1 gets y 30..50 and top becomes 55.
            top = i == 0 ? lineHeight - itemSpacingV + top : top + lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size that the final setMeasuredDimension replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int rowsW = 0;
        int rowsH = 0;
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // measureChild uses the full parent specs; the spacing is added afterwards to each
            // child's footprint.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childW = child.getMeasuredWidth()+2*itemSpacingH;
            int childH = child.getMeasuredHeight()+2*itemSpacingV;
            // Example with width 300, itemSpacingH 5 and three 100 px tags: each footprint is 110,
            // giving 110 then 220; the third would reach 330, so it starts a new row, rowsW
            // becomes 220, and the final row adds only its height.
            if (lineWidth + childW > sizeWidth) {
                rowsW = Math.max(rowsW, Math.max(lineWidth, childW));
                rowsH += lineHeight;
                lineWidth = childW;
                lineHeight = childH;
            } else {
                lineWidth += childW;
                lineHeight = Math.max(lineHeight, childH);
            }

            // The open row is folded in at the last child; with no children the loop never runs
            // and both totals stay 0.
            if (i == count - 1) {
                rowsW = Math.max(rowsW, lineWidth);
                rowsH += lineHeight;
            }
        }
        // Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED use the content
        // size, which can be larger than an AT_MOST bound.
        this.setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : rowsW, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : rowsH);
    }

    /**
     * Rereads spacing and tags from the new adapter and builds a view per tag through initTags.
     */
    public void setAdapter(TagLayoutAdapter adapter) {
        this.adapter = adapter;
        this.initTags();
        this.refreshDrawableState();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}

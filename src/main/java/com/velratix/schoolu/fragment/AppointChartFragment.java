/*
 * Abstract base for the appointment-statistics chart screens. It inflates a scroll view that holds
 * a list and a range label, creates one loading dialog shared with subclasses, and then at once
 * asks the subclass for data with no class id and a fixed range label. Each subclass implements
 * getChartData to set the label, show the dialog, fetch its summary and put an adapter on
 * chartList.
 */
package com.velratix.schoolu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.ListViewForScrollView;

/**
 * 类描述：    预约统计中各个统计图的fragment
 */

public abstract class AppointChartFragment extends BaseFragment {

    protected ScrollView root;
    protected ListViewForScrollView chartList;
    protected TextView rangeText;

    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached and gets no layout params from
        // a container; the fragment returns it itself.
        root = (ScrollView) inflater.inflate(R.layout.fragment_appoint_statistic, null);
        chartList = (ListViewForScrollView) root.findViewById(R.id.chart_list);
        rangeText = (TextView) root.findViewById(R.id.tv_range_statistic);

        loadingDialog = new LoadingDialog(getContext());

        int divderHeight = getResources().getDimensionPixelSize(R.dimen.dimen_30_dip);
        chartList.setDividerHeight(divderHeight);
        // The first load always passes a null clzId, and subclasses hand it straight to their
        // request; views and the dialog must already exist because the subclass uses them here.
        getChartData(null, "管辖范围内");
        return root;
    }

    /**
     * Implementations own the dialog lifecycle: show it before the request, and dismiss it on both
     * the error path and the success path.
     */
    public abstract void getChartData(Integer clzId, String rangeName);

    public void setRangeText(String rangeText) {
        this.rangeText.setText(rangeText);
    }
}

/*
 * Shows a list in which every row holds a line chart. getView reuses the recycled row or inflates
 * a new one, and lets the subclass fill the row through bindView. It then restyles the chart and
 * sets the data that the subclass builds in initChartData for that position. The chart is restyled
 * on every call, including for recycled rows, so a reused row never keeps styling from an earlier
 * position.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.velratix.schoolu.R;

import java.util.Collections;
import java.util.List;

public abstract class ChartListStatisticAdapter<T extends Object> extends android.widget.BaseAdapter {

    /**
     * Kept so getView can inflate row layouts and initChartView can read colour resources.
     */
    protected Context context;
    protected List<T> dataList;

    public ChartListStatisticAdapter(Context context, List<T> dataList) {
        this.context = context;
        if (dataList != null) {
            // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
            this.dataList = dataList;
        } else {
            this.dataList = Collections.emptyList();
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the chart view, so inflation only happens for new rows.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout
                    .item_appoint_register_chart, null);
        }
        LineChart chartView = (LineChart) v.findViewById(R.id.line_chart);
        // The subclass binds the row's other views before the chart is styled and given its data.
        bindView(v, position);
        chartView = initChartView(chartView);
        // Any earlier data on a recycled chart is replaced by the data for this position.
        chartView.setData(initChartData(position));
        return v;
    }

    /**
     * Fills the non-chart views of the row for this position.
     */
    public abstract void bindView(View v, int position);

    /**
     * Builds the series that is plotted in the row's chart for this position.
     */
    public abstract LineData initChartData(int position);

    /**
     * 初始化daysStatisticChartView的显示格式
     * @param daysStatisticChartView
     */
    public LineChart initChartView(LineChart daysStatisticChartView) {
        // One colour resource is shared by the axis lines, labels and grid.
        int color = context.getResources().getColor(R.color.green);
        daysStatisticChartView.setDragEnabled(false);
        daysStatisticChartView.setScaleEnabled(false);
        daysStatisticChartView.setPinchZoom(false);
        daysStatisticChartView.setDescription("");
        XAxis xAxis = daysStatisticChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(color);
        xAxis.setAxisLineColor(color);

        YAxis yAxis = daysStatisticChartView.getAxisLeft();
        yAxis.setSpaceBottom(0);
        // With no bottom spacing and a fixed minimum of 0, the Y axis always starts at zero.
        yAxis.setAxisMinValue(0);
        yAxis.setGridColor(color);
        yAxis.setAxisLineColor(color);
        yAxis.setTextColor(color);
        // Only the left axis is drawn; the right axis is turned off.
        daysStatisticChartView.getAxisRight().setEnabled(false);
        // A new marker is created on every call, so each bind gets a fresh marker.
        daysStatisticChartView.setMarkerView(new ChartMarkerView(context, R.layout.layout_chart_marker));
        daysStatisticChartView.setNoDataTextDescription("暂无统计数据");
        return daysStatisticChartView;
    }

    /**
     * Shows the value of a tapped point in a small popup above that point.
     */
    private class ChartMarkerView extends MarkerView {

        private TextView tvContent;

        public ChartMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Candle entries show their high value and other entries show getVal, both formatted
            // with 0 decimals and followed by a fixed suffix.
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true) + "人");
            } else {
                tvContent.setText(Utils.formatNumber(e.getVal(), 0, true) + "人");
            }
        }

        @Override
        public int getXOffset(float xpos) {
            // Centres the marker on the point horizontally; a width of 80 gives an offset of -40.
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // Lifts the marker by its own height so it sits above the touched point.
            return -getHeight();
        }
    }
}

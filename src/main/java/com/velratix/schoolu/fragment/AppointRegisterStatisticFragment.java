/*
 * Shows appointment-registration counts per date. getChartData fetches a summary over RxJava, and
 * each date becomes a list row with a single line of student count against hour. The base class
 * calls getChartData once on view creation with a null class id.
 */
package com.velratix.schoolu.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.ChartListStatisticAdapter;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.bo.HourListStatisticBO;
import com.velratix.schoolu.model.dto.response.StdRegTimeSum;
import com.velratix.schoolu.model.dto.response.StdRegTimeSumDTO;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 类描述：    预约报到图表
 */

public class AppointRegisterStatisticFragment extends AppointChartFragment {

    @Override
    public void getChartData(Integer clzId, String rangeName) {
        setRangeText(rangeName + "预约报到统计");
        loadingDialog.showMessage("正在获取数据");
        loadingDialog.show();
        // Raw Subscriber, so onNext casts the result to StdRegTimeSumDTO. The dialog is dismissed
        // in onError or in showChart, and onCompleted does nothing.
        GreetNewHttpStaff.loadStdExcpRegTimeSum(clzId).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.toast(getContext(), ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                showChart((StdRegTimeSumDTO) o);
            }
        });
    }

    /**
     * Replaces the adapter on each response, so any earlier rows are dropped.
     */
    private void showChart(StdRegTimeSumDTO dto) {
        loadingDialog.dismiss();
        chartList.setAdapter(new ChartRegisterAdapter(getContext(), dto.getStdExcpRegTimeSum()));
    }

    protected class ChartRegisterAdapter extends ChartListStatisticAdapter<StdRegTimeSum> {

        public ChartRegisterAdapter(Context context, List<StdRegTimeSum> dataList) {
            super(context, dataList);
        }

        @Override
        public void bindView(View view, int position) {
            ((TextView) view.findViewById(R.id.tv_date)).setText(dataList.get(position).getExcpRegDate());
            ((TextView) view.findViewById(R.id.tv_std_count)).setText(dataList.get(position).getStdCnt() + "人已预约");
        }

        @Override
        public LineData initChartData(int position) {
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            List<String> xVals = new ArrayList<>();
            // Only the first colour is used, because each row has a single line.
            int[] colorArr = new int[]{context.getResources().getColor(R.color.blue),context.getResources().getColor(R.color.red)};
            // 25 labels, "0" to "24", match the hour values used as x indexes below.
            for (int i = 0; i <= 24; i++) {
                xVals.add(i + "");
            }
            // Only one series per date here, taken from the record's own hour list rather than
            // from per-station sublists.
            List<HourListStatisticBO> datas = dataList.get(position).getHourList();
            if(datas == null) {
                // A date without an hour list yields null instead of an empty LineData.
                return null;
            } else {
                ArrayList<Entry> yVals = new ArrayList<Entry>();
                for(int j = 0; j < datas.size(); j++) {
                    float y = datas.get(j).getStdCnt();
                    // Value first and x index second: hour 14 with 5 students plots height 5 at
                    // label "14".
                    int x = datas.get(j).getHour();
                    yVals.add(new Entry(y, x));
                }
                // The legend label is fixed, since there is only one series.
                LineDataSet lineDataSets = new LineDataSet(yVals, "预约报到");
                lineDataSets.setDrawValues(false);
                lineDataSets.setColor(colorArr[0]);
                lineDataSets.setCircleColor(colorArr[0]);
                iLineDataSets.add(lineDataSets);
                return new LineData(xVals, iLineDataSets);
            }
        }
    }
}

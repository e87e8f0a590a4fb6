/*
 * Shows pickup-station appointment counts per arrival date. getChartData fetches a summary over
 * RxJava. Each date in the response becomes a list row whose line chart has one line per station,
 * plotting the student count against the hour of day. The base class calls getChartData once on
 * view creation with a null class id.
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
import com.velratix.schoolu.model.dto.response.ArriveAddrList;
import com.velratix.schoolu.model.dto.response.StdArrTimeSum;
import com.velratix.schoolu.model.dto.response.StdArrTimeSumDTO;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 类描述：    各个接站点的预约数量
 */

public class AppointPickStatisticFragment extends AppointChartFragment {
    @Override
    public void getChartData(Integer clzId, String rangeName) {
        setRangeText(rangeName + "预约接站统计");
        loadingDialog.showMessage("正在获取数据");
        loadingDialog.show();
        // Raw Subscriber, so onNext receives Object and casts it to StdArrTimeSumDTO. onCompleted
        // does nothing, and the dialog is dismissed either in onError or in showChart.
        GreetNewHttpStaff.loadStdArrTimeSum(clzId).subscribe(new Subscriber() {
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
                showChart((StdArrTimeSumDTO) o);
            }
        });
    }

    /**
     * A new adapter is set on every response, so loading another range discards the earlier rows
     * entirely.
     */
    private void showChart(StdArrTimeSumDTO dto) {
        loadingDialog.dismiss();
        chartList.setAdapter(new ChartPickListAdapter(getContext(), dto.getStdArrTimeSum()));
    }

    public class ChartPickListAdapter extends ChartListStatisticAdapter<StdArrTimeSum> {

        public ChartPickListAdapter(Context context, List<StdArrTimeSum> dataList) {
            super(context, dataList);
        }

        @Override
        public void bindView(View view, int position) {
            ((TextView) view.findViewById(R.id.tv_date)).setText(dataList.get(position).getArrDate());
            ((TextView) view.findViewById(R.id.tv_std_count)).setText(dataList.get(position).getStdCnt() + "人已预约");
        }

        @Override
        public LineData initChartData(int position) {
            // The station list for this date must be non-null, since its size is read below
            // without a check.
            List<ArriveAddrList> datas = dataList.get(position).getArrAddrList();
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            List<String> xVals = new ArrayList<>();
            // Two colours alternate by station index: with three stations, stations 0 and 2 are
            // blue and station 1 is red.
            int[] colorArr = new int[]{context.getResources().getColor(R.color.blue),context.getResources().getColor(R.color.red)};
            // Produces 25 labels, "0" through "24", so both midnight ends of the day have a slot
            // on the hour axis.
            for (int i = 0; i <= 24; i++) {
                xVals.add(i + "");
            }

            for (int i = 0; i < datas.size(); i++) {
                List<HourListStatisticBO> yListBOs = datas.get(i).getHourList();
                // Stations with no hour list get no line. The index i still advances past them, so
                // colours follow each station's position in the response, not the count of drawn
                // lines.
                if(yListBOs != null) {
                    ArrayList<Entry> yVals = new ArrayList<Entry>();
                    for(int j = 0; j < yListBOs.size(); j++) {
                        float y = yListBOs.get(j).getStdCnt();
                        int x = yListBOs.get(j).getHour();
                        // In this Entry form the value comes first and the x index second, so the
                        // hour picks the label slot. For example, hour 8 with 3 students plots
                        // height 3 above label "8".
                        yVals.add(new Entry(y, x));
                    }
                    // The station name becomes this line's legend label.
                    LineDataSet lineDataSets = new LineDataSet(yVals, datas.get(i).getRecvAddressName());
                    // Hides the numeric value at each point; the counts are read from the axis
                    // instead.
                    lineDataSets.setDrawValues(false);
                    lineDataSets.setColor(colorArr[i % colorArr.length]);
                    lineDataSets.setCircleColor(colorArr[i % colorArr.length]);
                    iLineDataSets.add(lineDataSets);
                }
            }
            return new LineData(xVals, iLineDataSets);
        }
    }
}

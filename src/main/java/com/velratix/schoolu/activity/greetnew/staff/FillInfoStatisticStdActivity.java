/*
 * Shows the new-student list for the fill-info statistic, lets staff filter it by whether each
 * student has filled in their information, and opens a student's full registration record on tap.
 * The popup built in initFilterDialog calls filterList with 2 for all, 0 for not filled or 1 for
 * filled. filterList rebuilds regStdSumShowList from regStdSumList and passes it to initStdList,
 * which installs a new adapter and click listener each time.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.greetnew.student.WholeRegInfoActivity;
import com.velratix.schoolu.model.greetnew.RegStdSum;
import com.velratix.schoolu.widget.popselected.PopupDialog;

import java.util.List;

/**
 * 填写信息统计新生列表
 */
public class FillInfoStatisticStdActivity extends StdStatisticActivity {
    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void filterList(int code) {
        regStdSumShowList.clear();
        if (code == 2){
            regStdSumShowList.addAll(regStdSumList);
            initStdList(regStdSumShowList);
        }else {
            for (RegStdSum regStdSum : regStdSumList) {
                if (regStdSum.getIsFillInfo() == code) {
                    regStdSumShowList.add(regStdSum);
                }
            }
        }
        initStdList(regStdSumShowList);
    }

    @Override
    protected void initFilterDialog() {
        // Each item dismisses the popup before filtering. The dialog can also be closed by back or
        // by an outside touch, which leaves the list as it was.
        PopupDialog.PopBuilder builder = new PopupDialog.PopBuilder(mContext);
        builder.addItem("全部", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                filterList(2);
            }
        });
        builder.addItem("未填信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                filterList(0);
            }
        });
        builder.addItem("已填信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                filterList(1);
            }
        });
        builder.setCancelable(true);
        popupDialog = builder.create();
        popupDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initStdList(final List<RegStdSum> list) {
        RegStdListAdapter adapter = new RegStdListAdapter(list, mContext) {
            @Override
            public void bindView(RegStdSum detailSum, int position, ViewHolder holder) {
                holder.nameView.setText(stdList.get(position).getStdName());
                holder.cdView.setText(stdList.get(position).getStdCd());
                // A flag of 0 shows the red not-filled label; any other value counts as filled and
                // shows in green.
                if (stdList.get(position).getIsFillInfo() == 0) {
                    holder.fillStatusView.setText("未填写信息");
                    holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.red));
                }else {
                    holder.fillStatusView.setText("已填写信息");
                    holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.green));
                }
            }
        };
        stdListView.setAdapter(adapter);
        stdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WholeRegInfoActivity.class);
                intent.putExtra("isSelf",false);
                intent.putExtra("stdId",list.get(position).getStdId());
                startActivity(intent);
            }
        });
    }
}

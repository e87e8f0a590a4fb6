/*
 * Shows the loaded student list with each student's bed status and lets staff filter it by that
 * status. It fills in the three hooks of its parent. filterList rebuilds the shown list from the
 * full list by comparing getIsDorm with NOT (0) or HAS (1). initFilterDialog builds a cancelable
 * popup whose three items each dismiss it and call filterList. initStdList binds a fresh adapter
 * plus a row-click handler that opens the student's registration details.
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

public class StdBedStatisticActivity extends StdStatisticActivity {
    @Override
    protected void filterList(int filterType) {

        // The shown list is cleared and refilled in place, so regStdSumList, the full loaded list,
        // stays untouched and each filter starts again from every student.
        regStdSumShowList.clear();

        if (filterType == ALL) {
            regStdSumShowList.addAll(regStdSumList);
            initStdList(regStdSumShowList);
        } else {
            for (RegStdSum regStdSum : regStdSumList) {
                // isDorm is compared directly with the filter constant, so NOT matches 0 and HAS
                // matches 1; with isDorm values [0, 1, 1] and HAS, two students remain.
                if (regStdSum.getIsDorm() == filterType) {
                    regStdSumShowList.add(regStdSum);
                }
            }
        }

        initStdList(regStdSumShowList);

    }

    @Override
    protected void initFilterDialog() {
        PopupDialog.PopBuilder builder = new PopupDialog.PopBuilder(mContext);

        builder.addItem("全部", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                filterList(ALL);
            }
        });

        builder.addItem("未抢铺", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                filterList(NOT);
            }
        });

        builder.addItem("已抢铺", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                filterList(HAS);
            }
        });

        builder.setCancelable(true);
        popupDialog = builder.build();
        popupDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initStdList(final List<RegStdSum> regStdSumList) {
        RegStdListAdapter adapter = new RegStdListAdapter(regStdSumList, mContext) {
            @Override
            public void bindView(RegStdSum regStdSum, int position, ViewHolder holder) {
                holder.nameView.setText(stdList.get(position).getStdName());
                holder.cdView.setText(stdList.get(position).getStdCd());

                // Only 0 gets the red label; any other isDorm value gets the green label, though
                // the HAS filter keeps only rows equal to 1.
                if (stdList.get(position).getIsDorm() == 0) {
                    holder.fillStatusView.setText("未抢铺");
                    holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.fillStatusView.setText("已抢铺");
                    holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.green));
                }
            }
        };

        stdListView.setAdapter(adapter);

        stdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WholeRegInfoActivity.class);

                intent.putExtra("isSelf", false);
                // position indexes the list passed to initStdList, which is the filtered shown
                // list, so the id sent under stdId belongs to the tapped row; isSelf is passed as
                // false.
                intent.putExtra("stdId", regStdSumList.get(position).getStdId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }
}

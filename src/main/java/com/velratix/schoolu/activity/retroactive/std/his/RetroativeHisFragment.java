/*
 * Provides the shared screen for make-up sign-in history lists. Subclasses supply only
 * getRetroativeHistoryList and report back through showLoading, dismissLoading, showError and
 * showNormal. onCreateView inflates a list plus a failure panel and starts the first load. The
 * failure panel serves both the error state and the no-record state, and tapping it in either
 * state shows the list again and reloads.
 */
package com.velratix.schoolu.activity.retroactive.std.his;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.ui.LoadingDialog;

/**
 * 补签提问列表
 */

public abstract class RetroativeHisFragment extends Fragment {


    /**
     * Subclasses set this list's adapter once data arrives, and it is hidden whenever the failure
     * panel is shown.
     */
    protected ListView lvRetroactiveList;
    /**
     * Created on the first showLoading call and reused for later loads.
     */
    private LoadingDialog loadingDialog;
    View failedView;
    private TextView load_fail_text;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list_activity1, container, false);
        lvRetroactiveList = (ListView) view.findViewById(R.id.simple_lv);
        failedView = view.findViewById(R.id.layoutFailed);
        // Because error and empty states share this panel, a tap while "no records" is showing
        // also triggers a reload.
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvRetroactiveList.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                getRetroativeHistoryList();
            }
        });
        // The panel starts hidden, so the list is visible while the first request runs.
        failedView.setVisibility(View.GONE);
        load_fail_text = (TextView) view.findViewById(R.id.load_fail_text);
        // The load starts only after every view field is assigned, because the callbacks touch the
        // list, the panel and the text.
        getRetroativeHistoryList();

        return view;
    }

    /**
     * 获取补签历史数据
     */
    protected abstract void getRetroativeHistoryList();

    /**
     * 信息加载失败
     */

    protected void showError() {
        lvRetroactiveList.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        load_fail_text.setText("加载失败，点击重新加载");
    }

    /**
     * 信息加载中
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            // Non-cancelable, so the user cannot back out of the dialog while a request is
            // pending; only dismissLoading closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * 信息无记录
     */
    protected void showNormal() {
        lvRetroactiveList.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        load_fail_text.setText("您当前无任何补签记录");
    }

    /**
     * 信息加载完毕
     */
    protected void dismissLoading() {
        // The check lets a callback call this safely even if showLoading never ran or the dialog
        // is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}

/*
 * Lists the students of one dormitory sign-in record, filtered by status, and lets the user change
 * a student's status from a popup. onCreate reads the record id, class id and a tab type from the
 * arguments and remaps the type to the server's status code. onCreateView builds the list and
 * calls getData, which replaces the adapter contents on each response. Tapping a row's icon opens
 * a popup of status choices, leaving out the one equal to the current filter. Choosing one
 * dismisses the popup, posts the change, notifies the callback and reloads the list.
 */
package com.velratix.schoolu.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.dormsign.OnUpdateStdDSigninStatusListener;
import com.velratix.schoolu.activity.dormsign.OnUpdateStdSigninStatusCallBack;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.SignDorStdList;
import com.velratix.schoolu.ui.LoadingDialog;

import java.util.List;

import okhttp3.Response;

public class DormSigninHisFragment extends BaseFragment {

    public final static String KEY_CURRENT_SIGNIN_TYPE = "com.nordano.velratix.main.dormsignin.his.type";
    public final static String ACTION_UPDATE_DATA = "com.nordano.velratix.main.dormsignin.his.update";
    /**
     * Natural height of layoutDormSignin, measured with no constraints in onCreateView.
     */
    private int mLayoutTotalHeight = 0;

    private ListView lvDormSigninHis;
    private View layoutDormSignin;

    private View layoutSigninyet;
    private View layoutSigninNo;
    private View layoutLeave;
    private View lineSigninyet;
    private View lineSigninNo;

    /**
     * After onCreate this holds the server filter code: -1 for all, 1 signed in, 0 not signed in,
     * 2 on leave.
     */
    int currentType;
    int rptSignDorId;
    int clzId;

    DormSigninHisAdapter signinHisAdapter;

    private PopupWindow popupWindow;

    private OnUpdateStdDSigninStatusListener stdDSigninStatusListener;

    OnUpdateStdSigninStatusCallBack callBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a missing key reads as 0, which maps to -1 (all
        // students).
        currentType = getArguments().getInt(KEY_CURRENT_SIGNIN_TYPE);
        rptSignDorId = getArguments().getInt("rptSignDorId");
        clzId = getArguments().getInt("clzId");
        // Tab position to status code: 0 becomes -1, 1 stays 1, 2 becomes 0, 3 becomes 2. Any
        // other value is kept unchanged and sent as is.
        if(currentType == 0) {
            currentType = -1;
        } else if(currentType == 1) {
            currentType = 1;
        } else if(currentType == 2) {
            currentType = 0;
        } else if(currentType == 3) {
            currentType = 2;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_dormhis, container, false);
        DebugUtils.log("gaodu ", "     "+layout.getMeasuredHeight());
        lvDormSigninHis = (ListView) layout.findViewById(R.id.lvDormSigninHis);
        layoutDormSignin = layout.findViewById(R.id.layoutDormSignin);
        // UNSPECIFIED specs let the view report its full wanted height before any layout pass has
        // run.
        layoutDormSignin.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mLayoutTotalHeight = layoutDormSignin.getMeasuredHeight();
        // Starts with a null list; getData fills it once the request returns.
        signinHisAdapter = new DormSigninHisAdapter(getActivity(), null);
        lvDormSigninHis.setAdapter(signinHisAdapter);
        getData();
        return layout;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCallBack(OnUpdateStdSigninStatusCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Binds each student bean to a row. The row's icon opens the status popup for that student.
     */
    class DormSigninHisAdapter extends BaseListAdapter {

        public DormSigninHisAdapter(Context context, List list) {
            super(context, R.layout.layout_dormsignin_his, list);
        }

        @Override
        protected void fillData(final ViewHolderHelper helper, int position, Object item) {
            final SignDorStdList.SignDorStdListBean bean = (SignDorStdList.SignDorStdListBean) item;
            helper.setText(R.id.tvSigninHisStdName, bean.getStdName());
            helper.setText(R.id.tvSigninHisClsName, bean.getClassName());
                // Students with no sign-in time still show the label, with nothing after it.
                if(!TextUtils.isEmpty(bean.getSignDorTime())) {
                    helper.setText(R.id.tvSigninHisSignTime, "签到时间：" + bean.getSignDorTime());
                } else {
                    helper.setText(R.id.tvSigninHisSignTime, "签到时间：");
                }
            // The listener is set on every bind because rows are reused, so each tap captures the
            // bean of the current position.
            helper.getView(R.id.ivMakeThisSignin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMakeThisSigninWindow(helper.getView(R.id.ivMakeThisSignin), bean);
                }
            });
        }
    }

    /**
     * Builds a fresh popup on each call and stores it in popupWindow, which the status listeners
     * use to dismiss it.
     */
    final void showMakeThisSigninWindow(View parentView, SignDorStdList.SignDorStdListBean bean) {

        // Recomputes mListTotalHeight from the current adapter rows before the popup is built.
        getTotalHeightofListView();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_make_signin, null);

        layoutSigninyet = contentView.findViewById(R.id.layoutSigninyet);
        layoutSigninNo = contentView.findViewById(R.id.layoutSigninNo);
        layoutLeave = contentView.findViewById(R.id.layoutLeave);

        // The status passed matches the filter codes: 1 signed in, 0 not signed in, 2 leave.
        layoutSigninyet.setOnClickListener(new OnUpdateStdStatusListener(bean, 1));
        layoutSigninNo.setOnClickListener(new OnUpdateStdStatusListener(bean, 0));
        layoutLeave.setOnClickListener(new OnUpdateStdStatusListener(bean, 2));

        lineSigninyet = contentView.findViewById(R.id.lineSigninyet);
        lineSigninNo = contentView.findViewById(R.id.lineSigninNo);

        // Hides the option equal to the current filter status, together with one divider. With
        // currentType -1 (all), all three options stay visible.
        if(currentType == 0) {
            layoutSigninNo.setVisibility(View.GONE);
            lineSigninNo.setVisibility(View.GONE);
        } else if(currentType == 1) {
            layoutSigninyet.setVisibility(View.GONE);
            lineSigninyet.setVisibility(View.GONE);
        } else if(currentType == 2) {
            lineSigninNo.setVisibility(View.GONE);
            layoutLeave.setVisibility(View.GONE);
        }
        Resources res = getResources();
        int width = (int) res.getDimension(R.dimen.dimen_95_dip);
        int height = (int) res.getDimension(R.dimen.dimen_116_dip);
        // Created focusable, and with the background drawable set, a touch outside or the back key
        // closes it.
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_signindorm_editor));
        popupWindow.showAsDropDown(parentView);
    }



    /**
     * Shows the loading dialog, sends the new status for this student's sign-in id, and on success
     * reports to the callback and reloads the list.
     */
    private void updateStdSigninStatus(final SignDorStdList.SignDorStdListBean bean, final int signDormStatus) {
        showLoading();
        DormSigninHttpUtils.updateStdSignDormitory(bean.getSignDorId(), signDormStatus, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int code, String errorDesc) {
                dismissLoading();
                ToastUtils.toast(getActivity(), "修改失败");
            }

            @Override
            public void onSuccess(Response response, EmptyResult emptyResult) {
                dismissLoading();
                // The callback is optional and receives only the new status code.
                if(callBack != null) {
                    callBack.onUpdateStatus(signDormStatus);
                }
                // Reloads so that, under a status filter, the changed student drops out of this
                // list.
                getData();
                ToastUtils.toast(getActivity(), "修改成功");
            }
        });
    }

    public void getData() {
        // No loading dialog is shown here. On success, clearAddData replaces the rows with the new
        // list rather than appending to them.
        DormSigninHttpUtils.getSignDormitoryStdList(rptSignDorId, clzId, currentType, new OKHttpUtils.CallSeverAPIListener<SignDorStdList>() {
            @Override
            public void onError(int code, String errorDesc) {
                ToastUtils.toast(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Response response, SignDorStdList result) {
                signinHisAdapter.clearAddData(result.getSignDorStdList());
            }
        });
    }

    /**
     * Click handler for one popup option, bound to a student bean and the status code that option
     * sets.
     */
    class OnUpdateStdStatusListener implements View.OnClickListener {

        private SignDorStdList.SignDorStdListBean bean;
        private int status;

        public OnUpdateStdStatusListener(SignDorStdList.SignDorStdListBean bean, int status) {
            this.bean = bean;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            // Closes the popup before the request, so it never stays open while the update runs.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            updateStdSigninStatus(bean, status);
        }
    }

    private int mListTotalHeight;

    /**
     * Creates each row through the adapter without a recycled view, measures it unconstrained and
     * sums the heights. For example, three rows of 120 px give 360.
     */
    public void getTotalHeightofListView() {
        ListAdapter mAdapter = lvDormSigninHis.getAdapter();
        mListTotalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, lvDormSigninHis);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mListTotalHeight += mView.getMeasuredHeight();
        }
    }

    public void setStdDSigninStatusListener(OnUpdateStdDSigninStatusListener stdDSigninStatusListener) {
        this.stdDSigninStatusListener = stdDSigninStatusListener;
    }


    protected LoadingDialog mLoadingDialog;

    protected void showLoading() {
        // The dialog is created lazily on first use and then reused for later updates.
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    protected void dismissLoading() {
        // Checks for null and for visibility, so calling this when no dialog was shown does
        // nothing.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

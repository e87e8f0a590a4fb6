/*
 * Shared screen for listing dorm sign-in records, with a popup that switches between all records
 * and the user's own, plus a filter screen. Subclasses must build the refresh layout and the
 * adapter. initView looks up the views and wires them up before those two hooks run. The adapter
 * reports revoke, edit and sign-in taps through the callback interface. This class turns them into
 * a confirm-then-delete request, an edit screen opened with the record as JSON, or a jump to the
 * map screen.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.DormSigninAdapter;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.StdDormSigninListResponse;
import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;

import okhttp3.Response;

/**
 * Abstract: a subclass supplies initRefreshAndLoadLayout, initAdapter and, if the type choice
 * should change the data, an override of selectType.
 */
public abstract class DormSigninActivity extends BaseActivity implements DormSigninAdapter.OnSigninCallBackListener {

    protected View layoutDormSinginTitle;
    protected TextView tvDormSigninTypeAll;
    protected TextView tvDormSigninTypeMine;
    public ListView lvDormSignin;
    public PopupWindow typeWindow;
    public DormSigninAdapter dormSigninAdapter;

    public SwipeRefreshAndLoadLayout refreshAndLoadLayout;
    public View failedView;
    TextView tvDormSigninType;

    /**
     * Request code for the filter screen; onEdit uses 2. onActivityResult here only calls super,
     * so a subclass that overrides it can tell the two apart by these codes.
     */
    protected final int CODE_SIGNIN = 1;
    public int curPageNum = 1;

    public int timeSortType = 0;
    //0代表所有，1我发起的
    protected int myType = 0;
    protected int[] classList = null;
    protected String crtTimeBegin = "";
    protected String crtTimeEnd = "";
    protected String signTimeBegin = "";
    protected String signTimeEnd = "";

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_dormsignin;
    }

    @Override
    public String getActivityTitle() {
        return "寝室签到";
    }

    @Override
    protected void initData() {

    }

    protected abstract void initRefreshAndLoadLayout();

    protected abstract void initAdapter();

    /**
     * Makes the type header toggle the popup and makes the filter label open
     * DormSigninScreenActivity for a result.
     */
    protected void initTitleBar() {
        layoutDormSinginTitle = findViewById(R.id.layoutDormSinginTitle);
        tvDormSigninType = (TextView) findViewById(R.id.tvDormSigninType);
        findViewById(R.id.layoutDormSinginType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads isTypeWindowShowing, which the popup's dismiss listener also
                // clears, so a second tap closes an open popup and the next tap opens it again.
                if (isTypeWindowShowing) {
                    typeWindow.dismiss();
                    isTypeWindowShowing = false;
                } else {
                    showSelectTypeWindow();
                }
            }
        });
        findViewById(R.id.tvDormSignScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DormSigninActivity.this, DormSigninScreenActivity.class), CODE_SIGNIN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The order matters: refreshAndLoadLayout is looked up before initRefreshAndLoadLayout runs.
     * lvDormSignin and the title views exist before initAdapter runs, so the subclass hooks can
     * use these fields without null checks.
     */
    @Override
    protected void initView() {
        lvDormSignin = (ListView) findViewById(R.id.lvDormSignin);
        layoutDormSinginTitle = findViewById(R.id.layoutDormSinginTitle);
        failedView = findViewById(R.id.load_fail_rl);
        tvDormSigninType = (TextView) findViewById(R.id.tvDormSigninType);

        refreshAndLoadLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.layoutRefresh);
        initRefreshAndLoadLayout();
        initTitleBar();

        initAdapter();
    }

    /**
     * Empty here; it gets 0 for "all" or 1 for "mine" from the popup.
     */
    protected void selectType(int type) {

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    boolean isTypeWindowShowing = false;
    public boolean isTypwWindowShowing = false;

    /**
     * Builds the popup only on its first call and reuses it afterwards, then anchors it below the
     * title layout.
     */
    public void showSelectTypeWindow() {
        isTypwWindowShowing = true;

        if (typeWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_dorm_select_type, null);

            tvDormSigninTypeAll = (TextView) view.findViewById(R.id.tvDormSigninTypeAll);
            tvDormSigninTypeMine = (TextView) view.findViewById(R.id.tvDormSigninTypeMine);
            typeWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvDormSigninTypeAll.setSelected(true);
        // The click listeners are set again on every show and replace the earlier ones. "All"
        // dismisses the popup before it calls selectType, while "Mine" dismisses it afterwards.
        tvDormSigninTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeWindow.dismiss();
                tvDormSigninType.setText(tvDormSigninTypeAll.getText().toString());
                selectType(0);
            }
        });
        tvDormSigninTypeMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDormSigninType.setText(tvDormSigninTypeMine.getText().toString());
                selectType(1);
                typeWindow.dismiss();
            }
        });
        // The highlight follows myType and not the last tap. If myType is still 0 after "Mine" was
        // chosen, the next show highlights "All" again.
        if (myType == 0) {
            tvDormSigninTypeAll.setSelected(true);
            tvDormSigninTypeMine.setSelected(false);
        } else {
            tvDormSigninTypeMine.setSelected(true);
            tvDormSigninTypeAll.setSelected(false);
        }
        // A transparent background drawable together with setOutsideTouchable lets a tap outside
        // the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        typeWindow.setBackgroundDrawable(dw);
        typeWindow.setOutsideTouchable(true);
        // Every dismissal, including a tap outside, resets the flag, so the header toggle stays in
        // step.
        typeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isTypeWindowShowing = false;
            }
        });
        typeWindow.showAsDropDown(layoutDormSinginTitle);
        isTypeWindowShowing = true;
    }

    /**
     * Revoking only runs after the user confirms in the dialog; cancel just closes it.
     */
    @Override
    public void onRepeal(final DormiSignRowsBean bean) {
        new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.hint_repeal_content).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                repeal(bean);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Deletes the record by its rptSignDorId. Both callbacks hide the loading indicator. On error
     * a fixed message is shown and the server's text is dropped.
     */
    final void repeal(final DormiSignRowsBean bean) {
        showLoading();
        DormSigninHttpUtils.deleteSignDormitory(bean.getRptSignDorId(), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int innercode, String msg) {
                dismissLoading();
                ToastUtils.show(DormSigninActivity.this, "撤销签到失败！");
            }

            @Override
            public void onSuccess(Response call, final EmptyResult response) {
                dismissLoading();
                // The row is removed from the adapter locally, with no reload of the list.
                dormSigninAdapter.removeItem(bean);
            }
        });
    }

    /**
     * Sends the whole bean, serialized with the shared Gson instance, under "dorSignData", with
     * isEdit true, and uses request code 2.
     */
    @Override
    public void onEdit(DormiSignRowsBean bean) {
        Intent intent = new Intent(this, DormSigninSponsorActivity.class);
        intent.putExtra("dorSignData", CommonUtils.gson.toJson(bean));
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, 2);
    }

    private void getStdDormSigninList() {
        DormSigninHttpUtils.getStdSignDormitoryList(new OKHttpUtils.CallSeverAPIListener<StdDormSigninListResponse>() {
            @Override
            public void onError(int springCode, String errorMsg) {
                ToastUtils.show(DormSigninActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(Response call, final StdDormSigninListResponse response) {
                dormSigninAdapter.addMoreData(response.getStdSignDorList());
            }
        });
    }

    /**
     * Opens the map screen with the record's signDorId and addressId.
     */
    @Override
    public void onSignin(DormiSignRowsBean bean) {
        DormitorySignMapActivity.jumpToActivity(mContext, bean.getSignDorId(), bean.getAddressId());
    }
}

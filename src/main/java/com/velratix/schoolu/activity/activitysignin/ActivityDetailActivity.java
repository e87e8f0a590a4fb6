/*
 * Shows the details of one activity. It reads the activity id and a self-responsibility flag from
 * the launching Intent and binds the shared poster and text views. On every resume it shows a
 * loading dialog and subscribes to the Observable that the subclass returns from requestData. The
 * success callback stores the DTO, fills the views from its detail object and dismisses the
 * dialog; the failure callback dismisses the dialog and toasts a message. Subclasses supply the
 * request, their own data and view setup, and the Intent opened from the sign-up detail row.
 */
package com.velratix.schoolu.activity.activitysignin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;
import com.velratix.schoolu.model.dto.response.activitysign.ActivityDetailDTO;
import com.velratix.schoolu.ui.LoadingDialog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class ActivityDetailActivity extends BaseActivity {
    protected LoadingDialog mLoadingDialog;
    private Subscription mRequestSubscription;
    public long activityId;
    /**
     * Filled from the "selfAct" extra in getLastActivityData and stays false when that extra is
     * absent.
     */
    protected boolean isSelfAct = false;//是否是自己负责的活动
    //BaseView
    protected ImageView actPoster;
    protected LinearLayout signUpDetail;
    protected TextView actName;
    protected TextView actHostName;
    protected TextView actManagerName;
    protected TextView actManagerTel;
    protected TextView actDescribe;
    protected TextView actPlace;
    protected TextView actType;
    protected TextView actLevel;

    /**
     * Null until the first successful response, then replaced by each later response.
     */
    public ActivityDetailDTO data;

    @Override
    public String getActivityTitle() {
        return "活动详情";
    }

    protected void getLastActivityData() {
        // Becomes -1 when the extra is missing, and that value is passed unchanged to requestData.
        activityId = getIntent().getLongExtra("activityId", -1);
        isSelfAct = getIntent().getBooleanExtra("selfAct", false);
    }

    abstract protected void initUserData();

    @Override
    protected void initData() {
        initUserData();
    }

    protected abstract void initUserView();

    @Override
    protected void initView() {
        getLastActivityData();

        // The dialog is created here, so onResume and onPause depend on initView having run before
        // them; otherwise mLoadingDialog is null.
        mLoadingDialog = new LoadingDialog(mContext);

        actPoster = (ImageView) findViewById(R.id.iv_activity_poster);
        signUpDetail = (LinearLayout) findViewById(R.id.ly_sign_up_detail);
        actManagerTel = (TextView) findViewById(R.id.tv_act_manager_tel);
        actManagerName = (TextView) findViewById(R.id.tv_act_manager_name);
        actName = (TextView) findViewById(R.id.tv_act_name);
        actHostName = (TextView) findViewById(R.id.tv_host_name);
        actDescribe = (TextView) findViewById(R.id.tv_act_describe);
        actPlace = (TextView) findViewById(R.id.tv_act_place);
        actType = (TextView) findViewById(R.id.tv_act_type);
        actLevel = (TextView) findViewById(R.id.tv_act_level);

        // A tap starts whatever Intent the subclass builds, and it is rebuilt on every click.
        signUpDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = nextActivityIntent();
                startActivity(intent);
            }
        });

        // This runs after all shared views are looked up, so subclass setup can use them.
        initUserView();
    }

    protected abstract Intent nextActivityIntent();

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    protected abstract Observable<ActivityDetailDTO> requestData(long activityId);

    @Override
    protected void onResume() {
        super.onResume();
        // The details are reloaded on every resume, so returning from the next screen refreshes
        // them.
        mLoadingDialog.show();
        // The subscription is kept so that onPause can cancel it.
        mRequestSubscription = requestData(activityId)
                .subscribe(requestSuccess(), requestFail());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling a pending request stops the callbacks from touching views after the pause.
        // The dialog is dismissed whether or not a request was running.
        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
        }
        mLoadingDialog.dismiss();
    }

    protected Action1<ActivityDetailDTO> requestSuccess() {
        return new Action1<ActivityDetailDTO>() {
            @Override
            public void call(ActivityDetailDTO data) {
                showActivityDetail(data);
            }

            public void showActivityDetail(ActivityDetailDTO data) {
                // The DTO is stored even when its detail object is null.
                ActivityDetailActivity.this.data = data;
                ActivityDetailBO detailBO = data.getActivityDetail();
                // With no detail, the views keep their previous content but the dialog is still
                // dismissed.
                if (detailBO != null) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.de_poster)
                            .showImageOnFail(R.drawable.de_poster)
                            .cacheOnDisk(true).build();
                    // An empty URI or a failed load shows the de_poster drawable, and loaded
                    // images are cached on disk.
                    imageLoader.displayImage(detailBO.getPosterUrl(), actPoster, options);

                    //活动状态文字背景
                    actName.setText(setStatusAndNameBackGround(detailBO.getActStatusName(), detailBO.getActivityName()), TextView.BufferType.SPANNABLE);

                    actHostName.setText(detailBO.getHostName());
                    actManagerName.setText(detailBO.getActManager());
                    actManagerTel.setText(detailBO.getActManagerTel());
                    if (TextUtils.isEmpty(detailBO.getActivityDesc())) {
                        actDescribe.setText("此活动暂无介绍");
                    } else {
                        actDescribe.setText(detailBO.getActivityDesc());
                    }
                    actLevel.setText(detailBO.getActivityLevelName());
                    actType.setText(detailBO.getActivityTypeName());

                    // The place name and detail are joined with no separator: "Hall A" and "Room
                    // 3" give "Hall ARoom 3". With an empty detail, only the name is shown.
                    String addressName = "";
                    if (TextUtils.isEmpty(detailBO.getAddressDetail())) {
                        addressName = detailBO.getAddressName();
                    } else {
                        addressName = detailBO.getAddressName() + detailBO.getAddressDetail();
                    }
                    setLeftClickListener();
                    actPlace.setText(addressName);
                }
                mLoadingDialog.dismiss();
            }
        };
    }

    protected Action1<Throwable> requestFail() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                handleError(e);
            }

            private void handleError(Throwable e) {
                mLoadingDialog.dismiss();
                // This default covers any error other than an HttpRejectException, whose own
                // description replaces it.
                String errorDesc = "客户端错误，请稍后再试";
                if (e instanceof HttpRejectException) {
                    HttpRejectException rejectException = (HttpRejectException) e;
                    errorDesc = rejectException.getErrorDescription();
                }
                ToastUtils.toast(mContext, errorDesc);
            }
        };
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_detail_activity;
    }

    /**
     * Builds the text "status name". The status characters are drawn as a badge by an ImageSpan,
     * and the space plus the name get the ActivityName appearance. For example, status "进行中"
     * (length 3) and name "X" give "进行中 X", with the badge over 0–3 and the style over 3–5. A null
     * actStatus makes the StringBuilder constructor throw.
     */
    protected SpannableStringBuilder setStatusAndNameBackGround(String actStatus, String actName) {
        StringBuilder sb = new StringBuilder(actStatus);
        sb.append(" ");
        sb.append(actName);
        final int statusLength = actStatus.length();
        SpannableStringBuilder style = new SpannableStringBuilder(sb);
        Drawable d = getResources().getDrawable(R.drawable.bg_btncourse);
        int badgeTextSize = getResources().getDimensionPixelSize(R.dimen.dimen_11_dip);
        Paint badgePaint = new Paint();
        badgePaint.setTextSize(badgeTextSize);
        // The badge width is the status text width at the 11dip size plus 20 px, which leaves 10
        // px on each side. The height is the text size plus 20 px.
        d.setBounds(0, 0, Math.round(badgePaint.measureText(actStatus)) + 20, badgeTextSize + 20);
        ImageSpan imgSpan = new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                             int top, int y, int bottom, Paint paint) {
                // The text is re-measured with the drawing paint set to the badge size, and the
                // drawable is resized before it is drawn, so the background fits the actual text.
                int textSize = getResources().getDimensionPixelSize(R.dimen.dimen_11_dip);
                paint.setTextSize(textSize);
                int len = Math.round(paint.measureText(text, start, end));
                Drawable b = getDrawable();
                b.setBounds(0, 0, len + 20, textSize + 20);
                // The background is drawn first, and then the status text is painted over it in
                // text_120.
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(getResources().getColor(R.color.text_120));
                paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));

                float offset = 10.0f;

                paint.setTextSize(textSize);

                // The 10 px offset matches half of the 20 px padding, which centres the text
                // horizontally on the span's baseline y.
                canvas.drawText((text.subSequence(start, end)).toString(), x + offset, y, paint);
            }
        };

        // The exclusive-exclusive flags stop the spans from growing when text is inserted at their
        // edges.
        style.setSpan(imgSpan, 0, statusLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.ActivityName);
        style.setSpan(span, statusLength, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}

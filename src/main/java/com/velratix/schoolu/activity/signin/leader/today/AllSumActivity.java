/*
 * Shows today's school-wide sign-in summary as counts plus animated horizontal bars. initView
 * shows a loading dialog, caches views and sizes, and wires the history button to FilterActivity.
 * initData then requests the school sum, and its callback dismisses the dialog and calls
 * refreshLayout. refreshLayout takes the first SchoolSum, writes its counts and scales each bar by
 * that count's share of the should-sign count. Tapping the header opens AcademySumActivity once a
 * SchoolSum has been loaded.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.signin.leader.history.FilterActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.bo.sign.course.SchoolSum;
import com.velratix.schoolu.model.dto.response.sign.GetSchoolSumResult;
import com.velratix.schoolu.ui.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Response;

public class AllSumActivity
  extends BaseActivity
{
  GetSchoolSumResult data;
  private TextView earlyCntTv;
  private View earlySignColumn;
  private TextView lateCntTv;
  private View lateSignColumn;
  private TextView leaveCntTv;
  private View leaveSignColumn;
  LoadingDialog mDialog;
  /**
   * Length per percentage point of a bar, set in initView to 1.5 times the 1dip dimension.
   */
  private float referenceLength;
  private Resources resources;
  SchoolSum schoolSum;
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
  private TextView shouldSignCntTv;
  private TextView signCntTv;
  private View signColumn;
  private TextView titleCntTv;
  private View unSignColumn;
  private TextView unsignCntTv;
  
  // Turns a count's share of the total into a bar length.
  protected float calculateDistribution(float total, float count)
  {
    if (total == 0.0F) {
      return 0.0F;
    }
    // Example: a total of 40, a count of 10 and a referenceLength of 3 give 100 × 0.25 × 3 = 75.
    // The zero-total check keeps a NaN or infinite length out of the animations.
    return 100.0F * (count / total) * referenceLength;
  }
  
  public String getActivityTitle()
  {
    return dateFormat.format(new Date());
  }
  
  /**
   * This uses titleCntTv and mDialog, so it depends on initView having run first.
   */
  protected void initData()
  {
    RptCourseSignSchCurService.getSchoolSum(new OKHttpUtils.CallSeverAPIListener<GetSchoolSumResult>()
    {
      public void onError(int errorCode, String message)
      {
        AllSumActivity.this.mDialog.dismiss();
        ToastUtils.toast(AllSumActivity.this.mContext, message);
      }
      
      public void onSuccess(Response response, GetSchoolSumResult result)
      {
        // The result is stored even when its list is empty, and refreshLayout handles that case.
        AllSumActivity.this.data = result;
        AllSumActivity.this.mDialog.dismiss();
        AllSumActivity.this.refreshLayout();
      }
    });
    // schoolSum stays null until refreshLayout sees a non-empty list. A tap before any reply,
    // after an error or on an empty reply only shows a toast.
    titleCntTv.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (schoolSum == null)
        {
          ToastUtils.toast(mContext, "今天无可查询签到数据");
          return;
        }
        Intent intent = new Intent(mContext, AcademySumActivity.class);
        intent.putExtra("schoolName", schoolSum.getSchoolName());
        startActivity(intent);
      }
    });
  }
  
  protected void initView()
  {
    mDialog = new LoadingDialog(mContext);
    mDialog.show();
    resources = getResources();
    // This is derived once from resources, so bar lengths follow screen density.
    referenceLength = (resources.getDimension(R.dimen.dimen_1_dip) * 1.5F);
    rightItem.setVisibility(View.VISIBLE);
    rightItem.setText("历史记录");
    rightItem.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        startActivity(new Intent(AllSumActivity.this, FilterActivity.class));
      }
    });
    titleCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_detail_tv));
    signCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_hassign_purson_tv));
    unsignCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_unsign_purson_tv));
    leaveCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_askleave_purson_tv));
    earlyCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_early_purson_tv));
    lateCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_late_purson_tv));
    shouldSignCntTv = ((TextView)findViewById(R.id.today_sign_status_barchart_activity_shouldsign_purson_tv));
    signColumn = findViewById(R.id.shouldsign_anim);
    leaveSignColumn = findViewById(R.id.askleave_anim);
    lateSignColumn = findViewById(R.id.late_anim);
    earlySignColumn = findViewById(R.id.early_anim);
    unSignColumn = findViewById(R.id.unsign_anim);
  }
  
  protected void onBroadcastReceive(Context context, Intent intent) {}
  
  final void refreshLayout()
  {
    signCntTv.setText("0");
    unsignCntTv.setText("0");
    leaveCntTv.setText("0");
    earlyCntTv.setText("0");
    lateCntTv.setText("0");
    shouldSignCntTv.setText("0");
    // The counts are zeroed first, so a missing or empty reply shows zeros and starts no bar
    // animations.
    if ((data == null) || (data.getSchoolSumList().size() == 0)) {
      return;
    }
    // Only the first entry of the list is used, and any others are ignored.
    schoolSum = data.getSchoolSumList().get(0);
    int shouldSignCnt = schoolSum.getShouldSignCnt();
    int signCnt = schoolSum.getSignCnt();
    int unSignCnt = schoolSum.getUnSignCnt();
    int leaveCnt = schoolSum.getLeaveCnt();
    int earlyCnt = schoolSum.getEarlyCnt();
    int lateCnt = schoolSum.getLateCnt();
    signCntTv.setText(signCnt + "");
    unsignCntTv.setText(unSignCnt + "");
    leaveCntTv.setText(leaveCnt + "");
    earlyCntTv.setText(earlyCnt + "");
    lateCntTv.setText(lateCnt + "");
    shouldSignCntTv.setText(shouldSignCnt + "");
    // Every bar is measured against shouldSignCnt, so a category equal to it gets the full
    // 100-point length.
    startAnimation(signColumn, signCntTv, calculateDistribution(shouldSignCnt, signCnt));
    startAnimation(leaveSignColumn, leaveCntTv, calculateDistribution(shouldSignCnt, leaveCnt));
    startAnimation(lateSignColumn, lateCntTv, calculateDistribution(shouldSignCnt, lateCnt));
    startAnimation(earlySignColumn, earlyCntTv, calculateDistribution(shouldSignCnt, earlyCnt));
    startAnimation(unSignColumn, unsignCntTv, calculateDistribution(shouldSignCnt, unSignCnt));
  }
  
  protected int setContentViewResId()
  {
    return R.layout.today_sign_status_barchart_activity;
  }
  
  protected void startAnimation(View column, TextView countView, float distance)
  {
    // The value from calculateDistribution becomes the end X scale factor. With the default pivot
    // at the left edge, the bar grows to the right.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, distance, 1.0F, 1.0F);
    scaleAnimation.setDuration(1000L);
    // fillAfter keeps the view at its end state after the 1000 ms run, where it would otherwise
    // snap back.
    scaleAnimation.setFillAfter(true);
    // The label is moved right by the same value, read here as pixels.
    TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, distance, 0.0F, 0.0F);
    translateAnimation.setDuration(1000L);
    translateAnimation.setFillAfter(true);
    column.startAnimation(scaleAnimation);
    countView.startAnimation(translateAnimation);
  }
}

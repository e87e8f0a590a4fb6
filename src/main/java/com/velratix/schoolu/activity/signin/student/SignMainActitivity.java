/*
 * Runs the student sign-in screen for today's courses. Each resume or pull-down calls requestData,
 * whose success callback sorts the list by first begin time, stores it in stdSignDetailToday,
 * marks the request as successful and calls refreshLayout to rebuild the list and the prompt.
 * refreshLayout and the sign button both use getCurrentCourse, which checks each entry's computed
 * sign status and the current time to pick a course whose start or end sign window is open. A
 * failed request shows a tap-to-retry view only while no request has yet succeeded.
 */
package com.velratix.schoolu.activity.signin.student;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignStdCurService;
import com.velratix.schoolu.model.bo.StdSignDetailBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailToday;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

/**
 * 学生上课签到的主页面，签到列表按时间顺序排列
 */
public class SignMainActitivity extends RequestBaseActivity implements Constants {
    /**
     * 当天的签到记录列表
     */
    ListView recordLv;
    /**
     * 下拉刷新控件
     */
    SwipeRefreshLayout mSrl;

    /**
     * 系统当前日历
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * 显示班级的view
     **/
    private TextView classTv;
    /**
     * 显示星期几的view
     **/
    private TextView weekdayTv;
    /**
     * 显示今天日期的view
     **/
    private TextView dateTv;
    /**
     * 显示有关可签到课程的提示的view
     **/
    private TextView promptTv;
    /**
     * 装饰图片
     */
    private ImageView signStripeIv;
    /**
     * 签到按钮ib
     **/
    private ImageButton signinBtn;
    /**
     * 查看历史按钮btn
     **/
    private Button recordBtn;
    /**
     * 提示没课的view
     */

    private TextView haveNoCourseTv;

    /**
     * 提示没课的ViewStub
     */
    private ViewStub promptTextView;
    /**
     * 加载失败显示的view
     */
    private RelativeLayout loadFailRl;
    /**
     * Adapter的数据源
     */
    GetStdSignDetailToday stdSignDetailToday;
    /**
     * 判断用的签到课程
     */
    CourseToSign courseToSign;
    /**
     * 加载失败布局的ViewStub
     */
    private ViewStub loadFailView;
    /**
     * 加载中显示的view
     */
    private LinearLayout laodingLy;

    @Override
    public String getActivityTitle() {
        return "上课签到";
    }

    @Override
    protected boolean getLastActivityData() {
        return false;
    }

    /**
     * Only called from refreshLayout after the list turns out empty. The ViewStub is inflated on
     * the first call, and later calls reuse the TextView found then.
     */
    protected void handleHaveNoCourse() {
        if (recordLv.getCount() > 0) {
            if (haveNoCourseTv == null)
                return;
            haveNoCourseTv.setVisibility(View.GONE);
        }
        if (haveNoCourseTv == null) {
            promptTextView.inflate();
            haveNoCourseTv = (TextView) findViewById(R.id.prompt_text);
        }
        haveNoCourseTv.setText("您今天没有课");
        haveNoCourseTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleRequestFail() {
        // Once one request has succeeded, a later failure leaves the old list on screen and shows
        // only the toast from onError. The failure view is inflated from its stub the first time
        // only, and tapping it retries through autoRefresh.
        if (!isHasRequestSuccess) {
            if (loadFailRl == null) {
                loadFailView.inflate();
                loadFailRl = (RelativeLayout) findViewById(R.id.load_fail_rl);
                loadFailRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoRefresh(mSrl);
                    }
                });
            }
            loadFailRl.setVisibility(View.VISIBLE);
            laodingLy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        recordLv = (ListView) findViewById(R.id.today_signin_record_lv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_to_refresh_srl);
        laodingLy = (LinearLayout) findViewById(R.id.loading_ly);

        classTv = (TextView) findViewById(R.id.class_tv);
        weekdayTv = (TextView) findViewById(R.id.week_day_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        promptTv = (TextView) findViewById(R.id.remind_tv);
        signStripeIv = (ImageView) findViewById(R.id.sign_stripe);
        signinBtn = (ImageButton) findViewById(R.id.signin_btn);
        recordBtn = (Button) findViewById(R.id.signin_record_btn);
        promptTextView = (ViewStub) findViewById(R.id.have_no_lessons_prompt);
        loadFailView = (ViewStub) findViewById(R.id.load_fail_view);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the range
        // dayOfWeek maps.
        weekdayTv.setText(dayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)));
        // Calendar.MONTH is zero-based, so month index 2 is shown as 3. The parts are not
        // zero-padded, so single-digit months and days print as one digit.
        dateTv.setText(calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH));

        recordLv.setSelector(android.R.color.transparent);

        // Runs before setListener so that every view the listeners touch is already bound.
        classTv.setText(WholeUserInfoService.getInstance().getStudentInfo().getClassName());
        setListener();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the statuses when the user comes back from the
        // sign-in map screen.
        autoRefresh(mSrl);
    }

    @Override
    protected void refreshLayout() {
        // A new adapter is built over the current data on each refresh. In this file that happens
        // only after onSuccess has set stdSignDetailToday.
        recordLv.setAdapter(new CustomAdapter((stdSignDetailToday)));
        // The result is kept in courseToSign. Its timeSlot is 1 when the first (start) window is
        // open and 2 when the last (end) window is open, which selects the prompt text below.
        courseToSign = getCurrentCourse(stdSignDetailToday.getStdSignDetailList());
        if (courseToSign != null) {
            promptTv.setVisibility(View.VISIBLE);
            if (courseToSign.timeSlot == 1) {
                promptTv.setText(courseToSign.detail.getCourseName() + "可进行上课签到");
            } else {
                promptTv.setText(courseToSign.detail.getCourseName() + "可进行下课签到");
            }
        } else {
            promptTv.setVisibility(View.GONE);
        }

        if (loadFailRl != null)
            loadFailRl.setVisibility(View.GONE);
        laodingLy.setVisibility(View.VISIBLE);

        // getCount here reflects the adapter set at the top of this method, so an empty response
        // leads to the no-course text and hides the sign button and its stripe.
        if (recordLv.getCount() <= 0) {
            handleHaveNoCourse();
            signStripeIv.setVisibility(View.GONE);
            signinBtn.setVisibility(View.GONE);
        } else {
            if (haveNoCourseTv != null)
                haveNoCourseTv.setVisibility(View.GONE);
            signStripeIv.setVisibility(View.VISIBLE);
            signinBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void requestData(final SwipeRefreshLayout srl) {
        // The request is keyed by the join id of the current system user taken from the shared
        // user info service.
        RptCourseSignStdCurService.getStdSignDetail(WholeUserInfoService.getInstance().getSysUserInfo().getJoinId(),
                new OKHttpUtils.CallSeverAPIListener<GetStdSignDetailToday>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Stops the spinner first so that a failed pull-down doesn't stay in the
                        // refreshing state.
                        srl.setRefreshing(false);
                        handleRequestFail();
                        ToastUtils.toast(mContext, "请求失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(Response response, GetStdSignDetailToday bean) {
                        // Sorting happens before the bean is stored, so the adapter and
                        // getCurrentCourse both read the list in time order. The success flag is
                        // set before refreshLayout so that later failures don't cover the list.
                        sortCourse(bean);
                        stdSignDetailToday = bean;
                        isHasRequestSuccess = true;
                        srl.setRefreshing(false);
                        refreshLayout();
                    }
                });


    }

    @Override
    protected int setContentViewResId() {
        return R.layout.course_signin_main_activity;
    }

    @Override
    protected void setListener() {

        recordLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            /**
             * 滚动发生时的事件
             **/
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh stays enabled only when the first row is at position 0 with its
                // top edge at 0. A downward swipe in the middle of the list therefore scrolls
                // instead of refreshing. When there are no child views, enable remains false.
                boolean enable = false;
                if (recordLv != null && recordLv.getChildCount() > 0) {
                    // 检查数据列表首项是否可见
                    boolean firstItemVisible = recordLv.getFirstVisiblePosition() == 0;
                    // 检查数据列表第一项是否完整显示
                    boolean topOfFirstItemVisible = recordLv.getChildAt(0).getTop() == 0;
                    // 只有数据列表首项可见并且第一项完整显示时才启用下拉刷新功能
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSrl.setEnabled(enable);
            }
        });

        /**
         * 签到按钮事件，有可签到课程且状态未被他人修改时跳转到签到的界面
         **/
        signinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed at click time because the open window depends on the current time,
                // which may have moved since the last refresh.
                courseToSign = getCurrentCourse(stdSignDetailToday.getStdSignDetailList());
                if (courseToSign != null) {
                    // A status changed by another user blocks sign-in, and the toast names that
                    // user and the new status.
                    if (isUpdataStatus(courseToSign.detail)) {
                        ToastUtils.toast(mContext, "您该堂课的状态已经被" + courseToSign.detail.getUpdUserName() + "修改为" + courseToSign.detail.getSignStatusName() + ",不允许签到");
                    } else {
                        // The map screen gets the address id, the plan id and the time slot, which
                        // is 1 for the start window or 2 for the end window.
                        CourseSignMapActivity.jumpToActivity(mContext,
                                courseToSign.detail.getAddressId(), courseToSign.detail.getStdPlanId(), courseToSign.timeSlot);
                    }
                } else {
                    ToastUtils.toast(mContext, "当前无可签到课程");
                }
            }

        });

        /**
         * 查看签到历史记录的事件
         **/
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignMainActitivity.this, SignHistoryRecordActivity.class);
                startActivity(intent);
            }
        });

        /**
         *下拉刷新事件的设置
         * */
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }

    /**
     * 将数字转换为星期几
     **/
    private String dayOfWeek(int data) {
        // Any value outside 1 to 7 falls through the switch and returns null.
        String week = null;
        switch (data) {
            case 1:
                week = "星期天";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }

    /**
     * Walks the list in its sorted order and returns the first entry whose computed status is
     * neither 4 nor 1 and whose first or last window strictly contains the current time. For a
     * single course, the first window is checked before the last. Returns null for a null or empty
     * list, or when no window is open. The window times are read without null checks.
     */
    final CourseToSign getCurrentCourse(List<StdSignDetailBO> bos) {
        if (bos == null || bos.size() == 0) {
            return null;
        }
        for (StdSignDetailBO bo : bos) {
            Date now = new Date();
            // getSignStatus is evaluated twice here, and each call reads the clock again. For
            // example, an entry with only a first sign time whose last window hasn't begun
            // computes 1 and is skipped.
            if (getSignStatus(bo) == 4 || getSignStatus(bo) == 1 ){
                continue;
            }
            CourseToSign courseToSign;
            if (bo.getFirstBeginTime().before(now) && bo.getFirstEndTime().after(now)) {
                courseToSign = new CourseToSign();
                courseToSign.detail = bo;
                courseToSign.timeSlot = 1;
                return courseToSign;
            }
            if (bo.getLastBeginTime().before(now) && bo.getLastEndTime().after(now)) {
                courseToSign = new CourseToSign();
                courseToSign.detail = bo;
                courseToSign.timeSlot = 2;
                return courseToSign;
            }
        }
        return null;

    }

    /**
     * Derives a status code from the entry and the current time. When updUserId is set, the
     * server's signStatus is used as is. Otherwise a server value of 4 is kept, and if both sign
     * times exist the result is 1. With no sign times, the result is 5 before the first window
     * begins, 2 between the first window's end and the last window's end, and 0 otherwise. With
     * only a first sign time, the result is 1 before the last window begins and 3 after it.
     */
    private int getSignStatus(StdSignDetailBO bo) {
        Date now = new Date();
        int signStatus = 4;
        if (bo.getUpdUserId() != null) {
            signStatus = bo.getSignStatus();
        } else {
            if (bo.getSignStatus() == 4) {
                signStatus = 4;
            } else {
                if (bo.getFirstSignTime() != null && bo.getLastSignTime() != null) {
                    signStatus = 1;
                } else {
                    if (bo.getFirstSignTime() == null && bo.getLastSignTime() == null) {
                        // Example: with neither sign time set and the current time after the first
                        // end but before the last end, the result is 2. getCurrentCourse does not
                        // skip 2, so the last window can then be offered.
                        if (bo.getFirstBeginTime().after(now)) {
                            signStatus = 5;
                        } else {
                            if (bo.getFirstEndTime().before(now) && bo.getLastEndTime().after(now)) {
                                signStatus = 2;
                            } else {
                                signStatus = 0;
                            }
                        }
                    } else if (bo.getFirstSignTime() != null && bo.getLastSignTime() == null) {
                        if (bo.getLastBeginTime().after(now)) {
                            signStatus = 1;
                        } else {
                            signStatus = 3;
                        }
                    } else if (bo.getFirstSignTime() == null && bo.getLastSignTime() != null) {
                        signStatus = 2;
                    }
                }
            }
        }

        return signStatus;
    }

    /**
     * 判断签到状态是否已被他人修改
     **/
    final boolean isUpdataStatus(StdSignDetailBO bo) {
        // All three conditions must hold: a non-null id, an id other than 0, and a non-empty name.
        // The sign button and the list rows both use this check.
        return bo.getUpdUserId() != null && bo.getUpdUserId() != 0L && !TextUtils.isEmpty(bo.getUpdUserName());
    }

    /**
     * 按第一次签到开始时间排序用的比较器
     */
    Comparator<StdSignDetailBO> comparator = new Comparator<StdSignDetailBO>() {
        @Override
        public int compare(StdSignDetailBO detail, StdSignDetailBO detail2) {
            return compareFirstBeginTime(detail, detail2);
        }

        // Returns -1 only when the first item's begin time is strictly earlier. Equal times return
        // 1, and so does a null begin time on either side.
        int compareFirstBeginTime(StdSignDetailBO detail, StdSignDetailBO detail2) {
            if (detail.getFirstBeginTime() == null || detail2.getFirstBeginTime() == null) {
                return 1;
            } else {
                return detail.getFirstBeginTime()
                        .before(detail2.getFirstBeginTime()) ? -1 : 1;
            }
        }
    };

    /**
     * 按开始时间排序签到列表，时间早的排前面
     */
    final void sortCourse(GetStdSignDetailToday bean) {
        // Sorting is done in place on the bean's own list, so no copy is made and every later
        // reader sees the sorted order.
        if (bean == null || bean.getStdSignDetailList() == null || bean.getStdSignDetailList().size() == 0) {
            return;
        }
        Collections.sort(bean.getStdSignDetailList(), comparator);
    }

    /**
     * 签到列表每行的view
     */
    class ViewHolder {
        /**
         * Holds the row's child views, looked up once per inflated row and stored in the row's tag
         * so that recycled rows skip findViewById.
         */
        public TextView firstLineTv;//课程名

        public TextView courseTchNameTv;
        public TextView firstTimeTv;
        public TextView lastTimeTv;

        public TextView isFirstSignTv;
        public TextView isLastSignTv;
        public ImageView isFirstSignIv;
        public ImageView isLastSignIv;

        public TextView updDealUserNameTv;
        public TextView signinStatusTv;
        public RelativeLayout statusRl;

    }

    /**
     * 签到列表的adapter
     */
    private class CustomAdapter extends BaseAdapter {
        /**
         * Keeps the bean it was built with. refreshLayout replaces the whole adapter instead of
         * updating this one.
         */
        LayoutInflater inflater;
        GetStdSignDetailToday today;

        public CustomAdapter(
                GetStdSignDetailToday bean) {
            this.today = bean;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return today.getStdSignDetailList().size();
        }

        @Override
        public Object getItem(int prosition) {
            return today.getStdSignDetailList().get(prosition);
        }

        @Override
        public long getItemId(int prosition) {
            // The row position is used as the id, so ids don't stay with an entry across
            // refreshes.
            return prosition;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // A new HH:mm formatter is created for each row, so a time of 8:05 is shown as 08:05.
            final ImageLoader loader = ImageLoader.getInstance();
            final SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
            StdSignDetailBO bo = today.getStdSignDetailList().get(pos);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.course_signin_main_item, null);
                holder.firstLineTv = (TextView) convertView.findViewById(R.id.first_line_tv);
                holder.courseTchNameTv = (TextView) convertView.findViewById(R.id.course_tch_name);
                holder.firstTimeTv = (TextView) convertView.findViewById(R.id.first_time);
                holder.lastTimeTv = (TextView) convertView.findViewById(R.id.last_time);
                holder.isFirstSignTv = (TextView) convertView.findViewById(R.id.is_firstsign_tv);
                holder.isFirstSignIv = (ImageView) convertView.findViewById(R.id.is_firstsign_img);
                holder.isLastSignTv = (TextView) convertView.findViewById(R.id.is_lastsign_tv);
                holder.isLastSignIv = (ImageView) convertView.findViewById(R.id.is_lastsign_img);
                holder.signinStatusTv = (TextView) convertView.findViewById(R.id.signin_status_tv);
                holder.updDealUserNameTv = (TextView) convertView.findViewById(R.id.upd_deal_user_name);
                holder.statusRl = (RelativeLayout) convertView.findViewById(R.id.status_rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A NullPointerException while filling the text fields is printed, and the row still
            // goes on to bind its images and status below.
            try {

                holder.firstLineTv.setText(bo.getCourseName());
                holder.courseTchNameTv.setText(bo.getTchName());

                // The course's begin and end times are shown here, not the sign windows. A null
                // time is shown as an empty string.
                holder.firstTimeTv.setText(bo.getBeginTime() == null ? "" : fmt.format(bo.getBeginTime()));
                holder.lastTimeTv.setText(bo.getEndTime() == null ? "" : fmt.format(bo.getEndTime()));

                holder.isLastSignTv.setText(bo.getLastDealStatusName());
                holder.isFirstSignTv.setText(bo.getFirstDealStatusName());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The image for each sign result comes from a URL on the entry and is loaded through
            // the shared ImageLoader.
            loader.displayImage(bo.getFirstDealStatusUrl(), holder.isFirstSignIv);
            loader.displayImage(bo.getLastDealStatusUrl(), holder.isLastSignIv);

            // There are three cases. If another user changed the status, both the status name and
            // that user's name are shown. If getDealStaus returns 2, only the status name is
            // shown. Otherwise the status box is hidden. Every branch sets the box's visibility
            // because rows are recycled.
            if (isUpdataStatus(bo)) {
                holder.statusRl.setVisibility(View.VISIBLE);
                holder.signinStatusTv.setText(bo.getSignStatusName());
                holder.updDealUserNameTv.setText(bo.getUpdUserName());
                holder.updDealUserNameTv.setVisibility(View.VISIBLE);
            } else if (bo.getDealStaus() == 2) {
                holder.statusRl.setVisibility(View.VISIBLE);
                holder.signinStatusTv.setText(bo.getSignStatusName());
                holder.updDealUserNameTv.setVisibility(View.GONE);
            } else {
                holder.statusRl.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Pairs a list entry with the window found open for it. getCurrentCourse only ever sets
     * timeSlot to 1 or 2, so the default 0 never reaches the sign button. The private constructor
     * leaves creation to the enclosing activity.
     */
    class CourseToSign {
        StdSignDetailBO detail;
        int timeSlot = 0;

        private CourseToSign() {
        }
    }
}

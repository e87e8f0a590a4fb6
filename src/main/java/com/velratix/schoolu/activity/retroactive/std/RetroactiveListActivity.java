/*
 * Builds one list of things the student can still apply to sign retroactively: course sign-ins
 * first, then dormitory checks. initData clears the shared retroactives list and asks for the
 * course list. CourseListListener wraps each course as type 0 and then starts the dormitory
 * request, and DormitoryListListener wraps each dormitory record as type 1 and binds a new
 * adapter. Tapping an item opens AskRetroactiveActivity with a type and an id. The activity stays
 * registered on EventBus while it lives, and a success event from that screen starts a full
 * reload.
 */
package com.velratix.schoolu.activity.retroactive.std;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.RetroactiveListAdapter;
import com.velratix.schoolu.eventbus.EventCenter;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.Retroactive;
import com.velratix.schoolu.model.retroactive.RetroactiveCourse;
import com.velratix.schoolu.model.retroactive.RetroactiveCourseResult;
import com.velratix.schoolu.model.retroactive.RetroactiveDormitory;
import com.velratix.schoolu.model.retroactive.RetroactiveDormitoryResult;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

public class RetroactiveListActivity
  extends BaseActivity
  implements RetroactiveListAdapter.OnRetroactiveListener
{
  /**
   * onEventMainThread compares against the literal 100, so a change here has to be made there as
   * well.
   */
  public static final int CODE_RETROACTIVE_SUCCESS = 100;
  TextView loadFailText;
  private ListView lvRetroactiveList;
  private RetroactiveListAdapter retroactiveListAdapter;
  /**
   * The two HTTP listeners fill this one list and the adapter shows it; initData empties it at the
   * start of each load.
   */
  List<Retroactive> retroactives = new ArrayList<>();

  /**
   * Adds the courses before the dormitory request is even sent, which keeps course items ahead of
   * dormitory items. The loading indicator stays up until the dormitory response arrives.
   */
  final void getDormitorySupplementList(List<RetroactiveCourse> courses) {
    int i = 0;
    for (;;) {
      if (i >= courses.size())
      {
        RetroactiveHttpUtils.getStdSignDormitorySupplementList(new DormitoryListListener(this));
        return;
      }
      Retroactive retroactive = new Retroactive();
      retroactive.RETROACTIVE_TYPE = 0;
      retroactive.setCourse(courses.get(i));
      this.retroactives.add(retroactive);
      i += 1;
    }
  }
  
  final void setAdapter()
  {
    // Each successful load makes a new adapter, but it wraps the same retroactives list instance.
    this.retroactiveListAdapter = new RetroactiveListAdapter(this, this.retroactives);
    this.retroactiveListAdapter.setRetroactiveListener(this);
    this.lvRetroactiveList.setAdapter(this.retroactiveListAdapter);
  }
  
  public String getActivityTitle()
  {
    return "申请补签";
  }
  
  protected void initData()
  {
    showLoading();
    // Without this clear, reloading after a successful request would add every item a second time.
    // Notifying the old adapter, when there is one, empties the visible list while the reload
    // runs.
    this.retroactives.clear();
    if (this.retroactiveListAdapter != null) {
      this.retroactiveListAdapter.notifyDataSetChanged();
    }
    RetroactiveHttpUtils.getCourseSignReqList(new CourseListListener(this));
  }
  
  protected void initView()
  {
    this.lvRetroactiveList = ((ListView)findViewById(R.id.lvRetroactiveList));
    this.loadFailText = ((TextView)findViewById(R.id.no_data_text));
    TextView tvCurrentDate = (TextView)findViewById(R.id.tvCurrentDate);
    TextView tvCurrentWeek = (TextView)findViewById(R.id.tvCurrentWeek);
    TextView tvRetroactiveHistory = (TextView)findViewById(R.id.tvRetroactiveHistory);
    // After setEmptyView, the ListView decides when this text shows.
    this.loadFailText.setVisibility(View.GONE);
    tvRetroactiveHistory.setOnClickListener(new HistoryClickListener(this));
    // AdapterView shows the empty view whenever its adapter is null or empty, so the load-failure
    // and no-data messages set on loadFailText become visible without any other step.
    this.lvRetroactiveList.setEmptyView(this.loadFailText);
    Date date = new Date();
    tvCurrentDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
    // "yyyy-MM-dd" gives a zero-padded year-month-day, and "EEEE" gives the full weekday name in
    // the device's default locale.
    tvCurrentWeek.setText(new SimpleDateFormat("EEEE").format(date));
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  protected void onBroadcastReceive(Context context, Intent intent) {}
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This registration is matched by the unregister in onDestroy, so the bus does not keep
    // sending events to a destroyed activity.
    EventBus.getDefault().register(this);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  
  /**
   * greenrobot EventBus calls onEventMainThread on the UI thread, which allows initData to touch
   * views directly. Codes other than 100 are ignored.
   */
  public void onEventMainThread(EventCenter eventCenter)
  {
    if (eventCenter.getCode() == 100) {
      initData();
    }
  }
  
  /**
   * The extra keys must match the ones AskRetroactiveActivity reads: RETROACTIVE_TYPE always, then
   * StdPlanId for type 0 or signDorId for any other type.
   */
  public void onRetroactive(Retroactive retroactive)
  {
    Intent intent = new Intent(this, AskRetroactiveActivity.class);
    intent.putExtra("RETROACTIVE_TYPE", retroactive.RETROACTIVE_TYPE);
    if (retroactive.RETROACTIVE_TYPE == 0)
    {
      intent.putExtra("StdPlanId", retroactive.getCourse().getStdPlanId());
      startActivity(intent);
      return;
    }
    intent.putExtra("signDorId", retroactive.getDormitory().getSignDorId());
    startActivity(intent);
  }
  
  protected int setContentViewResId()
  {
    return R.layout.activity_retroactive_list;
  }

  static class HistoryClickListener
    implements View.OnClickListener
  {
    final RetroactiveListActivity activity;

    HistoryClickListener(RetroactiveListActivity activity)
    {
      this.activity = activity;
    }
  
    @Override
    public void onClick(View view)
    {
      // mContext comes from BaseActivity and is used as the Intent's context.
      Intent intent = new Intent(this.activity.mContext, RetroactiveHistoryActivity.class);
      this.activity.startActivity(intent);
    }
  }

  static class CourseListListener
    implements OKHttpUtils.CallSeverAPIListener<RetroactiveCourseResult>
  {
    final RetroactiveListActivity activity;

    CourseListListener(RetroactiveListActivity activity)
    {
      this.activity = activity;
    }
  
    @Override
    public void onError(int errorState, String errorBody)
    {
      this.activity.dismissLoading();
      // The text appears because the list was emptied in initData, so the ListView's empty view is
      // showing.
      this.activity.loadFailText.setText("加载失败，点击重新加载！");
    }
  
    @Override
    public void onSuccess(Response response, RetroactiveCourseResult result)
    {
      // The loading indicator is left showing on purpose here, because the dormitory listener
      // dismisses it.
      this.activity.getDormitorySupplementList(result.getCourseSignReqList());
    }
  }

  static class DormitoryListListener
    implements OKHttpUtils.CallSeverAPIListener<RetroactiveDormitoryResult>
  {
    final RetroactiveListActivity activity;

    DormitoryListListener(RetroactiveListActivity activity)
    {
      this.activity = activity;
    }
  
    @Override
    public void onError(int errorState, String errorBody)
    {
      this.activity.dismissLoading();
      this.activity.loadFailText.setText("加载失败，点击重新加载！");
    }
  
    @Override
    public void onSuccess(Response response, RetroactiveDormitoryResult result)
    {
      this.activity.dismissLoading();
      List<RetroactiveDormitory> dormitories = result.getStdSignDorSupList();
      // This is reached only when both responses are empty, and no adapter is bound in that case.
      // With 2 courses and 0 dormitory records, the check fails, the loop runs zero times, and
      // setAdapter binds the 2 course items.
      if ((this.activity.retroactives.size() == 0) && (dormitories.size() == 0))
      {
        this.activity.loadFailText.setText("没有任何可补签的记录");
        return;
      }
      int i = 0;
      for (;;)
      {
        if (i >= dormitories.size())
        {
          this.activity.setAdapter();
          return;
        }
        Retroactive retroactive = new Retroactive();
        // Type 1 sends the tap in onRetroactive down the signDorId branch.
        retroactive.RETROACTIVE_TYPE = 1;
        retroactive.setDormitory(dormitories.get(i));
        this.activity.retroactives.add(retroactive);
        i += 1;
      }
    }
  }
}

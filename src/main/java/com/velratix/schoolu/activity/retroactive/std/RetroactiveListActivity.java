package com.velratix.schoolu.activity.retroactive.std;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.RetroactiveListAdapter;
import com.velratix.schoolu.eventbus.EventCenter;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.Retroactive;
import com.velratix.schoolu.model.retroactive.RetroactiveCourse;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists every pending retroactive item. Two chained requests load it: course entries (type 0)
 * first, then dormitory entries (type 1).
 */
public class RetroactiveListActivity
  extends BaseActivity
  implements RetroactiveListAdapter.OnRetroactiveListener
{
  public static final int CODE_RETROACTIVE_SUCCESS = 100;
  TextView loadFailText;
  private ListView lvRetroactiveList;
  private RetroactiveListAdapter retroactiveListAdapter;
  List<Retroactive> retroactives = new ArrayList<>();

  /**
   * Wraps each course as a type 0 Retroactive, then requests the dormitory list. That callback
   * appends to the same list and sets the adapter.
   */
  final void getDormitorySupplementList(List<RetroactiveCourse> courses) {
    int i = 0;
    for (;;) {
      if (i >= courses.size())
      {
        RetroactiveHttpUtils.getStdSignDormitorySupplementList(new RetroactiveListActivity$3(this));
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
    // A new adapter is built on every load, over the shared retroactives list.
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
    // Cleared first so that a reload after a successful request does not duplicate entries.
    this.retroactives.clear();
    if (this.retroactiveListAdapter != null) {
      this.retroactiveListAdapter.notifyDataSetChanged();
    }
    RetroactiveHttpUtils.getCourseSignReqList(new RetroactiveListActivity$2(this));
  }
  
  protected void initView()
  {
    this.lvRetroactiveList = ((ListView)findViewById(R.id.lvRetroactiveList));
    this.loadFailText = ((TextView)findViewById(R.id.no_data_text));
    TextView tvCurrentDate = (TextView)findViewById(R.id.tvCurrentDate);
    TextView tvCurrentWeek = (TextView)findViewById(R.id.tvCurrentWeek);
    TextView tvRetroactiveHistory = (TextView)findViewById(R.id.tvRetroactiveHistory);
    // 8 is View.GONE. After setEmptyView, the ListView decides when this text shows.
    this.loadFailText.setVisibility(8);
    tvRetroactiveHistory.setOnClickListener(new RetroactiveListActivity$1(this));
    this.lvRetroactiveList.setEmptyView(this.loadFailText);
    Date date = new Date();
    // Both use the device's default time zone and locale. EEEE gives the full weekday name.
    tvCurrentDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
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
    EventBus.getDefault().register(this);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  
  public void onEventMainThread(EventCenter eventCenter)
  {
    // 100 must stay equal to CODE_RETROACTIVE_SUCCESS, the code AskRetroactiveActivity attaches
    // after a successful request.
    if (eventCenter.getCode() == 100) {
      initData();
    }
  }
  
  /**
   * RETROACTIVE_TYPE is passed through so AskRetroactiveActivity picks the matching request. Type
   * 0 carries the course's StdPlanId, and any other type the dormitory's signDorId.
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
}

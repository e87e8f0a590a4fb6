/*
 * Student version of the activity sign-in list: it picks the student all-activities or
 * own-activities request from activityRange and opens the student detail screen with the clicked
 * row's activity id and the selfAct flag. It keeps the base onCreateView, so the refresh starts
 * once when the view is created.
 */
package com.velratix.schoolu.fragment.activitysign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.activity.activitysignin.student.StudentActivityDetailActivity;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityListDetailBO;

import rx.Observable;

public class StudentActivitySignFragment extends ActivitySignFragment {
  @Override
  protected Observable requestData(int page) {
    Observable obs;
    if (activityRange == 0)
      obs = ActivitySignHttpUtils.getStdActivityAllPage(page, pageSize);
    else {
      selfAct = true;
      obs = ActivitySignHttpUtils.getStdSelfActivityPage(page, pageSize);
    }
    return obs;
  }

  @Override
  protected void setListViewItemClickListener() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter rows carry their position as id, so an id of -1 is ignored.
        if (id == -1)
          return;
        Intent intent = new Intent(getContext(), StudentActivityDetailActivity.class);
        intent.putExtra("selfAct", selfAct);
        // The position is split by pageSize into a stored page and a row, as the adapter does.
        ActivityListDetailBO activityListDetailBO = data.get(position / pageSize).getStdActivityPage().getRows().get(position % pageSize);
        intent.putExtra(ACTIVITY_ID_KEY, activityListDetailBO.getActivityId());
        getContext().startActivity(intent);
      }
    });
  }
}

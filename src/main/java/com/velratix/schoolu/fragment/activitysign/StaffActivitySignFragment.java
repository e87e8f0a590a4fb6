/*
 * Staff version of the activity sign-in list: it picks the staff all-activities or own-activities
 * request from activityRange and opens the staff detail screen for a clicked row. Its view is
 * created without an automatic refresh; instead, onResume refreshes, so the list reloads page 1
 * each time the fragment resumes.
 */
package com.velratix.schoolu.fragment.activitysign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.activitysignin.staff.StaffActivityDetailActivity;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityListDetailBO;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;

import rx.Observable;

public class StaffActivitySignFragment extends ActivitySignFragment {

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Same layout setup as the base class, but without calling autoRefresh here.
    root = inflater.inflate(R.layout.costom_refresh_load_list, null);
    listView = (ListView) root.findViewById(R.id.mLv);
    mSrl = (SwipeRefreshAndLoadLayout) root.findViewById(R.id.srl);
    return root;
    //onResume生命周期中有刷新触发
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after onCreateView, so root, listView and mSrl are already set when the refresh starts.
    autoRefresh();
  }

  @Override
  protected Observable requestData(int page) {
    Observable obs;
    if (activityRange == 0)
      obs = ActivitySignHttpUtils.getStaffAllActivityPage(page, pageSize);
    else {
      selfAct = true;
      obs = ActivitySignHttpUtils.getStaffSelfActivityPage(page, pageSize);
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
        Intent intent = new Intent(getContext(), StaffActivityDetailActivity.class);
        intent.putExtra("selfAct", selfAct);
        // Same page-and-row split as the adapter: position 16 maps to page 1, row 1.
        ActivityListDetailBO activityListDetailBO = data.get(position / pageSize).getStdActivityPage().getRows().get(position % pageSize);
        intent.putExtra(ACTIVITY_ID_KEY, activityListDetailBO.getActivityId());
        getContext().startActivity(intent);
      }
    });
  }
}

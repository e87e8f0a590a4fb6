package com.velratix.schoolu.activity.retroactive.std;

import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.retroactive.Retroactive;
import com.velratix.schoolu.model.retroactive.RetroactiveDormitory;
import com.velratix.schoolu.model.retroactive.RetroactiveDormitoryResult;

import java.util.List;

import okhttp3.Response;

/**
 * Dormitory list callback, the second of the two chained requests. It ends the loading in every
 * outcome.
 */
class RetroactiveListActivity$3
  implements OKHttpUtils.CallSeverAPIListener<RetroactiveDormitoryResult>
{
  final RetroactiveListActivity activity;

  RetroactiveListActivity$3(RetroactiveListActivity activity)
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
    // When both requests return nothing, no adapter is set and only the message text changes.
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
      // Dormitory entries are type 1 and come after the course entries already in the list.
      Retroactive retroactive = new Retroactive();
      retroactive.RETROACTIVE_TYPE = 1;
      retroactive.setDormitory(dormitories.get(i));
      this.activity.retroactives.add(retroactive);
      i += 1;
    }
  }
}

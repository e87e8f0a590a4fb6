package com.velratix.schoolu.activity.retroactive.std;

import android.content.Intent;
import android.view.View;

/**
 * Opens the retroactive history screen when the history link in RetroactiveListActivity is tapped.
 */
class RetroactiveListActivity$1
  implements View.OnClickListener
{
  final RetroactiveListActivity activity;

  RetroactiveListActivity$1(RetroactiveListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity.mContext, RetroactiveHistoryActivity.class);
    this.activity.startActivity(intent);
  }
}

/*
 * Callback that TagLayout fires with the clicked tag's view and index.
 */
package com.velratix.schoolu.widget.taglayout;

import android.view.View;

public abstract interface OnItemClickListener
{
  public abstract void onItemClick(View view, int position);
}

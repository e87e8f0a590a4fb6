/*
 * Shows the student's retroactive request history in two tabs, one for course sign-ins and one for
 * dormitory checks. initView gives the ViewPager a FragmentPagerAdapter and then lets
 * TabLayout.setupWithViewPager build one tab for each page, using the adapter's page titles. The
 * page count and the titles both come from mTitles, and getItem maps positions 0 and 1 to the
 * course and dormitory fragments.
 */
package com.velratix.schoolu.activity.retroactive.std;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.retroactive.std.his.RetroactiveCourseFragment;
import com.velratix.schoolu.activity.retroactive.std.his.RetroactiveDormitoryFragment;
import com.velratix.schoolu.activity.retroactive.std.his.RetroativeHisFragment;

public class RetroactiveHistoryActivity extends BaseActivity
{
  /**
   * The order here must match the cases in getItem: index 0 is the course tab and index 1 is the
   * dormitory tab.
   */
  private final String[] mTitles = {"上课补签", "查寝补签" };
  private TabLayout tabRetroactive;
  private ViewPager vpRetroactive;
  
  public String getActivityTitle()
  {
    return "补签记录";
  }
  
  protected void initData() {}
  
  protected void initView()
  {
    this.tabRetroactive = ((TabLayout)findViewById(R.id.tabDormSigninHis));
    this.vpRetroactive = ((ViewPager)findViewById(R.id.vpDormSignin));
    this.vpRetroactive.setAdapter(new RetroactivePagerAdapter(getSupportFragmentManager()));
    // This runs after setAdapter, so the tabs are built from the adapter's getCount and
    // getPageTitle.
    this.tabRetroactive.setupWithViewPager(this.vpRetroactive);
  }
  
  protected void onBroadcastReceive(Context context, Intent intent) {}
  
  protected int setContentViewResId()
  {
    return R.layout.activity_dormsignin_history;
  }
  
  class RetroactivePagerAdapter
    extends FragmentPagerAdapter
  {
    public RetroactivePagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
    }
    
    public int getCount()
    {
      return RetroactiveHistoryActivity.this.mTitles.length;
    }
    
    /**
     * FragmentPagerAdapter calls this only when the fragment manager doesn't already hold a
     * fragment for that position, so each tab's fragment is made once and then reused.
     */
    public Fragment getItem(int position)
    {
      RetroativeHisFragment fragment = null;
      switch (position)
      {
      case 0:
        fragment = new RetroactiveCourseFragment();
        break;
      case 1:
        fragment = new RetroactiveDormitoryFragment();
        break;
      default:
        break;
      }
      return fragment;
    }
    
    public CharSequence getPageTitle(int position)
    {
      return RetroactiveHistoryActivity.this.mTitles[position];
    }
  }
}

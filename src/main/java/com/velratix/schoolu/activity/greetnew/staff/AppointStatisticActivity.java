/*
 * Shows appointment statistics as two fixed tabs in a ViewPager, with a toolbar filter that picks
 * an academy. The filter opens SelectAcademyActivity for a result and sends along the current
 * academyId. An accepted reply updates academyId and rangeText. Every fragment the support
 * FragmentManager holds is then asked to reload its chart through getChartData. Those two fields
 * are the only state shared between the filter and the tabs.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.SelectAcademyActivity;
import com.velratix.schoolu.fragment.AppointChartFragment;
import com.velratix.schoolu.fragment.AppointPickStatisticFragment;
import com.velratix.schoolu.fragment.AppointRegisterStatisticFragment;

import java.util.List;

public class AppointStatisticActivity extends BaseActivity {
    private TabLayout appointTab;
    private ViewPager appointPage;
    /**
     * Academy filter last returned by the picker. Null means no academy filter, and only a
     * non-null value is sent back as the "academyId" extra when the picker reopens.
     */
    Integer academyId=null;
    /**
     * Range label passed to the chart fragments along with the academy id. It falls back to this
     * default whenever the picker returns no name.
     */
    private String rangeText="管辖范围";
    @Override
    public String getActivityTitle() {
        return "预约统计";
    }

    @Override
    protected void initData() {
        // The request code 0 is never checked in onActivityResult, so any RESULT_OK reply is
        // treated as an academy choice.
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SelectAcademyActivity.class);
                if(academyId!=null)
                    intent.putExtra("academyId",academyId);
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    protected void initView() {
        appointTab = (TabLayout) findViewById(R.id.tab_fragment);
        appointPage = (ViewPager) findViewById(R.id.tab_view_pager);
        appointPage.setAdapter(new AppointTabAdapter(getSupportFragmentManager()));
        appointTab.setupWithViewPager(appointPage);
        appointTab.setTabMode(TabLayout.MODE_FIXED);
        // Gives the toolbar's right item its filter label; initData attaches the click handler to
        // that same rightItem.
        setRightItem("筛选");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      // Only an accepted choice changes the filter. A cancelled picker leaves academyId and
      // rangeText as they were and triggers no reload.
      if(resultCode==RESULT_OK){
          // -1 is the default when the extra is absent, so a reply without "academyId" ends up as
          // null, the same as having no filter.
          academyId =data.getIntExtra("academyId",-1);
          if(academyId==-1)
              academyId=null;
          rangeText =data.getStringExtra("academyName");
          if(TextUtils.isEmpty(rangeText))
              rangeText ="管辖范围";
         // Each fragment currently attached to the support manager is refreshed with the new
         // academyId and rangeText, so the attached tabs show the same range.
         List<Fragment> fragmentList= getSupportFragmentManager().getFragments();
          for(int i=0;i<fragmentList.size();i++){
              AppointChartFragment fragment=(AppointChartFragment)fragmentList.get(i);
              fragment.getChartData(academyId, rangeText);
          }
      }
    }
   /**
    * Supplies two tabs: the AppointPickStatisticFragment tab first and the
    * AppointRegisterStatisticFragment tab second. Titles and fragments are both chosen by position
    * modulo the title count, so they stay paired.
    */
   private class AppointTabAdapter extends FragmentPagerAdapter {
        String[] pageTitles = new String[]{"预约接站", "预约报到"};
        public AppointTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
          // Position 0 gives 0 % 2 = 0 and the pick fragment; position 1 gives 1 and the register
          // fragment. A new fragment is built each time the pager asks for one.
          return position% pageTitles.length==0?new AppointPickStatisticFragment():new AppointRegisterStatisticFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position % pageTitles.length];
        }
    }
    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }
}

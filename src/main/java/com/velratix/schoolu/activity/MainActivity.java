/*
 * Builds the four main tabs once, as fixed arrays, and shows them through a ViewPager tied to a
 * TabLayout; the tab titles double as the screen title. The offline receiver is registered in
 * initData and unregistered in onDestroy, so it lives as long as the activity.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velratix.schoolu.R;
import com.velratix.schoolu.fragment.FriendListFragment;
import com.velratix.schoolu.fragment.HomeFragment;
import com.velratix.schoolu.fragment.MeFragment;
import com.velratix.schoolu.receiver.XyForceOfflineRecevier;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * Main screen after login: home menu, conversations, contacts and me tabs. Listens for the
 * force-offline broadcast while it exists.
 */
public class MainActivity extends BaseActivity {

    /**
     * titles and fragments are matched by index, so both arrays must keep the same length and
     * order.
     */
    private final String[] titles = {"首页", "消息", "通讯录", "我"};
    private final Fragment[] fragments = {new HomeFragment(), new ConversationListFragment(),
            new FriendListFragment(), new MeFragment()};
    private XyForceOfflineRecevier offlineRecevier = new XyForceOfflineRecevier();

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }

    @Override
    protected void initView() {
        ViewPager pager = (ViewPager) findViewById(R.id.tab_view_pager);
        // A limit of length - 1 (3 here) keeps every tab alive once created, so switching tabs
        // does not rebuild pages.
        pager.setOffscreenPageLimit(fragments.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Only page changes update the title; the first page's title comes from getActivityTitle,
        // which returns titles[0].
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_fragment)).setupWithViewPager(pager);
    }

    @Override
    protected void initData() {
        // Listens for the "nordano_xy_offline" action; the matching unregister is in onDestroy,
        // which runs it before super.
        registerReceiver(offlineRecevier, new IntentFilter("nordano_xy_offline"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(offlineRecevier);
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return titles[0];
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}

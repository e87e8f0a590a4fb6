/*
 * Shows a three-page welcome pager the first time the app runs, and goes straight to
 * LaunchActivity on later runs. The first-run check happens while the layout is chosen, and the
 * flag is saved right away, so the pages show at most once even if the user leaves early. Each
 * page is a SplashFragment holding an image. Only the last page is tappable, and a tap opens
 * LaunchActivity and closes this screen.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.PreferenceUtils;
import com.velratix.schoolu.widget.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc    : 欢迎页面
 */
public class SplashActivity extends BaseActivity {

    protected static final String TAG = SplashActivity.class.getSimpleName();

    private FragmentPagerAdapter mAdapter;
    private ViewPager mPager;
    private CircleIndicator mIndicator;
    private List<Fragment> fragList = new ArrayList<>();


    @Override
    protected int setContentViewResId() {
        // On a repeat run, it starts LaunchActivity and finishes, yet still returns the layout,
        // which the base class then uses.
        if (PreferenceUtils.hasSplashed()) {
            startActivity(new Intent(this, LaunchActivity.class));
            finish();
        } else {
            // The flag is saved before any page is seen, so closing the app mid-tour does not show
            // the pages again.
            PreferenceUtils.saveHasSplashed(true);
        }
        return R.layout.splash_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initView() {
        getSupportActionBar().hide();
        SplashFragment splashFragment1 = new SplashFragment();
        splashFragment1.setRes(R.drawable.welcome_bg1, false);
        fragList.add(splashFragment1);
        SplashFragment splashFragment2 = new SplashFragment();
        splashFragment2.setRes(R.drawable.welcome_bg2, false);
        fragList.add(splashFragment2);
        SplashFragment splashFragment3 = new SplashFragment();
        // Only the third page gets showBtn set to true, so it is the only way out of the pager.
        splashFragment3.setRes(R.drawable.welcome_bg3, true);
        fragList.add(splashFragment3);
        mAdapter = new SplashFragmentAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mIndicator = (CircleIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
    }

    @Override
    protected void initSystemStatusBar() {
        // On API 21 and later, content is laid out under a transparent status bar. Older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // 代表系统状态栏为主窗口所有
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏透明
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    /**
     * Serves the prepared fragments from fragList by position, so the page count follows that
     * list.
     */
    class SplashFragmentAdapter extends FragmentPagerAdapter {

        public SplashFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragList.get(position);
        }
    }

    /**
     * 可重用启动页面子Fragment
     */
    public static class SplashFragment extends android.support.v4.app.Fragment {

        private ImageView mIv;
        private int imgId;
        private boolean showBtn;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.splash_fragment, null);
            mIv = (ImageView) view.findViewById(R.id.splash_frg_iv);
            mIv.setImageResource(imgId);
            // With showBtn set, the whole page acts as the button.
            if (showBtn) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LaunchActivity.class));
                        getActivity().finish();
                    }
                });
            }
            return view;
        }

        /**
         * Must be called before the fragment's view is created, because onCreateView reads both
         * fields.
         */
        public void setRes(int imgId, boolean showBtn) {
            this.imgId = imgId;
            this.showBtn = showBtn;
        }
    }
}

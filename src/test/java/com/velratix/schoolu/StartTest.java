/*
 * Robolectric test of the first-run path: a splash pager with three pages, a click on its last
 * page that leads to the launch screen, and the launch screen going on to login.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.velratix.schoolu.activity.LaunchActivity;
import com.velratix.schoolu.activity.LoginActivity;
import com.velratix.schoolu.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsSplashPagesThenLaunchLeadsToLogin() throws Exception {
        AppRun.server("student");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Waits until the pager holds three child views, since getChildAt(2) returns null before
        // then.
        AppRun.waitFor(() -> pager.getChildCount() == 3);
        pager.getChildAt(2).performClick();
        Intent launch = next(splash);
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // The launch screen starts with the same Intent the splash produced, so any extras it
        // carries reach it.
        LaunchActivity launchActivity = start(LaunchActivity.class, launch);
        assertEquals(LoginActivity.class.getName(), next(launchActivity).getComponent().getClassName());
    }
}

/*
 * Shows two tabs in a ViewPager, with a SearchPersonFragment at position 0 and a
 * SearchGroupFragment at any other position, titled from titles. showAccurateSearchView asks for
 * an id in a dialog, and searchById sends it through IMHttpUtils. The request it picks depends on
 * the tab current in mPager. A loading indicator is shown before the request and dismissed first
 * in both callbacks. A hit opens the detail screen for the first row of the result page, and an
 * empty page shows a toast.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.im.groupdetail.BaseGroupDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.fragment.SearchGroupFragment;
import com.velratix.schoolu.fragment.SearchPersonFragment;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.SearchGroupResult;
import com.velratix.schoolu.model.dto.response.SearchPersonResult;

import okhttp3.Response;

/**
 * Finds people (tab 0) or groups (tab 1) by criteria, or by exact id through
 * showAccurateSearchView.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Its length sets the page count, so adding a tab means adding a title here and a matching
     * case in getItem.
     */
    private final String[] titles = {"找人", "找群"};
    /**
     * Kept as a field so the dialog title and searchById can both read the current tab.
     */
    private ViewPager mPager;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }

    @Override
    protected void initView() {
        mPager = (ViewPager) findViewById(R.id.tab_view_pager);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment manager holds no fragment
                // for the position yet.
                return position == 0 ? new SearchPersonFragment() : new SearchGroupFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_fragment)).setupWithViewPager(mPager);
    }

    @Override
    protected void initData() {
    }

    /**
     * Asks for an id and opens the detail of the person or group found.
     */
    public void showAccurateSearchView() {
        final EditText idEt = new EditText(mContext);
        // The input type only chooses a number keyboard; the text reaches searchById as a plain
        // string, empty if nothing was typed.
        idEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(mContext)
                .setTitle(mPager.getCurrentItem() == 0 ? "输入用户ID" : "输入群组ID")
                .setView(idEt)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        searchById(idEt.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reads the tab when called, so person and group searches share the same dialog and id string.
     */
    final void searchById(String id) {
        showLoading("正在搜索");
        if (mPager.getCurrentItem() == 0) {
            IMHttpUtils.searchPersonById(id, new OKHttpUtils.CallSeverAPIListener<SearchPersonResult>() {
                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    ToastUtils.toast(mContext, msg);
                }

                @Override
                public void onSuccess(Response response, SearchPersonResult result) {
                    dismissLoading();
                    // Only the first row of the page is opened, even when several rows match.
                    if (result.getUserPage().getRows().isEmpty()) {
                        ToastUtils.toast(mContext, "没有找到该用户");
                    } else {
                        BaseUserDetailActivity.jumpToActivity(result.getUserPage().getRows().get(0), mContext);
                    }
                }
            });
        } else {
            IMHttpUtils.searchGroupById(id, new OKHttpUtils.CallSeverAPIListener<SearchGroupResult>() {
                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    ToastUtils.toast(mContext, msg);
                }

                @Override
                public void onSuccess(Response response, SearchGroupResult result) {
                    dismissLoading();
                    // Same flow as the person branch, with the group page and the group detail
                    // screen.
                    if (result.getGroupPage().getRows().isEmpty()) {
                        ToastUtils.toast(mContext, "没有找到该群组");
                    } else {
                        BaseGroupDetailActivity.jumpToActivity(result.getGroupPage().getRows().get(0), mContext);
                    }
                }
            });
        }
    }

    @Override
    public String getActivityTitle() {
        return "添加";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}

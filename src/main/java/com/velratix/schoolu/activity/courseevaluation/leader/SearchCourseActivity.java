/*
 * Provides a course search screen whose search box sits in the action bar. Submitting a query
 * calls searchText, which sends it to TeachingHttpUtils.searchEvaTeachers. The result either fills
 * the list adapter or swaps the list for a failure panel. Tapping the panel reruns the search with
 * the text still in the search box, and tapping a row opens LeadcheckTeacherEvaActivity for that
 * row's staff id. initView, initActionBar and initData share the view fields, so the views have to
 * be looked up before initData attaches listeners to them.
 */
package com.velratix.schoolu.activity.courseevaluation.leader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.LeadCourseFilterAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.CourseSearchResult;
import com.velratix.schoolu.model.dto.response.teaching.CourseSearchResultEntity;

import java.lang.reflect.Field;

import okhttp3.Response;

public class SearchCourseActivity extends BaseActivity {
    protected SearchView filterSv;
    protected View load_fail_rl;
    protected TextView load_fail_text;
    protected ListView mLv;
    LeadCourseFilterAdapter courseFilterAdapter;
    private InputMethodManager inputMethodManager;

    /**
     * Does nothing if inputMethodManager is still null (it is set in initActionBar) or no view has
     * focus. Otherwise it hides the keyboard for the focused view's window and clears focus from
     * the search box.
     */
    final void hideSoftInput() {
        if (this.inputMethodManager != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                filterSv.clearFocus();
            }
        }
    }

    // Restyles the SearchView's internal views through reflection on its private fields.
    private void initSearchView() {
        // Each private field is looked up by name. If any lookup or cast fails, the catch block
        // skips every restyle step after it, but the activity still starts with a default-looking
        // search box.
        try {
            Class searchViewClass = filterSv.getClass();
            Field collapsedIconField = searchViewClass.getDeclaredField("mCollapsedIcon");
            collapsedIconField.setAccessible(true);
            ((ImageView) collapsedIconField.get(filterSv)).setImageResource(R.drawable.icon_search);

            Field searchTextField = searchViewClass.getDeclaredField("mSearchSrcTextView");
            searchTextField.setAccessible(true);
            TextView searchTextView = (TextView) searchTextField.get(filterSv);
            searchTextView.setTextColor(-1);

            // The cursor field is looked up on TextView.class, not on the SearchView class,
            // because getDeclaredField only finds fields declared on the class it is called on.
            Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorField.setAccessible(true);
            cursorField.set(searchTextView, R.drawable.white_cursor);
            searchTextView.setFocusable(true);

            Field searchPlateField = searchViewClass.getDeclaredField("mSearchPlate");
            searchPlateField.setAccessible(true);
            ((View) searchPlateField.get(filterSv)).setBackgroundColor(0);

            Field closeButtonField = searchViewClass.getDeclaredField("mCloseButton");
            closeButtonField.setAccessible(true);
            ((ImageView) closeButtonField.get(filterSv)).setImageResource(R.drawable.icon_white_cancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getActivityTitle() {
        return null;
    }

    protected void initActionBar() {
        // Fetched here, before any search can be submitted, so hideSoftInput has a manager to use
        // by the time onQueryTextSubmit calls it.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayOptions(16);
        this.actionBar.setCustomView(R.layout.action_bar_with_searchview);
        this.actionBar.setDisplayShowHomeEnabled(false);
        this.actionBar.setDisplayShowCustomEnabled(true);
        this.actionBar.setDisplayShowTitleEnabled(false);
        View customView = this.actionBar.getCustomView();
        customView.findViewById(R.id.action_bar_title).setVisibility(View.GONE);
        customView.findViewById(R.id.action_bar_left_item).setVisibility(View.GONE);
        // filterSv must be assigned before initSearchView runs, because the reflection reads
        // fields from this instance.
        this.filterSv = ((SearchView) customView.findViewById(R.id.action_bar_sv));
        this.filterSv.setVisibility(View.VISIBLE);
        initSearchView();
        // Together these keep the search field expanded instead of collapsed to an icon, so the
        // user can type at once.
        this.filterSv.setIconifiedByDefault(false);
        this.filterSv.setIconified(false);
        this.filterSv.setQueryHint("老师姓名/课程名称");
        this.rightItem = ((TextView) customView.findViewById(R.id.action_bar_right_item));
        this.rightItem.setText("取消");
        // The right-hand action bar item acts as cancel and simply closes the screen.
        this.rightItem.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                SearchCourseActivity.this.finish();
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            this.actionBar.setElevation(0.0F);
        }
        this.filterSv.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            // Returning false without any other work means nothing is searched while the user
            // types; a request is sent only on submit.
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            // The search starts before the keyboard is hidden. Returning false leaves SearchView's
            // default submit handling in place.
            public boolean onQueryTextSubmit(String query) {
                SearchCourseActivity.this.searchText(query);
                SearchCourseActivity.this.hideSoftInput();
                return false;
            }
        });
    }

    protected void initData() {
        // The retry reads the query from filterSv, so it depends on initActionBar having assigned
        // that field.
        load_fail_rl.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                SearchCourseActivity.this.load_fail_rl.setVisibility(View.GONE);
                SearchCourseActivity.this.mLv.setVisibility(View.VISIBLE);
                SearchCourseActivity.this.searchText(SearchCourseActivity.this.filterSv.getQuery().toString());
            }
        });
        // The adapter starts with no list; rows appear only after a successful search calls
        // clearAddData.
        courseFilterAdapter = new LeadCourseFilterAdapter(this, null);
        mLv.setAdapter(courseFilterAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseSearchResultEntity item = SearchCourseActivity.this.courseFilterAdapter.getItem(position);
                Intent intent = new Intent(SearchCourseActivity.this, LeadcheckTeacherEvaActivity.class);
                // The staff id is turned into a string by concatenation, so the receiving activity
                // must read it as a String extra.
                intent.putExtra("staff_id", "" + item.getStaffId());
                SearchCourseActivity.this.startActivity(intent);
            }
        });
    }

    protected void initView() {
        mLv = ((ListView) findViewById(R.id.college_map_list_activity_lv));

        load_fail_text = ((TextView) findViewById(R.id.load_fail_text));

        load_fail_rl = findViewById(R.id.load_fail_rl);
        // The failure panel stays hidden until a search returns an empty list.
        load_fail_rl.setVisibility(View.GONE);
    }

    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    /**
     * Shows the loading indicator, and each callback path dismisses it. An error only shows a
     * toast and leaves the list and panel as they were.
     */
    protected void searchText(String str) {
        showLoading();
        TeachingHttpUtils.searchEvaTeachers(str, new OKHttpUtils.CallSeverAPIListener<CourseSearchResult>(){
            public void onError(int httpCode, String result) {
                SearchCourseActivity.this.dismissLoading();
                ToastUtils.show(SearchCourseActivity.this, "搜索失败！");
            }

            public void onSuccess(Response response, CourseSearchResult searchResult) {
                SearchCourseActivity.this.dismissLoading();
                // A non-empty list replaces the adapter contents and shows the list. An empty list
                // hides the list and shows the panel with retry text, while the earlier rows stay
                // in the adapter out of sight.
                if (searchResult.getTchList().size() > 0) {
                    SearchCourseActivity.this.courseFilterAdapter.clearAddData(searchResult.getTchList());
                    SearchCourseActivity.this.load_fail_rl.setVisibility(View.GONE);
                    SearchCourseActivity.this.mLv.setVisibility(View.VISIBLE);
                }
                else
                {
                    SearchCourseActivity.this.load_fail_rl.setVisibility(View.VISIBLE);
                    SearchCourseActivity.this.mLv.setVisibility(View.GONE);
                    SearchCourseActivity.this.load_fail_text.setText("没有查询到数据， 点击重新加载");
                }
            }
        });
    }

    protected int setContentViewResId() {
        return R.layout.college_map_list_activity;
    }
}

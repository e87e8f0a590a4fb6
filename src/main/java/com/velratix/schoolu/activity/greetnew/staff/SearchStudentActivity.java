/*
 * Lets staff look up new students by student number or ID card number and lists the matches with
 * one status column. The searchType extra decides whether that column shows bed selection, info
 * filling or registration. A search runs from searchText through the network call and
 * showSearchResult into initListView, which installs a fresh adapter and click handler each time.
 * Tapping a row opens that student's full registration info. searchType is read in initView, and
 * every row's status label depends on it.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.courseevaluation.leader.SearchCourseActivity;
import com.velratix.schoolu.activity.greetnew.student.WholeRegInfoActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.greetnew.RegSearchStdSumResult;
import com.velratix.schoolu.model.greetnew.RegStdSum;

import java.util.List;

import rx.Subscriber;

/**
 * Description：搜索学生
 */
public class SearchStudentActivity extends SearchCourseActivity{
    /**
     * These three codes arrive in the "searchType" extra (StatisticActivity passes
     * getSearchType()) and pick which status flag each row shows.
     */
    public static final int SEARCH_REG = 0;

    public static final int SEARCH_BED = 1;

    public static final int SEARCH_FILL = 2;

    @Override
    public String getActivityTitle() {
        return "搜索学生";
    }

    @Override
    protected void initData() {
        load_fail_text.setText("没有搜索到任何数据");
        // When an adapter holds no rows, for example after a search that matched nobody, the list
        // shows this no-data view instead.
        mLv.setEmptyView(load_fail_rl);
    }

    /**
     * Each call replaces the previous adapter and click listener, so old results disappear once a
     * new non-null list arrives.
     */
    protected void initListView(final List<RegStdSum> list){
        mLv.setVisibility(View.VISIBLE);
        mLv.setAdapter(new StdStatisticActivity.RegStdListAdapter(list,mContext){
            @Override
            public void bindView(RegStdSum bo, int position, ViewHolder holder) {
                holder.nameView.setText(stdList.get(position).getStdName());
                holder.cdView.setText(stdList.get(position).getStdCd());
                // If searchType matches none of the three codes, for example -1 when the extra was
                // missing, no branch runs and the status view is left unchanged.
                if(searchType == SEARCH_BED){
                    // A flag of 0 means not done and shows in red. Any other value counts as done
                    // and shows in green. The two branches below follow the same rule.
                    if(stdList.get(position).getIsDorm() == 0){
                        holder.fillStatusView.setText("未选铺");
                        holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        holder.fillStatusView.setText("已选铺");
                        holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.green));
                    }
                }else if(searchType == SEARCH_FILL){
                    if(stdList.get(position).getIsFillInfo() == 0){
                        holder.fillStatusView.setText("未填写信息");
                        holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        holder.fillStatusView.setText("已填写信息");
                        holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.green));
                    }
                }else if(searchType == SEARCH_REG){
                    if(stdList.get(position).getIsFinishReg() == 0){
                        holder.fillStatusView.setText("未报到");
                        holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        holder.fillStatusView.setText("已报到");
                        holder.fillStatusView.setTextColor(context.getResources().getColor(R.color.green));
                    }
                }
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isSelf false together with stdId makes the info screen show the tapped student
                // rather than the current user.
                Intent intent = new Intent(mContext,WholeRegInfoActivity.class);
                intent.putExtra("isSelf", false);
                // The final list parameter is captured, so clicks index the same list this adapter
                // was built from.
                intent.putExtra("stdId",list.get(position).getStdId());
                startActivity(intent);
            }
        });
    }

    protected int searchType;

    @Override
    protected void initView() {
        super.initView();
        filterSv.setQueryHint("学号/身份证号");
        // -1 is used when no search type was passed. No SEARCH_ constant equals -1, so rows then
        // get no status text.
        searchType = getIntent().getIntExtra("searchType",-1);
    }

    @Override
    protected void searchText(String text){
        // Null or empty queries are ignored: no request is made and the current list stays on
        // screen.
        if(!TextUtils.isEmpty(text)) {
            showLoading("搜索中");
            GreetNewHttpStaff.searchStdByIdNumberOrStdCd(text)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        public void showSearchResult(RegSearchStdSumResult result){
                            dismissLoading();
                            // A null result or a null student list leaves the previous results in
                            // place. The loading dialog is still dismissed.
                            if(result != null && result.getRegStdList() != null){
                                initListView(result.getRegStdList());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            // On failure only a message is shown, and the list keeps whatever it
                            // displayed before.
                            ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
                        }

                        @Override
                        public void onNext(Object o) {
                            showSearchResult((RegSearchStdSumResult) o);
                        }
                    });
        }
    }
}

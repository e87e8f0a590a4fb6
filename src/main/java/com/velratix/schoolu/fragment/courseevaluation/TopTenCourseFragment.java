/*
 * Shows a list of leader evaluation ranking entries handed in through setRankEntityList, or a
 * tappable empty-state view when there are none. The list must be set before onCreateView runs,
 * because the view is built from it once. Tapping the empty view asks the host
 * LeadRecommendActivity to load data again.
 */
package com.velratix.schoolu.fragment.courseevaluation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.courseevaluation.leader.LeadRecommendActivity;
import com.velratix.schoolu.adapter.LeadRankEventityAdapter;
import com.velratix.schoolu.fragment.BaseFragment;
import com.velratix.schoolu.model.dto.response.teaching.LeadEvaRankEntity;

import java.util.List;

public class TopTenCourseFragment extends BaseFragment{

    ListView lvLeadCourse;
    private TextView tvFailed;
    /**
     * Read only in onCreateView, where null and empty are treated alike as no data.
     */
    private List<LeadEvaRankEntity> rankEntityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        View view = inf.inflate(R.layout.fragment_course, container, false);
        lvLeadCourse = (ListView) view.findViewById(R.id.lvLeadCourse);
        View layout_faileview = view.findViewById(R.id.layoutFailedView);
        tvFailed = (TextView) layout_faileview.findViewById(R.id.load_fail_text);
        // Blank text plus the course icon turn the shared failure layout into an empty-list
        // placeholder.
        tvFailed.setText("");
        ImageView ivFailed = (ImageView) layout_faileview.findViewById(R.id.load_fail_img);
        ivFailed.setImageResource(R.drawable.icon_course_normal);
        if (rankEntityList == null || rankEntityList.size() < 1){
            layout_faileview.setVisibility(View.VISIBLE);
            lvLeadCourse.setVisibility(View.GONE);
            // The cast requires the hosting activity to be a LeadRecommendActivity. New data
            // reaches this list only through setRankEntityList and a freshly built view.
            layout_faileview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LeadRecommendActivity)getActivity()).loadData();
                }
            });
        }else {
            layout_faileview.setVisibility(View.GONE);
            lvLeadCourse.setVisibility(View.VISIBLE);
            LeadRankEventityAdapter orderAdapter = new LeadRankEventityAdapter(getActivity(), rankEntityList);
            lvLeadCourse.setAdapter(orderAdapter);
            // The transparent selector removes the highlight on pressed rows.
            lvLeadCourse.setSelector(android.R.color.transparent);
        }
        return view;
    }

    /**
     * Stores the reference only. A list set after the view exists is not shown until onCreateView
     * runs again.
     */
    public void setRankEntityList(List<LeadEvaRankEntity> rankEntityList){
        this.rankEntityList = rankEntityList;
    }
}

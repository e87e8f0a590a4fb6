/*
 * Offers two entry points into person search. Tapping the id entry asks the host SearchActivity to
 * show its exact-search view, and tapping the range entry opens SearchSortedPersonActivity. Both
 * listeners are set in onCreateView, and the fragment holds no other state.
 */
package com.velratix.schoolu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.im.SearchActivity;
import com.velratix.schoolu.activity.im.SearchSortedPersonActivity;

/**
 * 搜索好友fragment
 */
public class SearchPersonFragment extends BaseFragment {
    private View rootView;

    //id搜索入口
    private TextView searchIdTv;

    //指定范围入口
    private View searchSpecifyLy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_person_fragment, null);
        //初始化
        searchIdTv = (TextView) rootView.findViewById(R.id.search_person_fragment_accurate_search_tv);
        searchSpecifyLy = rootView.findViewById(R.id.search_person_fragment_condition_ly);

        //搜索好友
        searchIdTv.setOnClickListener(new View.OnClickListener() {
            // The cast requires this fragment to be hosted by a SearchActivity.
            @Override
            public void onClick(View v) {
                ((SearchActivity) getActivity()).showAccurateSearchView();
            }
        });

        //去指定范围的页面
        searchSpecifyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the new screen receives no search conditions from here.
                Intent intent = new Intent(getActivity(), SearchSortedPersonActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }


}

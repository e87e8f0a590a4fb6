/*
 * Offers two ways into group search: an exact-id search shown by the host SearchActivity, and
 * twelve category entries. Each category view is tagged with its index 0 to 11 in onCreateView. A
 * click reads that tag and takes the group type at the same index from EnumManageService. The type
 * is stored as a SearchGroupParam in CacheUtils under "search_group_param", and then
 * SearchGroupResultActivity is opened.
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
import com.velratix.schoolu.activity.im.SearchGroupResultActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.model.dto.request.SearchGroupParam;
import com.velratix.schoolu.service.EnumManageService;

/**
 * 搜索群fragment
 */
public class SearchGroupFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    //id搜索入口
    private TextView searchIdTv;


    //分类入口
    private View classificationTvs[] = new View[12];

    /**
     * One listener serves all thirteen clickable views, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            //id搜索入口
            case R.id.search_group_fragment_accurate_search_tv:
                ((SearchActivity) getActivity()).showAccurateSearchView();
                break;
            // All twelve category ids share one branch; the view's tag, not its id, picks the
            // category.
            case R.id.item_1_tv:
            case R.id.item_2_tv:
            case R.id.item_3_tv:
            case R.id.item_4_tv:
            case R.id.item_5_tv:
            case R.id.item_6_tv:
            case R.id.item_7_tv:
            case R.id.item_8_tv:
            case R.id.item_9_tv:
            case R.id.item_10_tv:
            case R.id.item_11_tv:
            case R.id.item_12_tv:
                //去搜索结果页
                int index = (int) v.getTag();
                //创建条件
                SearchGroupParam condition = new SearchGroupParam();
                //设置分类
                condition.setGroupType(EnumManageService.getInstance()
                        .getImGroupTypes().get(index).getEnumKey());
                //生成缓存
                CacheUtils.put("search_group_param", condition);
                // The search condition goes through the cache under "search_group_param", not as
                // an intent extra, so it is stored before the activity starts.
                intent = new Intent(getActivity(), SearchGroupResultActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_group_fragment, null);
        //初始化
        searchIdTv = (TextView) rootView.findViewById(R.id.search_group_fragment_accurate_search_tv);

        // Slot i holds item_(i+1)_tv, so the tag set below equals the slot index and must stay in
        // step with the order of the group-type list.
        classificationTvs[0] = rootView.findViewById(R.id.item_1_tv);
        classificationTvs[1] = rootView.findViewById(R.id.item_2_tv);
        classificationTvs[2] = rootView.findViewById(R.id.item_3_tv);
        classificationTvs[3] = rootView.findViewById(R.id.item_4_tv);
        classificationTvs[4] = rootView.findViewById(R.id.item_5_tv);
        classificationTvs[5] = rootView.findViewById(R.id.item_6_tv);
        classificationTvs[6] = rootView.findViewById(R.id.item_7_tv);
        classificationTvs[7] = rootView.findViewById(R.id.item_8_tv);
        classificationTvs[8] = rootView.findViewById(R.id.item_9_tv);
        classificationTvs[9] = rootView.findViewById(R.id.item_10_tv);
        classificationTvs[10] = rootView.findViewById(R.id.item_11_tv);
        classificationTvs[11] = rootView.findViewById(R.id.item_12_tv);

        //设置监听
        for (int i = 0; i < classificationTvs.length; i++) {
            // The tag is a boxed Integer that onClick unboxes as an index into getImGroupTypes(),
            // which must hold an entry for each of the twelve indexes.
            classificationTvs[i].setTag(i);
            classificationTvs[i].setOnClickListener(this);
        }

        // The host must be a SearchActivity, because the click casts getActivity() to it.
        searchIdTv.setOnClickListener(this);

        return rootView;
    }


}

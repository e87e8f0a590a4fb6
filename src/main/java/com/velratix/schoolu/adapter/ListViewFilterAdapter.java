/*
 * Shows location names in a ListView and narrows them as the user types into a bound SearchView.
 * The constructor copies each location's address name into srcStr and into a name-to-Location map,
 * and datas starts as a copy of srcStr; getView and getCount read only datas. Each text change
 * runs MyFilter: its performFiltering builds the matching names, and its publishResults swaps them
 * into datas and refreshes the list. getSelectedLocation maps a visible position back to its
 * Location through the name, so rows and locations are linked only by their address names.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velratix.schoolu.model.bo.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 元素可以点击的list列表
 * 实现listview过滤数据的功能
 */

public class ListViewFilterAdapter extends android.widget.BaseAdapter implements Filterable {
    protected List<String> srcStr = new ArrayList<>(); //用于保存原始数据
    private List<String> datas = new ArrayList<>();  //用于保存过滤过后的数据
    private int layoutId;  //每一个列表项的布局id
    private int textViewId;  //布局中TextView的id
    protected MyFilter mFilter;
    private Context context; //上下文
    private List<Location> locations = new ArrayList<>();
    /**
     * Keyed by address name; if two locations share a name, the later one overwrites the earlier,
     * and both rows then resolve to it.
     */
    private Map<String, Location> locationMap = new HashMap<>();
    private SearchView mSearchView;

    //传入相应数据的构造函数
    public ListViewFilterAdapter(int layoutId, int textViewId, List<Location> locations, Context context) {
        // The list is read once by initData; adding to it later changes neither srcStr nor what is
        // shown.
        this.locations = locations;
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.context = context;
        mFilter = new MyFilter();
        initData();
    }

    private void initData() {
//       原始数据
        for (Location location : locations) {
            srcStr.add(location.getAddressName());
            locationMap.put(location.getAddressName(), location);
        }
//        将原始数据赋值给用于过滤的数据集合
        datas.addAll(srcStr);
    }

    /**
     * 绑定搜索框及进行搜索事件监听
     */
    public void bundleSearchView(SearchView searchView) {
        this.mSearchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // already follows every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so datas is only replaced on the UI thread.
                mFilter.filter(newText);
                return true;
            }
        });
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Location getSelectedLocation(int position) {
        if (locationMap.containsKey(datas.get(position))) {
            return locationMap.get(datas.get(position));
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //利用LayoutInflater获得View
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        //获得ListView中的view,这个TextView的ID必须是textViewId
        TextView tv = (TextView) convertView.findViewById(textViewId);
        //将数据在layout中显示
        tv.setText(datas.get(position));
        return convertView;
    }

    /**
     * 获取Filter
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            //查询过滤的结果
            FilterResults results = new FilterResults();
            //声明一个临时的集合，用于保存过滤后的数据
            List<String> filter = new ArrayList<>();

            // A null query leaves results.values null and count 0, so publishResults keeps the
            // current rows but calls notifyDataSetInvalidated.
            if (prefix != null) {
                //去除字符串两端的空格， 并转换为小写进行查找过滤
                prefix = prefix.toString().trim().toLowerCase();

                //比较属性
                if (TextUtils.isEmpty(prefix)) {
                    //没有过滤条件，将原来的数据都保留
                    filter = srcStr;
                } else {
                    // The match is a substring test on lowercased text: the query " Lib " becomes
                    // "lib", which keeps "Main Library" but not "Lab 2".
                    for (String str : srcStr) {

                        //拿原始数据与过滤条件进行比对，如果包含，则加入过滤结果
                        if (-1 != str.toLowerCase().indexOf(prefix.toString())) {
                            filter.add(str);
                        }
                    }
                }
                // On an empty query this is srcStr itself, so after publishResults datas and
                // srcStr are the same list object.
                results.values = filter;
                results.count = filter.size();
            }
            //返回过滤的结果
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                //当前用于显示的Data，是过滤过后的数据
                datas = (List<String>) results.values;
            }
            //如果results.count > 0,刷新过滤后的数据
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

/*
 * Builds a fixed, in-memory hierarchy of schools, years, majors and classes and shows it as an
 * expandable tree in a ListView. initView finds the list, fills mDatas through initDatas and hands
 * both to TreeListViewAdapter. initDatas must run before the adapter is built, because the adapter
 * is given mDatas.
 */
package com.velratix.schoolu.activity.test;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.widget.treelistview.DataNode;
import com.velratix.schoolu.widget.treelistview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassRangeListActivity extends BaseActivity{
    private TreeListViewAdapter mAdapter;
    private List<DataNode> mDatas;
    private ListView mTree;


    /**
     * Each node's second argument is the first argument of another node, and -1 marks the
     * top-level entries. For example, node 12 points to 11, 11 to 9, 9 to 8, and 8 to -1, giving a
     * four-level branch.
     */
    private void initDatas() {
        mDatas = new ArrayList<DataNode>();
        mDatas.add(new DataNode(0, -1, "电子信息学院"));
        mDatas.add(new DataNode(1, 0, "2011级"));
        mDatas.add(new DataNode(2, 1, "信息工程"));
        mDatas.add(new DataNode(3, 1, "集成电路"));
        mDatas.add(new DataNode(4, 2, "信息工程1班"));
        mDatas.add(new DataNode(5, 2, "信息工程2班"));
        mDatas.add(new DataNode(6, 2, "信息工程3班"));
        mDatas.add(new DataNode(7, 3, "集成电路1班"));


        // A second top-level entry starts here, so the tree has two roots, ids 0 and 8.
        mDatas.add(new DataNode(8, -1, "计算机学院"));
        mDatas.add(new DataNode(9, 8, "2012级"));
        mDatas.add(new DataNode(10, 9, "软件工程"));
        mDatas.add(new DataNode(11, 9, "计算机科学与技术"));
        mDatas.add(new DataNode(12, 11, "计算机科学与技术1班"));
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mTree = (ListView) findViewById(R.id.sign_range_select);
        // initDatas is called before the adapter is created, because the adapter is given the list
        // it fills.
        initDatas();
        mAdapter = new TreeListViewAdapter(mTree, this, mDatas);
        mTree.setAdapter(mAdapter);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        // This layout and its list id are the same ones OrganizationRangeListActivity uses.
        return R.layout.start_sign_range_select;
    }
}

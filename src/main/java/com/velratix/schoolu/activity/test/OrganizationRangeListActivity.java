/*
 * Shows a fixed hierarchy of student organisations as an expandable tree, using the same layout
 * and adapter as ClassRangeListActivity. initView fills mDatas through initDatas before building
 * TreeListViewAdapter over the list.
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

public class OrganizationRangeListActivity extends BaseActivity {
    private TreeListViewAdapter mAdapter;
    private List<DataNode> mDatas;
    private ListView mTree;


    /**
     * Nodes 0 and 1 have parent -1 and form the two roots. Nodes 4 and 5 sit two levels below root
     * 0, through nodes 2 and 3, while node 6 hangs directly under root 1.
     */
    private void initDatas() {
        mDatas = new ArrayList<DataNode>();
        mDatas.add(new DataNode(0, -1, "官方组织"));
        mDatas.add(new DataNode(1, -1, "非官方组织"));

        mDatas.add(new DataNode(2, 0, "校级组织"));
        mDatas.add(new DataNode(3, 0, "院级组织"));
        mDatas.add(new DataNode(4, 2, "学生会"));
        mDatas.add(new DataNode(5, 3, "无线电协会"));
        mDatas.add(new DataNode(6, 1, "动漫协会"));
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
        // The data must exist before the adapter is constructed, so this call comes first.
        initDatas();
        mAdapter = new TreeListViewAdapter(mTree, this, mDatas);
        mTree.setAdapter(mAdapter);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.start_sign_range_select;
    }
}

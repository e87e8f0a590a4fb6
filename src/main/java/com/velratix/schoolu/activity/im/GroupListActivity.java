/*
 * Lists the user's groups from WholeUserInfoService's group map, grouped by the user's own role:
 * groups they own first, then groups they manage, then the rest. initListView rebuilds the adapter
 * each time it runs: at start, on the "broadcast_update_group_list" broadcast, and on any
 * GroupEvent posted through EventBus. The title bar's right item opens GroupCreateActivity, and
 * tapping a row opens ManageGroupDetailActivity for that group.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.im.groupdetail.ManageGroupDetailActivity;
import com.velratix.schoolu.adapter.GroupListAdapter;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.event.GroupEvent;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.widget.shl.StickyListHeadersListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected static final String TAG = GroupListActivity.class.getSimpleName();
    private GroupListAdapter mGroupListAdapter;
    private LinearLayout mainLy;
    private StickyListHeadersListView mListView;
    private TextView promptTv;
    private Button groupPushBtn;

    private void initListView() {
        // A null or empty map hides the list layout and shows the prompt text; the adapter is left
        // unchanged in that case.
        if (WholeUserInfoService.getInstance().getGroupInfoMap() != null &&
                WholeUserInfoService.getInstance().getGroupInfoMap().size() > 0) {
            // The map is turned into a list, split by role, and wrapped in a new adapter on every
            // refresh.
            mGroupListAdapter = new GroupListAdapter(this, sortGroupList(CommonUtils.toList(WholeUserInfoService.getInstance().getGroupInfoMap())));
            mListView.setAdapter(mGroupListAdapter);
            mainLy.setVisibility(View.VISIBLE);
            promptTv.setVisibility(View.GONE);
        } else {
            mainLy.setVisibility(View.GONE);
            promptTv.setVisibility(View.VISIBLE);
        }
    }

    private GroupListAdapter.GroupListData sortGroupList(List<GroupInfoBO> groups) {
        if (groups == null) {
            return null;
        }
        GroupListAdapter.GroupListData mGroupListData = new GroupListAdapter.GroupListData();
        List<GroupInfoBO> sortedGroupList = new ArrayList<>();
        List<GroupInfoBO> ownerList = new ArrayList<>();
        List<GroupInfoBO> managerList = new ArrayList<>();
        List<GroupInfoBO> otherList = new ArrayList<>();

        // role 1 = owner, 2 = manager, anything else = ordinary member
        for (GroupInfoBO groupInfoBO : groups) {
            // The role comes from the current user's own entry in each group's member map, looked
            // up by the user id.
            switch (groupInfoBO.getGroupMemberMap().get(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId()).getGroupUserRole()) {
                case 1:
                    ownerList.add(groupInfoBO);
                    break;
                case 2:
                    managerList.add(groupInfoBO);
                    break;
                // Role 3 and unknown roles both go to otherList.
                case 3:
                    otherList.add(groupInfoBO);
                    break;
                default:
                    otherList.add(groupInfoBO);
                    break;
            }
        }

        // Buckets are joined as owner, manager, other, and each keeps its input order; roles [3,
        // 1, 2, 1] for groups g1 to g4 give g2, g4, g3, g1.
        sortedGroupList.addAll(ownerList);
        sortedGroupList.addAll(managerList);
        sortedGroupList.addAll(otherList);

        // Each bucket is passed on as its own copy, while sortedGroupList is handed over as built.
        mGroupListData.ownerList = new ArrayList<GroupInfoBO>(ownerList);
        mGroupListData.managerList = new ArrayList<GroupInfoBO>(managerList);
        mGroupListData.otherList = new ArrayList<GroupInfoBO>(otherList);
        mGroupListData.sortedGroupList = sortedGroupList;

        return mGroupListData;
    }

    @Override
    public String getActivityTitle() {
        return "群组";
    }

    @Override
    protected void initData() {
        // mListView is assigned in initView, so this needs initView to have run first.
        mListView.setOnItemClickListener(this);
        initListView();
    }

    @Override
    protected void initView() {
        rightItem.setVisibility(View.VISIBLE);
        rightItem.setText("创建群组");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createGroupIntent = new Intent(GroupListActivity.this, GroupCreateActivity.class);
                startActivity(createGroupIntent);
            }
        });
        mainLy = (LinearLayout) findViewById(R.id.group_list_activity_main_ly);
        groupPushBtn = (Button) findViewById(R.id.group_list_activity_push_btn);
        groupPushBtn.setVisibility(View.GONE);
        mListView = (StickyListHeadersListView) findViewById(R.id.group_list_activity_lv);
        promptTv = (TextView) findViewById(R.id.group_list_activity_no_tv);
        // Registered here and unregistered in onDestroy, so events stop once the screen is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
        if (intent.getAction().equals("broadcast_update_group_list")) {
            initListView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread; every GroupEvent value falls
     * through to the default case, so all of them reload the list.
     */
    public void onEventMainThread(GroupEvent event) {
        switch (event) {
            case CREAT_GROUP:
            case DELETE_GROUP:
            case QUIT_GROUP:
            case ADD_GROUP:
            case KICK_SELF:
            default:
                initListView();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // The adapter maps the clicked position to its group, which is passed to the detail
        // screen.
        GroupInfoBO group = mGroupListAdapter.getItem(position);
        ManageGroupDetailActivity.jumpToActivity(group, mContext);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.group_list_activity;
    }

}

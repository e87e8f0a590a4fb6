/*
 * Lets the user pick classes from the school's academy, grade, major and class hierarchy and
 * returns the picks to the caller. initView shows a loading dialog and requests the school tree.
 * On an IO thread, switchData flattens the tree into schoolList and the tree adapter is built.
 * Then, on the main thread, the dialog closes and the adapter is attached to lvTree. The confirm
 * item reads the checked nodes from that adapter and finishes with RESULT_OK, so it does nothing
 * until a tree has loaded.
 */
package com.velratix.schoolu.activity.classlisttree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.dto.response.classlisttree.Academy;
import com.velratix.schoolu.model.dto.response.classlisttree.ClassList;
import com.velratix.schoolu.model.dto.response.classlisttree.GradeList;
import com.velratix.schoolu.model.dto.response.classlisttree.MajorList;
import com.velratix.schoolu.model.dto.response.classlisttree.SchoolTree;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.treelistview.DataNode;
import com.velratix.schoolu.widget.treelistview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClassListTreeActivity extends BaseActivity {
    ListView lvTree;
    /**
     * Read from the "isEdit" extra in initView and false when that extra is absent.
     */
    private boolean isSelected = false;

    TreeListViewAdapter mAdapter;
    LoadingDialog mDialog;
    /**
     * Flat, depth-first list of all tree nodes, filled by switchData through addNode; the index
     * and pid set on each node link it to its parent's position in this list.
     */
    List<DataNode> schoolList = new ArrayList<>();
    private Subscription mSubscription;


    @Override
    public String getActivityTitle() {
        return "选择班级";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_classlisttree;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        lvTree = (ListView) findViewById(R.id.lvTree);
        Intent intent = getIntent();
        isSelected= intent.getBooleanExtra("isEdit",false);
        mDialog = new LoadingDialog(mContext);
        mDialog.show();

        // Flattening the tree and constructing the adapter happen after
        // observeOn(Schedulers.io()), so that work runs off the main thread; only the second
        // observeOn below moves delivery back to the main thread for the view changes.
        mSubscription = CommonHttpUtils.getSchoolTree().observeOn(Schedulers.io()).doOnNext(new Action1<SchoolTree>() {
            @Override
            public void call(SchoolTree schoolTree) {
                bindTree(schoolTree);
            }

            private void bindTree(SchoolTree schoolTree) {
                switchData(schoolTree);
                mAdapter = new TreeListViewAdapter(lvTree, mContext, schoolList);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SchoolTree>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The dialog closes on any error, but a message appears only for
                        // HttpRejectException; other failures leave the screen empty with no
                        // adapter.
                        mDialog.dismiss();
                        if (e instanceof HttpRejectException) {
                            ToastUtils.toast(mContext, ((HttpRejectException) e).getErrorDescription());
                        }
                    }

                    @Override
                    public void onNext(SchoolTree schoolTree) {
                        showTree(schoolTree);
                    }

                    private void showTree(SchoolTree schoolTree) {
                        mDialog.dismiss();
                        // mAdapter was assigned in doOnNext for this same emission before it
                        // reached this subscriber, so it is set here.
                        lvTree.setAdapter(mAdapter);
                    }
                });

        setRightItem("确定");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null while the request is still running or after it failed; the tap is then
                // ignored and the activity stays open.
                if (mAdapter == null) {
                    return;
                }
                List<DataNode> checkedNodes = mAdapter.getCheckedNodes();
                ArrayList<Integer> classIdList = new ArrayList<Integer>();
                ArrayList<String> classNameList = new ArrayList<String>();
                for (DataNode node : checkedNodes) {
                    // Both result lists are filled in the same order, so entry n of classIdList
                    // and entry n of classNameList come from the same checked node.
                    classIdList.add(node.getIndex());
                    classNameList.add(node.getLabel());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("classNameList", classNameList);
                intent.putIntegerArrayListExtra("classIdList", classIdList);
                setResult(Activity.RESULT_OK, intent);
                ClassListTreeActivity.this.finish();
            }
        });
    }

    /**
     * Stamps the node with its own position and its parent's position, then appends it;
     * switchData's running index matches the node's real position in schoolList only when the list
     * starts empty.
     */
    protected void addNode(int index, int pid, DataNode node) {
        node.setIndex(index);
        node.setPid(pid);
        schoolList.add(node);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the subscriber's callbacks from being delivered once the activity is
        // destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Walks academies, grades, majors and classes depth first, giving each node the next index
     * and, as pid, the index of its enclosing node; academies get pid -1. Example: one academy
     * with one grade, one major and two classes gives indices 0 to 4 with pids -1, 0, 1, 2, 2.
     * schoolList is not cleared here, so a second call would append a second copy.
     */
    protected void switchData(SchoolTree schoolTree) {
        int index = 0;
        int gradePid = -1;
        //学院
        List<Academy> academyList = schoolTree.getSchoolTree().getAcademyList();
        for (int i = 0; i < academyList.size(); i++) {
            // Taken before the academy is added and index advances, so it equals the academy's own
            // index and becomes the pid of each of its grades.
            gradePid = index;
            Academy academyListBean = academyList.get(i);
            addNode(index, -1, new DataNode(academyListBean.getAcademyName(), academyListBean.getAcademyId()));
            index++;
            //年级
            List<GradeList> gradeList = academyListBean.getGradeList();
            for (int j = 0; j < gradeList.size(); j++) {
                // Same pattern one level down: the grade's index, read before index++, is the pid
                // of its majors, and classPid below does the same for classes.
                int majorPid = index;
                GradeList gradeListBean = gradeList.get(j);
                addNode(index, gradePid, new DataNode(gradeListBean.getGradeName(), gradeListBean.getGradeId()));
                index++;
                //专业
                List<MajorList> majorList = gradeListBean.getMajorList();
                for (int k = 0; k < majorList.size(); k++) {
                    int classPid = index;
                    MajorList majorListBean = majorList.get(k);
                    addNode(index, majorPid, new DataNode(majorListBean.getMajorName(), majorListBean.getMajorId()));
                    index++;
                    //班级
                    List<ClassList> classLists = majorListBean.getClassList();
                    for (int l = 0; l < classLists.size(); l++) {
                        ClassList classListBean = classLists.get(l);
                        addNode(index, classPid, new DataNode(classListBean.getClassName(), classListBean.getClassId()));
                        index++;
                    }
                }
            }
        }
    }
}

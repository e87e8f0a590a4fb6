/*
 * Backs a multi-select tag dialog that accepts one to three picks. myAdapter draws one checkbox
 * row per label and keeps the checked row positions in its own list. It mirrors them into the
 * outer checkedCount and checkedPositions, which ConfirmClickListener reads to hand the picks to
 * GroupCreateActivity. RowClickListener toggles a row's box when the row is tapped, and both
 * button listeners close the dialog. The dialog, activity and checkBox fields of the listeners
 * must be assigned before any click arrives.
 */
package com.velratix.schoolu.activity.im;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomCheckBox {
    private String[] labels;
    /**
     * Holds at most three positions, while checkedCount counts every check and can pass 3, which
     * the confirm button rejects.
     */
    int[] checkedPositions = new int[3];
    int checkedCount = 0;

    public CustomCheckBox(String[] labels) {
        this.labels = labels;
    }

    class myAdapter extends BaseAdapter{
        CustomCheckBox owner = CustomCheckBox.this;
        private LayoutInflater inflater;
        /**
         * Positions in the order they were checked; used to rebuild checkedPositions after an
         * uncheck.
         */
        private final List<Integer> selectedPositions=new ArrayList<Integer>();

        @Override
        public int getCount() {
            return owner.labels.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(inflater==null)
                inflater=LayoutInflater.from(parent.getContext());
            // A new row is inflated on every call, so each row gets its own fresh box and
            // listener.
            View itemView=inflater.inflate(R.layout.group_create_tag_item,null);
            ((TextView)itemView.findViewById(R.id.textView1)).setText(owner.labels[position]);
            // Shared by every row built, so checked rows stay checked each time getView runs.
            final List<Integer> selected=selectedPositions;
            final CheckBox box = (CheckBox)itemView.findViewById(R.id.radioButton1);
            if(box.isChecked()){
                box.setChecked(true);
            }
            // The tag is an Integer object, so selected.remove(box.getTag()) below removes by
            // value, not by index.
            box.setTag(new Integer(position));
            if(selected!=null){
                boolean isChecked=selected.contains(new Integer(position));
                // The checked state is restored before the listener is attached, so restoring does
                // not change the counts.
                box.setChecked(isChecked);
            }
            else {
                box.setChecked(false);
            }

            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton arg0,
                                             boolean isChecked)
                {
                    // 如果复选框被选中
                    if (isChecked)
                    {
                        // 如果该Item标签还未添加进去
                        if (!selected.contains(box.getTag()))
                        {
                            // 把改Item标签的位置添加进去
                            selected.add((Integer) box.getTag());
                        }
                        // 记录下每个被选中的Item的位置
                        if(owner.checkedCount<3)
                            owner.checkedPositions[owner.checkedCount]=position;
                        // A fourth check is counted but not stored, e.g. the count becomes 4 while
                        // the three slots keep the first three positions.
                        owner.checkedCount++;
                    }
                    else
                    {
                        if (selected.contains(box.getTag()))
                            // 把改Item标签的位置从集合中移除
                            selected.remove(box.getTag());
                        // 标签数量减1
                        owner.checkedCount--;
                        // The first slots are rewritten from the list, e.g. checks on 1, 4 and 6,
                        // then unchecking 4, give a list of [1, 6] and slots 1, 6, 6 with a count
                        // of 2, so the stale third slot is ignored.
                        for(int i=0;i<selected.size()&&i<3;i++)
                            owner.checkedPositions[i]=selected.get(i);
                    }
                }
            });
            return itemView;
        }
    }

    static class RowClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox tmpBox=(CheckBox)view.findViewById(R.id.radioButton1);
            // Toggling fires the box's onCheckedChanged, so row taps and box taps go through the
            // same counting code.
            tmpBox.setChecked(!tmpBox.isChecked());
        }
    }

    static class CancelClickListener implements View.OnClickListener{
        AlertDialog dialog;
        @Override
        public void onClick(View v) {
            dialog.cancel();
        }
    }

    static class ConfirmClickListener implements View.OnClickListener{
        AlertDialog dialog;
        GroupCreateActivity activity;
        CustomCheckBox checkBox;

        @Override
        public void onClick(View v) {
            // A count of 0 or above 3 only shows a toast; otherwise the count and the positions go
            // to the activity, and in every case the dialog closes.
            if(checkBox.checkedCount==0){
                ToastUtils.show(activity,"请至少选择一个标签");
            }
            else if(checkBox.checkedCount>3){
                ToastUtils.show(activity,"选择标签大于3个");
            }
            else{
                activity.setTag(checkBox.checkedCount,checkBox.checkedPositions);
                activity.updateTagViews();
            }
            dialog.cancel();
        }
    }
}

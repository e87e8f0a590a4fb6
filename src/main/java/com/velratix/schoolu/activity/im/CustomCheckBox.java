package com.velratix.schoolu.activity.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velratix.schoolu.R;

import java.util.ArrayList;
import java.util.List;

public class CustomCheckBox {
    private String[] labels;
    /**
     * Records up to three checked positions in the order they were checked. checkedCount itself
     * may grow past 3.
     */
    int[] checkedPositions = new int[3];
    int checkedCount = 0;

    /**
     * Rows are backed by owner.labels. getItem and getItemId both return the position.
     */
    class myAdapter extends BaseAdapter{
        CustomCheckBox owner = CustomCheckBox.this;
        private LayoutInflater inflater;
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
            View itemView=inflater.inflate(R.layout.group_create_tag_item,null);
            ((TextView)itemView.findViewById(R.id.textView1)).setText(owner.labels[position]);
            // Shared by every row built, so checked rows stay checked each time getView runs.
            final List<Integer> selected=selectedPositions;
            final CheckBox box = (CheckBox)itemView.findViewById(R.id.radioButton1);
            if(box.isChecked()){
                box.setChecked(true);
            }
            // The tag holds the row position so the listener can add or remove it from selected.
            box.setTag(new Integer(position));
            if(selected!=null){
                boolean isChecked=selected.contains(new Integer(position));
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
                        // Counted even past 3, so the confirm button can detect that more than
                        // three were checked.
                        owner.checkedCount++;
                    }
                    else
                    {
                        if (selected.contains(box.getTag()))
                            // 把改Item标签的位置从集合中移除
                            selected.remove(box.getTag());
                        // 标签数量减1
                        owner.checkedCount--;
                        for(int i=0;i<selected.size()&&i<3;i++)
                            owner.checkedPositions[i]=selected.get(i);
                    }
                }
            });
            return itemView;
        }
    }

}

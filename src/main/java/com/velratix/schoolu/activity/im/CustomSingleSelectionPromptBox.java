package com.velratix.schoolu.activity.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratix.schoolu.R;

public class CustomSingleSelectionPromptBox {
    String [] labels;
    /**
     * Defaults to 0, so the first label shows as chosen when the list opens.
     */
    private int selectedIndex=0;

    /**
     * Rows are backed by owner.labels. getItem and getItemId both return the position.
     */
    class myAdapter extends BaseAdapter {
        CustomSingleSelectionPromptBox owner = CustomSingleSelectionPromptBox.this;
        private LayoutInflater inflater;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            if(inflater==null)
                inflater=LayoutInflater.from(parent.getContext());
            View itemView=inflater.inflate(R.layout.group_create_classification_item,null);
            ImageView radio=(ImageView)itemView.findViewById(R.id.radioButton1);
            TextView label=(TextView)itemView.findViewById(R.id.textView1);
            // Only the row matching selectedIndex gets the filled radio; other rows keep the
            // layout's default.
            if(position==owner.selectedIndex)
                radio.setBackgroundResource(R.drawable.radio_true);
            label.setText(owner.labels[position]);
            return itemView;
        }
    }
}

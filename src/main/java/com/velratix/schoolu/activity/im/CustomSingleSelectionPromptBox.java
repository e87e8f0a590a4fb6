/*
 * Backs a single-choice classification dialog. myAdapter draws one row per label and marks the row
 * at selectedIndex with the radio_true drawable. ClassificationClickListener marks the tapped row,
 * closes the dialog, and reports the position and its label to GroupCreateActivity.
 * CancelClickListener only closes the dialog.
 */
package com.velratix.schoolu.activity.im;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratix.schoolu.R;

public class CustomSingleSelectionPromptBox {
    String [] labels;
    private int selectedIndex=0;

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
            // Only the row at selectedIndex gets radio_true; every other row keeps its layout's
            // default look, since each row is freshly inflated.
            if(position==owner.selectedIndex)
                radio.setBackgroundResource(R.drawable.radio_true);
            label.setText(owner.labels[position]);
            return itemView;
        }
    }

    static class CancelClickListener implements View.OnClickListener{
        AlertDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.cancel();
        }
    }

    static class ClassificationClickListener implements AdapterView.OnItemClickListener{
        AlertDialog dialog;
        GroupCreateActivity activity;
        CustomSingleSelectionPromptBox owner;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageView radio=(ImageView)view.findViewById(R.id.radioButton1);
            // Marks the tapped row's own view right away, before the dialog is cancelled.
            radio.setBackgroundResource(R.drawable.radio_true);
            dialog.cancel();
            // The same position picks the label from owner.labels, so the activity gets both the
            // index and its text.
            activity.setClassification(position);
            activity.updateClassfyView(owner.labels[position]);
        }
    }
}

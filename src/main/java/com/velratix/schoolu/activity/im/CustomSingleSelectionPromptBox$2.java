package com.velratix.schoolu.activity.im;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velratix.schoolu.R;

class CustomSingleSelectionPromptBox$2 implements AdapterView.OnItemClickListener{
    AlertDialog dialog;
    GroupCreateActivity activity;
    CustomSingleSelectionPromptBox owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is marked before closing. selectedIndex is left unchanged here.
        ImageView radio=(ImageView)view.findViewById(R.id.radioButton1);
        radio.setBackgroundResource(R.drawable.radio_true);
        dialog.cancel();
        // The position doubles as the classification value and as the index into owner.labels.
        activity.setClassification(position);
        activity.updateClassfyView(owner.labels[position]);
    }
}

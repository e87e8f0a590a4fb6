package com.velratix.schoolu.activity.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.velratix.schoolu.R;

class CustomCheckBox$1 implements AdapterView.OnItemClickListener{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping anywhere on the row toggles its checkbox, which triggers the checkbox listener
        // that updates the counts.
        CheckBox tmpBox=(CheckBox)view.findViewById(R.id.radioButton1);
        tmpBox.setChecked(!tmpBox.isChecked());
    }
}

package com.velratix.schoolu.activity;

import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.bo.MenuItem;
import com.velratix.schoolu.service.SysMenuResService;

/**
 * Base of menu screens: a row tagged with its menu id under R.id.menu_id runs that menu's action.
 */
public abstract class MenuActivity extends BaseActivity {

    protected void initItemView(View view, MenuItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysMenuResService.getInstance().getAction((Long) v.getTag(R.id.menu_id)).execute(mContext);
            }
        });
    }
}

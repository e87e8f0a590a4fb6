/*
 * Base class for the history drill-down lists. It reads the shared HistoryQueryRequirement and the
 * screen title from the launching intent, and each subclass fills the requirement in before
 * starting the next screen.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import com.velratix.schoolu.activity.signin.SimpleExpandableListActivity;
import com.velratix.schoolu.model.dto.response.sign.HistoryQueryRequirement;

public abstract class SimpleHistoryExpandableListActivity extends SimpleExpandableListActivity {
    protected HistoryQueryRequirement hisRequirement;

    @Override
    protected boolean getLastActivityData() {
        // This is null if the launching intent carried no such extra.
        hisRequirement = getIntent().getParcelableExtra("hisRequirement");
        return true;
    }

    @Override
    public String getActivityTitle() {
        return getIntent().getStringExtra("title");
    }
}

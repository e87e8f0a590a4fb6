package com.velratix.schoolu.activity.askleave.staff;

import android.view.View;

/**
 * Agree button: sends AGREE_ASK (2) with the loaded leave id and the leaveNoteId extra.
 */
class HandleLeaveApplicationActivity$1$1 implements View.OnClickListener {
    final HandleLeaveApplicationActivity$1 detailListener;

    HandleLeaveApplicationActivity$1$1(HandleLeaveApplicationActivity$1 detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onClick(View v) {
        detailListener.activity.dealLeaveAsk(detailListener.activity.data.getLeaveId(), detailListener.activity.curNoteId, 2);
    }
}

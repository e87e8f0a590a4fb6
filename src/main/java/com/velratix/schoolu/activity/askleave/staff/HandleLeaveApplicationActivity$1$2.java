package com.velratix.schoolu.activity.askleave.staff;

import android.view.View;

/**
 * Reject button: sends REJECT_ASK (3) with the loaded leave id and the leaveNoteId extra.
 */
class HandleLeaveApplicationActivity$1$2 implements View.OnClickListener {
    final HandleLeaveApplicationActivity$1 detailListener;

    HandleLeaveApplicationActivity$1$2(HandleLeaveApplicationActivity$1 detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onClick(View v) {
        detailListener.activity.dealLeaveAsk(detailListener.activity.data.getLeaveId(), detailListener.activity.curNoteId, 3);
    }
}

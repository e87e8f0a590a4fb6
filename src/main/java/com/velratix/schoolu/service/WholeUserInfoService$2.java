package com.velratix.schoolu.service;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.bo.StaffInfo;
import com.velratix.schoolu.model.bo.StudentInfo;
import com.velratix.schoolu.model.bo.SysUserInfo;
import com.velratix.schoolu.model.bo.TermInfo;

import java.util.List;

/**
 * Restores the cached state from the local database and the simple info store on the executor
 * thread. Any exception, including a missing or unreadable stored value, falls back to a full
 * server load with the same listener.
 */
class WholeUserInfoService$2 implements Runnable {
    final WholeUserInfoService service;

    final WholeUserInfoService.OnIMInfoLoadedListener listener;

    final long userId;
    WholeUserInfoService$2(WholeUserInfoService service1 , long l, WholeUserInfoService.OnIMInfoLoadedListener listener) {
        service = service1;
        userId = l;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            GroupInfoService.getInstance().classifyGroups(userId);
            UserInfoService.getInstance().loadRelations(userId);
            service.termInfo = SimpleInfoStoreService.getInstance().getInfo("cur_term_info", TermInfo.class);
            service.staffInfo = SimpleInfoStoreService.getInstance().getInfo("staff_info", StaffInfo.class);
            service.studentInfo = SimpleInfoStoreService.getInstance().getInfo("student_info", StudentInfo.class);
            service.sysUserInfo = SimpleInfoStoreService.getInstance().getInfo("cur_sys_user_info", SysUserInfo.class);
            // A generic list has no Class to pass, so the role list is read as a raw string
            // together with the List<SysRole> type token.
            service.sysRoleList = (List)CommonUtils.gson.fromJson(SimpleInfoStoreService.getInstance().getInfoString("sys_role_list"), (new WholeUserInfoService$2$1(this)).getType());
            listener.onLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            service.loadFromServer(userId, listener);
        }
    }
}

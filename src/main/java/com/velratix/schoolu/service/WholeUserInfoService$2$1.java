package com.velratix.schoolu.service;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.model.bo.SysRole;

import java.util.List;

/**
 * Captures List<SysRole> as a generic type so Gson can handle the stored role list.
 */
class WholeUserInfoService$2$1 extends TypeToken<List<SysRole>> {
    final WholeUserInfoService$2 outerTask;

    WholeUserInfoService$2$1(WholeUserInfoService$2 outerTask) {
        this.outerTask = outerTask;
    }
}

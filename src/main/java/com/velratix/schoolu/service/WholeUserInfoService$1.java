package com.velratix.schoolu.service;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.GetUserWholeInfoResult;

import okhttp3.Response;

/**
 * Server callback for the full-info request. The database writes and map rebuild are moved off the
 * callback thread onto the shared executor. On error, the server message goes straight to the
 * listener.
 */
class WholeUserInfoService$1 implements OKHttpUtils.CallSeverAPIListener<GetUserWholeInfoResult> {
    final WholeUserInfoService service;

    final WholeUserInfoService.OnIMInfoLoadedListener listener;

    WholeUserInfoService$1(WholeUserInfoService service, WholeUserInfoService.OnIMInfoLoadedListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onError(int i, String s) {
        listener.onFailed(s);
    }

    @Override
    public void onSuccess(Response response, GetUserWholeInfoResult body) {
        XYContext.getInstance().getExecutor().execute(new WholeUserInfoService$1$1(this, body));
    }
}

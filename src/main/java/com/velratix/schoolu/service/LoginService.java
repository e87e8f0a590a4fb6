/*
 * Runs the login sequence as a single shared instance. The account and password are checked
 * locally and then sent to the server. On success, the session value from the Set-Cookie header is
 * saved, the user's data is loaded, and the instant-messaging client is connected. Each stage
 * moves on by posting a numbered message to the shared handler. All stages read the userId and
 * loginListener fields, which are written by whichever entry method ran last. checkLogin takes the
 * same path for a saved account, but it loads the existing local data instead of clearing and
 * reloading it.
 */
package com.velratix.schoolu.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velratix.schoolu.RongCloudEvent;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.PreferenceUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.listener.OnLoginListener;
import com.velratix.schoolu.model.dto.UserIdDTO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.ReGetRCTokenResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.Response;

public class LoginService {
    protected static final String TAG = LoginService.class.getSimpleName();
    private static LoginService instance = null;

    /**
     * Created on the first call. The handler field is built in the constructor, so it is tied to
     * the looper of the thread making that first call, and that thread must have one.
     */
    public static LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }


    /**
     * Account id taken from the login response or from saved preferences. Handler stages 0, 1 and
     * 3 read it, so it must be set before those messages are posted.
     */
    long userId;

    /**
     * Receives every progress and failure report. Each entry call replaces it, so reports from an
     * earlier login still in flight go to the newest listener.
     */
    OnLoginListener loginListener = null;

    /**
     * 登录接口
     *
     * @param userName
     * @param password
     * @param type
     * @param listener
     */

    public void loginWithType(final String userName, final String password, int type, OnLoginListener listener) {
        // Stored before validation. validateInput then assigns it again and substitutes a no-op
        // listener when it is null.
        loginListener = listener;
        if (validateInput(userName, password, listener)) {
            CommonHttpUtils.loginWithSchool(
                    userName,
                    password,
                    type,
                    new OKHttpUtils.CallSeverAPIListener<UserIdDTO>() {

                        @Override
                        public void onError(int statusCode, String message) {
                            // Code 1 marks a rejected login or a failed request on the server
                            // side, unlike code 0, which validateInput uses for local checks.
                            loginListener.onLoginFailed(1, message);
                        }

                        @Override
                        public void onSuccess(final Response response, UserIdDTO t) {
                            // Here onLoginError carries progress text, not a failure.
                            loginListener.onLoginError("登录验证成功,正在加载枚举资源");
                            // Keeps the value of the first cookie pair. For "SESSION=abc; Path=/",
                            // splitting on ';' gives "SESSION=abc", and then splitting on '=' and
                            // taking index 1 gives "abc".
                            String cookie = response.header("Set-Cookie").split(";")[0].split("=")[1];
                            // Persisted for later launches and also set on the shared context for
                            // the current session.
                            PreferenceUtils.saveXyToken(cookie);
                            XYContext.getInstance().setToken(cookie);
                            userId = t.getUserId();
                            // Stage 1 clears and reloads the user's data and then moves on to
                            // connecting messaging.
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
            );

        }
    }

    /**
     * Same flow as loginWithType without the type argument. The callbacks rely on validateInput
     * having stored the listener in loginListener.
     */
    public void login(final String userName, final String password, OnLoginListener listener) {
        if (validateInput(userName, password, listener)) {
            CommonHttpUtils.login(
                    userName,
                    password,
                    new OKHttpUtils.CallSeverAPIListener<UserIdDTO>() {

                        @Override
                        public void onError(int statusCode, String message) {
                            loginListener.onLoginFailed(1, message);
                        }

                        @Override
                        public void onSuccess(final Response response, UserIdDTO t) {
                            loginListener.onLoginError("登录验证成功,正在加载枚举资源");
                            String cookie = response.header("Set-Cookie").split(";")[0].split("=")[1];
                            PreferenceUtils.saveXyToken(cookie);
                            XYContext.getInstance().setToken(cookie);
                            userId = t.getUserId();
                            // Continues at stage 1, exactly as loginWithType does.
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
            );

        }
    }

    /**
     * 判断登陆参数是否合法
     *
     * @param userName
     * @param password
     * @param listener
     * @return
     */
    public boolean validateInput(final String userName, final String password, OnLoginListener listener) {
        // The checks run in order and only the first failure is reported, always with code 0. A
        // null listener becomes a no-op so that every later stage can call it without checking for
        // null.
        loginListener = listener;
        if (loginListener == null)
            loginListener = new OnLoginListener() {
                @Override
                public void onLoginSuccess() {

                }

                @Override
                public void onLoginFailed(int errorCode, String errorInfo) {

                }

                @Override
                public void onLoginError(String errorInfo) {

                }
            };
        if (TextUtils.isEmpty(userName)) {
            loginListener.onLoginFailed(0, "传入账号为空");
        } else if (userName.length() >= 100) {
            loginListener.onLoginFailed(0, "传入账号长度过长");
        } else if (CommonUtils.isInvalidAccount(userName)) {
            loginListener.onLoginFailed(0, "传入账号格式错误");
        } else if (TextUtils.isEmpty(password)) {
            loginListener.onLoginFailed(0, "传入密码为空");
        } else if (password.length() >= 100) {
            loginListener.onLoginFailed(0, "传入密码长度过长");
        } else {
            // Reached only when every check passes. Callers send the login request only when this
            // returns true.
            return true;
        }
        return false;
    }

    /**
     * Message numbers are: 0 to load local data, 1 to clear and reload, 2 to connect messaging, 3
     * to fetch a new messaging token, and 4 to connect with that new token.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 去加载用户资源信息
                case 0:
                    try {
                        // Reached from checkLogin. The saved account's local data is loaded
                        // without clearing, and success moves on to stage 2.
                        LoadDataService.getInstance().loadLocalData(userId, new LoadDataService.OnloadDataListener() {
                            @Override
                            public void onSuccess() {
                                handler.obtainMessage(2).sendToTarget();
                            }

                            @Override
                            public void onFailure(int status, String errorInfo) {
                                // Load statuses 1 to 5 map to failure codes 2 to 6, and any other
                                // status becomes -1.
                                switch (status) {
                                    case 1:
                                        loginListener.onLoginFailed(2, errorInfo);
                                        break;
                                    case 2:
                                        loginListener.onLoginFailed(3, errorInfo);
                                        break;
                                    case 3:
                                        loginListener.onLoginFailed(4, errorInfo);
                                        break;
                                    case 4:
                                        loginListener.onLoginFailed(5, errorInfo);
                                        break;
                                    case 5:
                                        loginListener.onLoginFailed(6, errorInfo);
                                        break;
                                    default:
                                        loginListener.onLoginFailed(-1, errorInfo);
                                        break;
                                }
                            }

                            @Override
                            public void onMessage(String s) {
                                loginListener.onLoginError(s);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception thrown while starting the load is reported as a local
                        // database failure with code 4.
                        loginListener.onLoginFailed(4, "本地数据库异常");
                    }
                    break;
                case 1:
                    try {
                        // Reached after a fresh login, and reloads data for userId after clearing
                        // it. Unlike stage 0, a load status of 5 falls through to -1 here.
                        LoadDataService.getInstance().cleanAndLoad(userId, new LoadDataService.OnloadDataListener() {
                            @Override
                            public void onSuccess() {
                                handler.obtainMessage(2).sendToTarget();
                            }

                            @Override
                            public void onFailure(int status, String errorInfo) {
                                switch (status) {
                                    case 1:
                                        loginListener.onLoginFailed(2, errorInfo);
                                        break;
                                    case 2:
                                        loginListener.onLoginFailed(3, errorInfo);
                                        break;
                                    case 3:
                                        loginListener.onLoginFailed(4, errorInfo);
                                        break;
                                    case 4:
                                        loginListener.onLoginFailed(5, errorInfo);
                                        break;
                                    default:
                                        loginListener.onLoginFailed(-1, errorInfo);
                                        break;
                                }
                            }

                            @Override
                            public void onMessage(String s) {
                                loginListener.onLoginError(s);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginListener.onLoginFailed(4, "本地数据库异常");
                    }
                    break;
                // 重新连接融云
                case 2:
                    // The context's userId field holds the messaging token, since stage 3 stores
                    // each fetched token there. When it is empty, a new token is fetched before
                    // connecting.
                    if (XYContext.getInstance().getUserId() == null) {
                        loginListener.onLoginError("即时通讯令牌失效，正在重新获取");
                        handler.obtainMessage(3).sendToTarget();
                        break;
                    }
                    // A client in any state other than DISCONNECTED is disconnected and logged
                    // out, so that connect starts without a live session.
                    if (RongIM.getInstance().getRongIMClient() != null &&
                            RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() != null &&
                            RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                        RongIM.getInstance().disconnect();
                        RongIM.getInstance().logout();
                    }
                    //连接融云服务器
                    RongIM.connect(XYContext.getInstance().getUserId(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            loginListener.onLoginError("即时通讯令牌失效，正在重新获取");
                            handler.obtainMessage(3).sendToTarget();
                        }

                        @Override
                        public void onSuccess(String userId) {
                            RongCloudEvent.getInstance().registerListeners();
                            // Listeners are registered before success is reported, so the caller
                            // only sees success once event handling is in place.
                            loginListener.onLoginSuccess();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            loginListener.onLoginFailed(5, "连接即时通讯服务器失败");
                        }
                    });
                    break;
                // 重新获取融云token
                case 3:
                    // Requests a new token for userId, and any failure ends the sequence with code
                    // 5.
                    IMHttpUtils.getRyToken(
                            userId,
                            new OKHttpUtils.CallSeverAPIListener<ReGetRCTokenResult>() {
                                @Override
                                public void onError(int statusCode, String message) {
                                    loginListener.onLoginFailed(5, "重新即时通讯令牌失败");
                                }

                                @Override
                                public void onSuccess(Response response, ReGetRCTokenResult t) {
                                    // Stored where stages 2 and 4 read the token, and stage 4 then
                                    // connects with it.
                                    XYContext.getInstance().setUserId(t.getRyToken());
                                    handler.obtainMessage(4).sendToTarget();
                                    loginListener.onLoginError("重新获取令牌成功，正在连接即时通讯服务器");
                                }
                            }
                    );
                    break;
                case 4:
                    DebugUtils.log(TAG, "REGET_RCLOUD_TOKEN_SUCCESS");

                    //连接融云服务器
                    if (RongIM.getInstance().getRongIMClient() != null &&
                            RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() != null &&
                            RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                        RongIM.getInstance().disconnect();
                        RongIM.getInstance().logout();
                    }
                    // Same connection as stage 2, except that an incorrect token now ends with
                    // code 6 instead of retrying, so the token refresh cannot repeat.
                    RongIM.connect(XYContext.getInstance().getUserId(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            loginListener.onLoginFailed(6, "即时通讯令牌失效，请电话联系客服解决");
                        }

                        @Override
                        public void onSuccess(String userId) {
                            RongCloudEvent.getInstance().registerListeners();
                            loginListener.onLoginSuccess();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            loginListener.onLoginFailed(5, "连接即时通讯服务器失败");
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 使用已保存的登录账号校验登录状态，校验通过后加载本地数据并连接融云
     */
    public void checkLogin(final OnLoginListener listener) {
        loginListener = listener;
        // Expects the saved login id to be numeric. This userId is the account that stage 0 loads
        // data for.
        userId = Long.parseLong(PreferenceUtils.getLoginId());
        CommonHttpUtils.getImUserInfoByUserId(
                userId,
                new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int statusCode, String message) {
                        // A 401 means the saved session is no longer accepted and is reported as
                        // code 7. Any other error passes its HTTP status through as the failure
                        // code.
                        if (statusCode == 401) {
                            listener.onLoginFailed(7, "校缘token失效，请重新登陆");
                        } else {
                            listener.onLoginFailed(statusCode, message);
                        }
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult t) {
                        // Stage 0 loads the existing local data rather than clearing it, then
                        // connects messaging.
                        handler.obtainMessage(0).sendToTarget();
                    }
                }
        );
    }
}

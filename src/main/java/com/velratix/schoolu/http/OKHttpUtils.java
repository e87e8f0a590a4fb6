/*
 * Wraps one shared OkHttpClient to send form and multipart POSTs whose single "para" field may be
 * AES-encrypted, and to download files to disk. Each API reply is parsed as a BaseResponse
 * envelope: code 200 unwraps its data field, decrypting it when asked, and parses that into the
 * caller's class, while other codes become errors. Results reach callers either through Rx
 * Observables observed on the main thread or through listener callbacks posted to a main-looper
 * Handler, because OkHttp runs its Callback methods on its own background threads. Requests that
 * carry a token add a Cookie built from XYContext's token and the telephony device id.
 */
package com.velratix.schoolu.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.velratix.schoolu.App;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.HttpUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.model.dto.response.BaseResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * okhttp封装
 */
public class OKHttpUtils {
    /**
     * Shared by every request here. It is package-private so the static nested
     * FormRequestSubscribe can reach it through its utils field.
     */
    OkHttpClient client = new OkHttpClient();
    /**
     * Holds the single instance that getInstance creates lazily.
     */
    private static OKHttpUtils instance;
    /**
     * Bound to the main looper. Every notify helper posts through it, so listener methods run on
     * the UI thread and not on OkHttp's callback thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private OKHttpUtils() {
    }


    protected static final String TAG = OKHttpUtils.class.getSimpleName();

    /**
     * Double-checked creation. The outer check skips locking once the instance exists. The inner
     * check, inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static OKHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OKHttpUtils.class) {
                if (instance == null) {
                    instance = new OKHttpUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Builds a POST with one form field. The Cookie is added only when a token exists, e.g. token
     * "abc" and device id "123" give "token=abc; deviceId=123;".
     */
    final Request buildTokenFormRequest(String url, String paraName, String vlaue) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(paraName, vlaue);
        FormBody formBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(formBody);

        // The device id is read on every call, even when no token is present and it ends up
        // unused.
        String deviceId = ((TelephonyManager) App.getAppContext().getSystemService
                (Context
                        .TELEPHONY_SERVICE)).getDeviceId();

        // With a null token the request goes out with no Cookie header at all.
        if (XYContext.getInstance().getToken() != null) {
            //请求头添加cookie: token 和 deviceId
            requestBuilder.addHeader("Cookie", "token=" + XYContext.getInstance()
                    .getToken() + "; deviceId=" + deviceId + ";");
        }

        Request request = requestBuilder.build();
        // Logs the form body serialized through the shared Gson instance.
        DebugUtils.log(TAG, "http post request:" + CommonUtils.gson.toJson(request
                .body()));
        // 日志中不输出带token的Cookie
        DebugUtils.log(TAG, "http post request:" + CommonUtils.gson.toJson(request
                .headers().newBuilder().removeAll("Cookie").build()));
        return request;
    }

    /**
     * Same single-field form POST, but with no Cookie header. Used by callSeverApiWithoutToken and
     * FormRequestSubscribe.
     */
    private Request buildFormRequest(String url, String paraName, String vlaue) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(paraName, vlaue);
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        DebugUtils.log(TAG, "http post header:" + CommonUtils.gson.toJson(request
                .headers()));
        return request;

    }

    //使用multipart发送文件
    private Request buildMultipartRequest(String url, String paraName, String vlaue,
                                          String[] fileKeys, File[] files) {
        // The first part is the plain text field named paraName with no media type, followed by
        // one file part per entry in files.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addPart(Headers.of("Content-Disposition", "form-data; " +
                        "name=\"" + paraName + "\""),
                RequestBody.create
                        (null, vlaue));
        // fileKeys[i] names files[i], so fileKeys must have at least as many entries as files or
        // the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            String filename = f.getName();
            // The part's media type is guessed from the file name's extension by getMimeType.
            RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(filename)), f);
            builder.addPart(Headers.of("Content-Disposition", "form-data; " +
                            "name=\"" + fileKeys[i] + "\"; filename=\"" + filename + "\""),
                    requestBody);
        }
        MultipartBody body = builder.build();
        String deviceId = ((TelephonyManager) App.getAppContext().getSystemService
                (Context
                        .TELEPHONY_SERVICE)).getDeviceId();
        // Unlike buildTokenFormRequest, the Cookie here is added without checking the token first.
        Request request = new Request.Builder()
                .addHeader("Cookie", "token=" + XYContext.getInstance().getToken() + "; deviceId=" + deviceId + ";")
                .url(url)
                .post(body)
                .build();
        return request;
    }

    /**
     * Hops to the main thread before calling listener.onError, so callers may touch views in their
     * handler.
     */
    private <T> void notifyApiError(final int code, final
    String message, final CallSeverAPIListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Also passes the raw Response, whose body has already been read to a string by the caller, so
     * listeners cannot read it again.
     */
    private <T> void notifySuccess(final Response response, final T data, final
    CallSeverAPIListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                listener.onSuccess(response, data);
            }
        });
    }


    /**
     * Package-private, unlike the other download notifiers, and posts onStart to the main thread.
     */
    final void notifyDownloadStart(final DownloadFileListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
    }

    private void notifyDownloadProgress(final int progress, final DownloadFileListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    private void notifyDownloadFinished(final String path, final
    DownloadFileListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(path);
            }
        });
    }

    /**
     * Static so that the static nested FormRequestSubscribe can log through it without an
     * instance.
     */
    static void logMessage(String message) {
        DebugUtils.log(TAG, message);
    }

    /**
     * 可链式调用的查询网络接口
     */
    public <T> Observable<T> requestObservable(final String url, final String para,
                                               final Class<T> responseClass, final boolean encrypted) {
        // Nothing is sent until subscribe, and each subscription sends its own request. If
        // encryption fails, the subscriber gets HttpRejectException(-1, ...) and no request is
        // made.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                DebugUtils.log(TAG, "para:" + para);
                String jiamiedPara = "";
                if (encrypted) {//加密的
                    try {
                        jiamiedPara = AESUtils.encrypt(para);
                    } catch (Exception e) {
                        subscriber.onError(new HttpRejectException(-1, "加密错误"));
                        return;
                    }
                } else {
                    jiamiedPara = para;
                }
                DebugUtils.log(TAG, "callSeverAPIForJSON url:" + url);
                logMessage("para:" + jiamiedPara);
                // The call is asynchronous. The subscriber methods below fire on OkHttp's thread,
                // and the trailing observeOn moves their delivery to the main thread.
                client.newCall(buildTokenFormRequest(url, "para", jiamiedPara)).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String content = response.body().string();
                            BaseResponse json = CommonUtils.gson.fromJson(content,
                                    BaseResponse.class);
                            // Any code other than 200, 401 included, is thrown into the catch
                            // below, so the subscriber's onError gets an HttpRejectException
                            // carrying the server's code and message.
                            if (json.getCode() == 200) {
                                String decrpted = "";
                                if (encrypted) {
                                    decrpted = (AESUtils.decrypt(json.getData()));
                                } else {
                                    decrpted = json.getData();
                                }

                                DebugUtils.log(TAG, "http decrpted data:" +
                                        decrpted);
                                T jsono = (CommonUtils.gson.fromJson(decrpted,
                                        responseClass));
                                subscriber.onNext(jsono);
                            } else {
                                throw new HttpRejectException(json.getCode(), json.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as callSeverApiChecked with the network check turned off.
     */
    public <T> void callSeverApiUnchecked(String url, String para, CallSeverAPIListener<T> listener,
                                          Class<T>
                                                  responseClass, boolean encrypted) {
        callSeverApiChecked(url, para, listener, responseClass, encrypted, false);
    }

    /**
     * When checkNetwork is true and HttpUtils reports no network, only the settings dialog is
     * shown: no request is sent and the listener is never called.
     */
    public <T> void callSeverApiChecked(String url, String para, CallSeverAPIListener<T>
            listener, Class<T> responseClass, boolean encrypted, boolean checkNetwork) {
        // The dialog is built and shown on the caller's thread, so a checked call must come from
        // the UI thread.
        if (checkNetwork && (HttpUtils.getNetType() == HttpUtils.NET_TYPE.NET_NO)) {
            showNetworkErrorDialog();
        } else {
            // para is sent unchanged here. The encrypted flag only decides whether the response
            // data is decrypted.
            logMessage("para:" + para);
            client.newCall(buildTokenFormRequest(url, "para", para)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyApiError(-1,
                            "网络异常", listener);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String content = response.body().string();
                        BaseResponse json = CommonUtils.gson.fromJson(content,
                                BaseResponse.class);
                        // Three outcomes: 200 parses the data and reports success, 401 shows a
                        // toast and returns to login without calling the listener, and any other
                        // code reports the server's code and message.
                        if (json.getCode() == 200) {
                            String decrpted = "";
                            if (encrypted) {
                                decrpted = (AESUtils.decrypt(json.getData()));
                            } else {
                                decrpted = json.getData();
                            }

                            DebugUtils.log(TAG, "http decrpted data:" +
                                    decrpted);
                            T jsono = (CommonUtils.gson.fromJson(decrpted,
                                    responseClass));

                            notifySuccess(response, jsono, listener);
                        } else if (json.getCode() == 401) {
                            ToastUtils.showToast(App.getAppContext(), "您的token已经过期,请重新登陆");
                            ActivityController.backToLogin();
                        } else {
                            DebugUtils.log(TAG, "http failed: code " + json.getCode() + "   msg" + json
                                    .getMessage());
                            notifyApiError(json.getCode(), json.getMessage(),
                                    listener);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in this block, whether from reading the body, parsing JSON
                        // or decrypting, is reported as code -1 with the same decryption-error
                        // text.
                        notifyApiError(-1, "解密异常", listener);
                    }
                }
            });
        }

    }

    // 不带token的请求
    public <T> void callSeverApiWithoutToken(String url, String para, CallSeverAPIListener<T> listener,
                                             Class<T> responseClass, boolean encrypted) {
        // Uses buildFormRequest, so no Cookie is sent. A 401 reply gets no special handling here
        // and goes to listener.onError like any other non-200 code.
        DebugUtils.log(TAG, "callSeverAPIForJSON url:" + url);
        logMessage("para:" + para);
        client.newCall(buildFormRequest(url, "para", para)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyApiError(-1,
                        "网络异常", listener);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String content = response.body().string();
                    BaseResponse json = CommonUtils.gson.fromJson(content,
                            BaseResponse.class);
                    if (json.getCode() == 200) {
                        String decrpted = "";
                        if (encrypted) {
                            decrpted = (AESUtils.decrypt(json.getData()));
                        } else {
                            decrpted = json.getData();
                        }

                        DebugUtils.log(TAG, "http decrpted data:" +
                                decrpted);
                        T jsono = (CommonUtils.gson.fromJson(decrpted,
                                responseClass));

                        notifySuccess(response, jsono, listener);
                    } else {
                        notifyApiError(json.getCode(), json.getMessage(),
                                listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    notifyApiError(-1, "解密异常", listener);
                }
            }
        });
    }


    /**
     * Looks the MIME type up in the JDK's file-name map from the extension, e.g. "photo.jpg" gives
     * "image/jpeg". An extension the map does not know falls back to application/octet-stream.
     */
    private String getMimeType(String filename) {
        String mime = URLConnection.getFileNameMap().getContentTypeFor
                (filename);
        if (mime == null) {
            mime = "application/octet-stream";
        }
        return mime;
    }

    /**
     * Always encrypts para, whatever the caller wants, and always decrypts the response data on
     * success.
     */
    public <T> Observable<T> uploadObservable(final String url, final String para, final String[] fileKeys,
                                              final String[] files,
                                              final Class<T> responseClass) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                DebugUtils.log(TAG, "callSeverAPIForJSON url:" + url);
                logMessage(para);
                // Converts each path string to a File in the same order, keeping the pairing with
                // fileKeys.
                File[] compoi = new File[files.length];
                String jiamiedPara = "";
                try {
                    jiamiedPara = AESUtils.encrypt(para);
                } catch (Exception e) {
                    subscriber.onError(new HttpRejectException(-1, "加密错误"));
                    return;
                }// 加密请求参数
                for (int i = 0; i < files.length; i++) {
                    compoi[i] = new File(files[i]);
                }
                client.newCall(buildMultipartRequest(url, "para", jiamiedPara, fileKeys,
                        compoi)).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String content = response.body().string();
                            DebugUtils.log("lihua", content);
                            BaseResponse json = CommonUtils.gson.fromJson(content,
                                    BaseResponse.class);
                            if (json.getCode() == 200) {
                                T jsono = (CommonUtils.gson.fromJson(AESUtils.decrypt
                                                (json.getData()),
                                        responseClass));
                                subscriber.onNext(jsono);
                            } else {
                                // On 401 it shows a toast and returns to login, then falls through
                                // to onCompleted, so the subscriber completes without any onNext.
                                if (json.getCode() == 401) {
                                    ToastUtils.showToast(App.getAppContext(), "您的token已经过期,请重新登陆");
                                    ActivityController.backToLogin();
                                } else {
                                    throw new HttpRejectException(json.getCode(), json.getMessage());
                                }
                            }
                            // Reached after both the 200 branch and the 401 branch; any other code
                            // jumps to the catch instead.
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);

                        }

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Listener form of upload. para is sent as given with no encryption, yet a 200 response's data
     * is always decrypted. A network failure reports code -1 with a network-error message.
     */
    public <T> void uploadFiles(String url, String para, String[] fileKeys,
                                String[] files,
                                final CallSeverAPIListener<T> listener, final Class<T>
                                        responseClass) {
        DebugUtils.log(TAG, "callSeverAPIForJSON url:" + url);
        logMessage(para);
        File[] compoi = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            compoi[i] = new File(files[i]);
        }
        client.newCall(buildMultipartRequest(url, "para", para, fileKeys,
                compoi)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                notifyApiError(-1, "网络错误", listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String content = response.body().string();
                    BaseResponse json = CommonUtils.gson.fromJson(content,
                            BaseResponse.class);
                    if (json.getCode() == 200) {
                        T jsono = (CommonUtils.gson.fromJson(AESUtils.decrypt
                                        (json.getData()),
                                responseClass));
                        notifySuccess(response, jsono, listener);
                    } else {
                        notifyApiError(json.getCode(), json.getMessage(),
                                listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyApiError(-1, "解密异常", listener);

                }
            }
        });
    }


    /**
     * Deletes any existing file at filePath, then streams the body into it. filePath must have a
     * parent directory, since getParentFile() would return null otherwise.
     */
    public void downloadFile(String url, String filePath,
                             final DownloadFileListener listener) {
        DebugUtils.log(TAG, "start download:" + url + ",download file path:" +
                filePath);
        File des = new File(filePath);
        if (des.exists()) {
            des.delete();
        }
        // The result of mkdirs is ignored. If the directories cannot be created, opening the
        // FileOutputStream throws and the error goes to listener.onError.
        des.getParentFile().mkdirs();
        final File destFile = des;
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // contentLength() is -1 when the server sends no length, and in that case no
                // progress is reported.
                long total = response.body().contentLength();

                InputStream inputStream = response.body()
                        .byteStream();

                FileOutputStream fos = null;
                try {
                    // A non-2xx status becomes an IOException, so it reaches listener.onError as
                    // "HTTP " plus the status code, e.g. "HTTP 404", just like a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    fos = new FileOutputStream(destFile);
                    // Reads in chunks of 100 KB and sends one progress notification per chunk
                    // when the length is known.
                    byte[] buffer = new byte[1024 * 100];
                    int current = 0;
                    int len;
                    // Posted only after the output file has opened, so a file that cannot be
                    // opened produces onError without any onStart.
                    notifyDownloadStart(listener);
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        current += len;
                        if (total > 0) {
                            // The float math avoids integer truncation, e.g. total 1,000,000 bytes
                            // after the first 102,400-byte chunk gives 10.24, reported as 10, and
                            // the last chunk gives 100.
                            int progress = (int) (current * 100f / total);
                            notifyDownloadProgress(progress, listener);
                        }
                    }

                    // Reports the absolute path even when filePath was relative.
                    notifyDownloadFinished(destFile.getAbsolutePath(),
                            listener);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // Reuses this Callback's onFailure, so the error is posted to the main thread
                    // with the exception's message.
                    onFailure(call, e);
                } finally {
                    // Closes the stream on every path, and closing a FileOutputStream that is
                    // already closed has no effect. Closing the response body releases the
                    // connection.
                    if (fos != null) {
                        fos.close();
                    }
                    response.body().close();
                }

            }
        });
    }

    /**
     * Non-cancelable, so the user has to press a button. The positive button opens the system
     * Settings screen on the current activity, and the negative one only dismisses the dialog.
     */
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder
                (ActivityController.getCurrentActivity());
        builder.setCancelable(false);
        builder.setTitle("提示：");
        builder.setMessage("检测到当前无网络，是否进行网络设置？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {

                Intent callWifiIntent = new Intent(Settings
                        .ACTION_SETTINGS);
                ActivityController.getCurrentActivity()
                        .startActivity(callWifiIntent);
            }
        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 带token的表单请求, 字段由调用方赋值
     */
    static class FormRequestSubscribe<T> implements Observable.OnSubscribe<T> {
        /**
         * All five fields must be set before subscribing. utils supplies the client and
         * buildFormRequest, and a null utils fails at the first request.
         */
        boolean encrypted;
        String para;
        String url;
        Class<T> responseClass;
        OKHttpUtils utils;

        @Override
        public void call(final Subscriber<? super T> subscriber) {
            String jiamiedPara = "";
            if (encrypted) {//加密的
                try {
                    jiamiedPara = AESUtils.encrypt(para);
                } catch (Exception e) {
                    subscriber.onError(new HttpRejectException(-1, "加密错误"));
                    return;
                }
            } else {
                jiamiedPara = para;
            }
            DebugUtils.log(TAG, "callSeverAPIForJSON url:" + url);
            logMessage("para:" + jiamiedPara);
            utils.client.newCall(utils.buildFormRequest(url, "para", jiamiedPara)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String content = response.body().string();
                        BaseResponse json = CommonUtils.gson.fromJson(content,
                                BaseResponse.class);
                        // A non-200 code is rejected before any decryption is attempted, and the
                        // catch below routes it to onError.
                        if (json.getCode() != 200) {
                            throw new HttpRejectException(json.getCode(), json.getMessage());
                        }
                        String decrpted;
                        if (encrypted) {
                            decrpted = AESUtils.decrypt(json.getData());
                        } else {
                            decrpted = json.getData();
                        }
                        DebugUtils.log(TAG, "http decrpted data:" + decrpted);
                        T jsono = CommonUtils.gson.fromJson(decrpted, responseClass);
                        subscriber.onNext(jsono);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            });
        }
    }

    /**
     * When driven by this class, both methods run on the main thread. code is the server's code
     * for a server rejection and -1 for a network, decryption or parsing failure here.
     */
    public interface CallSeverAPIListener<T> {
        void onSuccess(Response response, T data);

        void onError(int code, String errorMsg);
    }

    /**
     * onProgress receives a percentage derived from bytes written over Content-Length. onFinish
     * receives the absolute path of the written file. onError is called instead when the download
     * fails.
     */
    public interface DownloadFileListener {
        /**
         * downloadFile posts every method here to the main thread. onStart follows a successful
         * open of the output file, and a failure before that point produces only onError.
         */
        void onStart();

        /**
         * Called once per chunk read, with values from 0 to 100, and only when the response
         * declared a positive length.
         */
        void onProgress(int progress);

        void onFinish(String filePath);

        void onError(String errorMsg);
    }

    public interface CallSeverAPIListenerForList<T> {
    }

}

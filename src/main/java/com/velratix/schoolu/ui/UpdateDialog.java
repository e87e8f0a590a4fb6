/*
 * Shows download progress for an update described by a PlatformConfig and restarts the app once
 * the download finishes. startUpdate hands the config to UpdateUtils.downloadPatch, whose
 * callbacks write a percentage, a success text or a failure text into the loading layout's message
 * view. Back and search keys are swallowed, so the dialog cannot be left during the update.
 */
package com.velratix.schoolu.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.UpdateUtils;
import com.velratix.schoolu.model.dto.response.upg.PlatformConfig;

public class UpdateDialog extends Dialog {
    /**
     * Bound to the looper of the thread that builds the dialog; it runs the delayed restart.
     */
    Handler handler = new Handler();
    TextView messageView;

    private ProgressWheel progressWheel;

    private PlatformConfig platformConfig;


    public UpdateDialog(Context context, PlatformConfig platformConfig) {
        super(context, R.style.Dialog_Fullscreen);
        this.platformConfig = platformConfig;
        setContentView(R.layout.de_ui_dialog_loading);
        messageView = (TextView) this.findViewById(android.R.id.message);
        messageView.setVisibility(View.VISIBLE);
        progressWheel = (ProgressWheel) this.findViewById(R.id.update_progress_wheel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back does not dismiss the dialog, while any other
        // key keeps its default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH: {
                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    public void startUpdate() {
        UpdateUtils.downloadPatch(platformConfig, new UpdateUtils.DownloadUpdateListener(new OKHttpUtils.DownloadFileListener() {
            @Override
            public void onStart() {
                messageView.setText("0%");
            }

            @Override
            public void onProgress(int progress) {
                // Progress arrives as a whole number; 42 shows as "42%".
                messageView.setText(progress+"%");
            }

            @Override
            public void onFinish(String path) {
                messageView.setText("下载成功,程序3秒后重启");
                // The restart runs 3000 ms later, matching the three-second wait that the success
                // text announces.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityController.restartApp(getContext());
                    }
                }, 3000);
            }

            @Override
            public void onError(String errorMsg) {
                // On error only the text changes; the dialog is not dismissed here and back stays
                // blocked.
                messageView.setText("下载失败");
            }
        }));
    }
}

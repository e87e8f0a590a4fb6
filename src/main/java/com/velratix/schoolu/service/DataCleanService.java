/*
 * Wipes the app's local data in a fixed order: internal cache, external cache, the local database
 * together with group and private RongIMClient conversations, then the files directory. cleanAll
 * runs every step on the calling thread and sends a progress message after each of the first three
 * steps before signalling completion.
 */
package com.velratix.schoolu.service;

import android.content.Context;
import android.os.Environment;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.dao.ORMLiteDBHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;

public class DataCleanService {
    protected final static String TAG = DataCleanService.class.getSimpleName();

    private Context context = XYContext.getInstance().getAppContext();

    private DataCleanService() {
    }

    private static class SingletonHolder {
        private static final DataCleanService INSTANCE = new DataCleanService();
    }

    public static DataCleanService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Deletes only the direct children of the directory; File.delete removes a subdirectory only
     * when it is empty, so nested files remain.
     */
    private void deleteFilesIn(File dir) {
        if (null != dir && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
    }

    public void cleanAll(OnCleanDataResListener listener) {
        cleanCacheDir();
        listener.onCleanProgress("清除内部缓存完毕");

        cleanExternalCacheDir();
        listener.onCleanProgress("清除外部缓存完毕");

        ORMLiteDBHelper helper = ORMLiteDBHelper.getInstance(XYContext.getInstance().getAppContext());
        helper.reset();
        RongIMClient.getInstance().clearConversations(null, new Conversation.ConversationType[]{Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PRIVATE});
        listener.onCleanProgress("清除数据库完毕");

        // No progress message follows this step, so onCleanFinished is the only signal that it
        // ran.
        cleanFilesDir();

        listener.onCleanFinished();
    }

    public void cleanCacheDir() {
        deleteFilesIn(context.getCacheDir());
    }

    public void cleanFilesDir() {
        deleteFilesIn(context.getFilesDir());
    }

    public void cleanExternalCacheDir() {
        //清除外部缓存
        String sdcardState = Environment.getExternalStorageState();
        boolean sdcardExist = sdcardState.equals(Environment.MEDIA_MOUNTED);
        // The external cache is cleared only when storage is mounted; otherwise the step is
        // skipped, but cleanAll still reports it as done.
        if (sdcardExist) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    public interface OnCleanDataResListener {
        void onCleanProgress(String msg);

        void onCleanFinished();
    }

}

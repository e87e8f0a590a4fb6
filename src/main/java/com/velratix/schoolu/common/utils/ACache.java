/*
 * Each key maps to a file named by key.hashCode() in an ACache folder under the app's cache dir.
 * put writes the expiry time and the value. getAsString reads the whole file, compares the expiry
 * with now, and deletes the file once that time has passed.
 */
package com.velratix.schoolu.common.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 带过期时间的简单文件缓存, 每个 key 一个文件, 内容为 "过期时刻(毫秒)\n值"
 */
public class ACache {
    private File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every get call; it changes nothing when the folder already exists.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * @param saveTime 保存的秒数
     */
    public void put(String key, String value, int saveTime) {
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())));
            // Example: saveTime 60 at now 1000 ms writes "61000\n" before the value; the 1000L
            // keeps the multiply in long.
            out.write(((System.currentTimeMillis() + saveTime * 1000L) + "\n" + value).getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 不存在或已过期时为 null
     */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        try {
            byte[] bytes = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(bytes);
            in.close();
            String content = new String(bytes, "UTF-8");
            int split = content.indexOf('\n');
            // The check is strict, so the value is still returned at exactly the stored
            // millisecond.
            if (System.currentTimeMillis() > Long.parseLong(content.substring(0, split))) {
                file.delete();
                return null;
            }
            // Only the first newline splits, so the value itself may contain newlines.
            return content.substring(split + 1);
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so an unknown key
            // returns null.
            return null;
        }
    }
}

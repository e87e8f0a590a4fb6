/*
 * Reads and writes UTF-8 text files in the app's private files directory. exists resolves names
 * through the application context held by XYContext, so it needs no Context argument.
 */
package com.velratix.schoolu.common.utils;

import android.content.Context;

import com.velratix.schoolu.XYContext;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用私有目录(files)下的文本文件读写
 */
public class FileUtils {
    public static String readFile(Context context, String name) throws IOException {
        File file = context.getFileStreamPath(name);
        // The buffer size comes from the file length cast to int. readFully throws EOFException if
        // the stream ends before the buffer is full.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(context.openFileInput(name));
        in.readFully(bytes);
        in.close();
        return new String(bytes, "UTF-8");
    }

    public static void writeFile(Context context, String name, String content) throws IOException {
        // MODE_PRIVATE replaces any existing content instead of appending to it.
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        out.write(content.getBytes("UTF-8"));
        out.close();
    }

    public static void saveFile(Context context, String name, String content) throws IOException {
        writeFile(context, name, content);
    }

    public static boolean exists(String name) {
        return XYContext.getInstance().getAppContext().getFileStreamPath(name).exists();
    }

    public static boolean fileExists(String name) {
        return exists(name);
    }
}

/*
 * Reads, scales, rotates and encodes bitmaps. compressImage decodes a file twice, first for bounds
 * only and then at a power-of-two sample size. saveBitmap writes JPEG at quality 80 to a path, and
 * bitmapToBase64 encodes JPEG at quality 100 into one-line Base64 text.
 */
package com.velratix.schoolu.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩放, 旋转, 压缩与保存
 */
public class BitmapUtils {
    /** 压缩后图片长边的最大像素 */
    private static final int MAX_SIDE = 1280;

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by an angle that is not a multiple of 90 enlarges the output to the rotated
        // bounding box, and filter true smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 按 2 的幂缩小读取, 使长边不超过 MAX_SIDE */
    public static Bitmap compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and decodes no
        // pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Integer division. For example, 4000x3000 gives 4000 at sample 1, 2000 at 2 and 1000 at
        // 4, which fits, so the image decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be reset first, or the second decode would again return no
        // bitmap.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 以 JPEG 格式保存, 失败时只打印异常 */
    public static void saveBitmap(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

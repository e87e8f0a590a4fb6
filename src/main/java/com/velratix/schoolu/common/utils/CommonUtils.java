/*
 * Gathers shared helpers. One Gson instance is reachable under several names and wrapped by
 * JsonHelper. It also validates email and account text, reads screen and package info, copies map
 * values to a list and joins int arrays.
 */
package com.velratix.schoolu.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共工具: 共用的 Gson 实例(gson 及其别名, 日期格式 yyyy-MM-dd HH:mm:ss)和常用校验
 */
public class CommonUtils {
    public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public static final JsonHelper jsonHelper = new JsonHelper();
    /**
     * Every alias is the same object as gson, so a change to gson's configuration reaches all of
     * them.
     */
    public static final Gson jsonConverter = gson;
    public static final Gson jsonUtils = gson;
    public static final Gson jsonUtil = gson;
    public static final Gson JsonUtils = gson;
    public static final Gson json = gson;

    /** gson with the two time helpers that LeaveApplication's parcel uses. */
    public static class JsonHelper {
        public String toJson(Object src) {
            return gson.toJson(src);
        }

        public <T> T fromJson(String text, Class<T> type) {
            return gson.fromJson(text, type);
        }

        public String formatTime(Date date) {
            // Serialises the Date into a JSON primitive and reads it back as a string, giving text
            // in the pattern set on gson. A null date gives null.
            return date == null ? null : gson.toJsonTree(date).getAsString();
        }

        public <T> T parseTime(String text, Class<T> type) {
            // Wraps the text in a JSON primitive so gson's date adapter parses it with the same
            // pattern. Null text gives null without calling Gson.
            return text == null ? null : gson.fromJson(new JsonPrimitive(text), type);
        }
    }

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^A-Za-z0-9_]");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** 是否含有字母, 数字, 下划线以外的字符 */
    public static boolean containsSpecialChar(String text) {
        // Unlike isEmail, this has no null check, so null text throws.
        return SPECIAL_CHAR.matcher(text).find();
    }

    /** 账号应为邮箱, 或只含字母, 数字, 下划线 */
    public static boolean isInvalidAccount(String account) {
        return !isEmail(account) && containsSpecialChar(account);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return {versionCode, versionName}
     */
    public static String[] getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new String[]{String.valueOf(info.versionCode), info.versionName};
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields two empty strings instead of an exception.
            return new String[]{"", ""};
        }
    }

    public static <K, V> List<V> toList(Map<K, V> map) {
        // Copies the values into a new list in the map's iteration order, so later changes to the
        // map do not reach the list.
        return new ArrayList<>(map.values());
    }

    public static <K, V> List<V> getValueList(Map<K, V> map) {
        return toList(map);
    }

    public static <K, V> List<V> mapToList(Map<K, V> map) {
        return toList(map);
    }

    public static String join(String separator, int[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The separator is placed before every element except the first. ",", {1,2,3} gives
            // "1,2,3", and an empty array gives "".
            builder.append(i == 0 ? "" : separator).append(values[i]);
        }
        return builder.toString();
    }
}

package com.velratix.schoolu.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示信息的工具类
 */
public class ToastUtils {
	
	/**
	 * One shared Toast is reused, so rapid calls replace the text instead of queueing; it keeps
	 * the application context of the first context passed.
	 */
	private static Toast toast;

	/**
	 * toast显示消息
	 * @param msg 要显示的消息
	 */
	public static void show(Context context, String msg) {
		
		if (toast == null){
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
		}else{
			toast.setText(msg);
		}
		
		toast.show();
	}

	public static void toast(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}
}

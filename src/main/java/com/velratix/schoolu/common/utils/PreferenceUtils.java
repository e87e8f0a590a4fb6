/*
 * Reads and writes simple login and app state in the SharedPreferences supplied by XYContext.
 * String values for the login reply, user id, password, school list and both tokens go through
 * AESUtils.encrypt before putString and AESUtils.decrypt after getString. Each write uses
 * commit(), which writes to disk synchronously. Most save methods return the commit result, or
 * false when an exception is thrown. Getters catch any exception and fall back to "", or to null
 * for the two tokens.
 */
package com.velratix.schoolu.common.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.constants.PreferenceConstants;

/**
 * 保存一些简单信息或者状态的工具类.
 * 例如: 登陆的账号和密码
 */
public class PreferenceUtils implements PreferenceConstants{
	
	/**
	 * Log tag passed to DebugUtils.log in getRcToken.
	 */
	protected static final String tag = PreferenceUtils.class.getSimpleName();

	/**
	 * 保存学校Id号.
	 * 
	 * @param id
	 *            学校Id
	 */
	public static void saveSchoolId(int id) {
		SharedPreferences settings = XYContext.getInstance().getPreferences();
		// The boolean that commit() returns is discarded here, so the caller cannot tell whether
		// the write failed.
		settings.edit().putInt("login_school_id", id).commit();
	}
	
	/**
	 * 获取学校名
	 * @return 默认为空字符串
	 */
	public static String getSchoolName(){
		SharedPreferences settings = XYContext.getInstance().getPreferences();
		return settings.getString("login_school_name", "");
	}
	
	/**
	 * 保存学校名, 为空时不保存
	 * @param name 学校名
	 */
	public static void saveSchoolName(String name){
		// TextUtils.isEmpty is true for both null and "". Either value leaves the previously saved
		// name in place, so this method cannot clear the name.
		if (!TextUtils.isEmpty(name)) {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			settings.edit().putString("login_school_name", name).commit();
		}
	}
	
	/**
	 * 获取之前保存的学校Id.
	 */
	public static int getSchoolId() {
		
		SharedPreferences settings = XYContext.getInstance().getPreferences();
		
		// Returns -1 when no school id has ever been saved.
		return settings.getInt("login_school_id", -1);
	}
	
	/**
	 * 保存登录者的登录返回信息
	 * 
	 * @param loginString
	 *            用户登录时 返回的字符串
	 */
	public static boolean saveLoginString(String loginString) {
		boolean returnValue;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			// Any exception during encryption or writing returns false before anything is stored.
			// A commit() that fails also yields false.
			returnValue = settings
					.edit()
					.putString("login_string",
							AESUtils.encrypt(loginString)).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return returnValue;
	}

	/**
	 * 获取保存登录者的登录返回信息.
	 */
	public static String getLoginString() {
		String loginString;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			loginString = settings.getString(
					"login_string", "");
			// With nothing saved, the default "" is also passed to decrypt. Any exception that
			// decrypt throws is turned into "" by the catch.
			loginString = AESUtils.decrypt(loginString);
		} catch (Exception e) {
			e.printStackTrace();
			loginString = "";
		}
		return loginString;
	}
	
	/**
	 * 保存登录者的Id(用户名)
	 * @param id 用户名
	 */
	public static boolean saveLoginId(String id){
		
		boolean returnValue;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			returnValue = settings.edit().putString("login_id",
					AESUtils.encrypt(id)).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return returnValue;
	}
	/**
	 * 获取登录者的Id(用户名)
	 */
	public static String getLoginId(){
		String loginId;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			loginId = settings.getString("login_id", "");
			loginId = AESUtils.decrypt(loginId);
		} catch (Exception e) {
			e.printStackTrace();
			loginId = "";
		}
		return loginId;
	}
	
	/**
	 * 保存用户密码.
	 * @param loginPassword 用户密码
	 */
	public static boolean saveLoginPassword(String loginPassword) {
		boolean returnValue;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			returnValue = settings
					.edit()
					.putString("login_password",
							AESUtils.encrypt(loginPassword)).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return returnValue;
	}
	/**
	 * 获取之前保存的用户密码.
	 */
	public static String getLoginPassword() {
		String loginPassword;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			loginPassword = settings.getString(
					"login_password", "");
			loginPassword = AESUtils.decrypt(loginPassword);
		} catch (Exception e) {
			e.printStackTrace();
			loginPassword = "";
		}
		return loginPassword;
	}
	
	
	/**
	 * 保存用户登录信息(用户名、密码)
	 * @param id 用户名
	 * @param password 用户密码
	 * @return true:都保存成功, false:保存失败
	 */
	public static boolean saveLogin(String id,String password){
		// && short-circuits. If the id fails to save, the password is never written. If the id
		// saves but the password fails, the id stays stored and the method still returns false.
		return saveLoginId(id) && saveLoginPassword(password);
	}
	
	/**
	 * 保存评论平台的xyToken.
	 */
	public static boolean saveXyToken(String xyToken) {
		boolean succuss;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			succuss = settings
					.edit()
					.putString("xy_token",
							AESUtils.encrypt(xyToken, "YOUR_16_BYTE_KEY")).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return succuss;
	}

	/**
	 * 获取之前保存的评论平台的xyToken
	 */
	public static String getXyToken() {
		String xyToken;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			xyToken = settings.getString("xy_token", "");
			xyToken = AESUtils.decrypt(xyToken, "YOUR_16_BYTE_KEY");
		} catch (Exception e) {
			e.printStackTrace();
			// On failure this returns null rather than "", so callers must check for null before
			// using the token.
			xyToken = null;
		}
		return xyToken;
	}

	/**
	 * 保存学校列表
	 * @param schoolListString 获取的用户的学校列表
	 */
	public static boolean saveSchoolList(String schoolListString){

		boolean succuss;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			succuss = settings
					.edit()
					.putString("schoo_list",
							AESUtils.encrypt(schoolListString)).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return succuss;

	}

	/**
	 * 获取保存的学校列表
	 */
	public static String getSchoolList(){

		String schoolListStr;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			schoolListStr = settings.getString("schoo_list", "");
			schoolListStr = AESUtils.decrypt(schoolListStr);
		} catch (Exception e) {
			e.printStackTrace();
			schoolListStr = "";
		}
		return schoolListStr;
	}

	/**
	 * 保存融云的rctoken
	 * @param rctoken rctoken
	 */
	public static boolean saveRcToken(String rctoken) {
		boolean succuss;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			succuss = settings
					.edit()
					.putString("rc_token",
							AESUtils.encrypt(rctoken)).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return succuss;
	}

	/**
	 * 获取融云的rctoken
	 */
	public static String getRcToken() {
		String rctoken;
		try {
			SharedPreferences settings = XYContext.getInstance().getPreferences();
			DebugUtils.log(tag, "reading encrypted token");
			rctoken = settings.getString("rc_token", "");
			rctoken = AESUtils.decrypt(rctoken);
		} catch (Exception e) {
			e.printStackTrace();
			// Like getXyToken, a failed read returns null rather than "".
			rctoken = null;
		}
		return rctoken;
	}

	/**
	 * 保存启动页是否已启动
	 * @param hasSplashed true:已启动过, false:未启动过
	 */
	public static void saveHasSplashed(boolean hasSplashed) {
		// Unlike saveHoldLoginAct, this discards the result of commit().
		XYContext.getInstance().getPreferences().edit().putBoolean("has_splashed", hasSplashed).commit();
	}

	/**
	 * 获取启动页是否已启动
	 */
	public static boolean hasSplashed() {
		return XYContext.getInstance().getPreferences().getBoolean("has_splashed", false);
	}

	/**
	 * 保存启动页是是否拦截后界面activity
	 * @param isHoldLoginAct true:拦截, false:不拦截
	 * @return true:保存成功, false:保存失败
	 */
	public static boolean saveHoldLoginAct(boolean isHoldLoginAct) {
		return XYContext.getInstance().getPreferences().edit().putBoolean("hold_login_act", isHoldLoginAct).commit();
	}

	/**
	 * 获取启动页是是否拦截后界面activity
	 * @return true:拦截, false:不拦截
	 */
	public static boolean isHoldLoginAct() {
		// The default is true, so the hold is on until saveHoldLoginAct(false) has been stored.
		return XYContext.getInstance().getPreferences().getBoolean("hold_login_act", true);
	}

	/**
	 *  保存绑定邮箱的邮箱
	 * @param email 邮箱
	 */
	public static void saveBundleEmail(String email) {
		// The email is stored without encryption. Passing null to putString removes the key, and
		// getBundleEmail then returns "".
		XYContext.getInstance().getPreferences().edit().putString("bundle_email", email).commit();
	}

	/**
	 *  获取绑定邮箱的邮箱
	 * @return email 邮箱
	 */

	public static String getBundleEmail() {
		return XYContext.getInstance().getPreferences().getString("bundle_email", "");
	}
}

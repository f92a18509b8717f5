/*
 * Holds app-wide static state: server endpoint URLs, a fixed court code, role labels and the
 * logged-in user. The base address comes from the system property "suqian.server" or a default
 * host, and every endpoint is built from it when the class initialises. The user lives in a static
 * field mirrored in the "user_info" preferences file: init rebuilds it from there, login writes
 * both, and logout clears both. A separate "common" preferences file stores arbitrary string
 * settings through setProperty and getStringProperty. Call init before isLogin or getUser so that
 * a previous session is restored.
 */
package com.melnevan.software.suqian;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.model.User;

import java.util.List;

public class Application {

	/**
	 * The endpoint fields below are joined onto this value once, at class initialisation, so
	 * assigning baseUrl later does not change them.
	 */
	public static String baseUrl = System.getProperty("suqian.server", "http://203.0.113.10") + "/minterface";

	/**
	 * Reads the same system property on its own, so pictures and the interface share one host
	 * unless the property is absent.
	 */
	public static String pictureUrl = System.getProperty("suqian.server", "http://203.0.113.10") + "/sqzy/resources/fgzp/";

	/**
	 * Sent as the "fydm" parameter with each advice submission.
	 */
	public static String fydm = "321300";
	public static final String FYYZ = "院长";
	public static final String YJZY = "意见专员";
	public static final String PTFG = "法官";
	public static String addSessionUrl = baseUrl + "/addFghh.do";
	public static String sendMessageUrl = baseUrl + "/addFghhfy.do";
	public static String getSessionUrl = baseUrl + "/getFghh.do";
	public static String getMessagesUrl = baseUrl + "/getHhnr.do";
	public static String loginUrl = baseUrl + "/userlogin.do";
	public static String allSessionUrl = baseUrl + "/getUserFghh.do";
	public static String newsUrl = baseUrl + "/getNews.do";
	public static String zxbgUrl = baseUrl + "/getZxbg.do";
	public static String ggsdUrl = baseUrl + "/getGgsd.do";
	public static String dxalUrl = baseUrl + "/getDxal.do";
	public static String getCaseUrl = baseUrl + "/getCase.do";
	public static String getFgByCaseUrl = baseUrl + "/getFgByCase.do";
	public static String addYjjyUrl = baseUrl + "/addYjjy.do";
	public static String getYjjyUrl = baseUrl + "/getYjjyByUserid.do";
	public static String getYjhfUrl = baseUrl + "/getYjhf.do";
	public static String registerUrl = baseUrl + "/userregister.do";
	public static String commutationUrl = baseUrl + "/getJxjs.do";
	public static List<Staff> ContactStaffs = null;

	/**
	 * Null means nobody is logged in; set by init or login and cleared by logout.
	 */
	private static User user = null;

	public static void init(Context context) {
		SharedPreferences pref = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// The session is restored only when the flag is set and both userId and name were stored;
		// otherwise user keeps its current value, which is null at start.
		boolean isLogin = pref.getBoolean("isLogin", false);
		if (isLogin) {
			String userId = pref.getString("userId", null);
			String name = pref.getString("name", null);
			if (userId != null && name != null) {
				User u = new User();
				u.setUserId(userId);
				u.setName(name);
				u.setUsername(pref.getString("username", null));
				u.setPhone(pref.getString("phone", null));
				user = u;
			}
		}
	}

	public static boolean isLogin() {
		// A user object without an id does not count as logged in.
		return user != null && user.getUserId() != null;
	}

	public static void login(User u, Context context) {
		// The in-memory user is set before the write, so isLogin is true at once; commit writes
		// synchronously and its result is ignored.
		user = u;
		SharedPreferences pref = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isLogin", true);
		editor.putString("userId", u.getUserId());
		editor.putString("username", u.getUsername());
		editor.putString("phone", u.getPhone());
		editor.putString("name", u.getName());
		editor.commit();
	}

	public static User getUser() {
		return user;
	}

	public static void logout(Context context) {
		user = null;
		SharedPreferences pref = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// clear removes every key in "user_info", including isLogin, so the next init restores
		// nothing.
		editor.clear().commit();
	}

	public static boolean isWiFiActive(Context inContext) {

		WifiManager wifiManager = (WifiManager) inContext
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Reports only whether the Wi-Fi radio is switched on, not whether a network is connected.
		return wifiManager.isWifiEnabled();
	}
	
	public static boolean setProperty(String key, String value,Context context){
		SharedPreferences pref = context.getSharedPreferences("common",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// Returns the commit result, true when the value was written.
		return editor.commit();
	}
	
	public static String getStringProperty(String key,Context context){
		SharedPreferences pref = context.getSharedPreferences("common",
				Context.MODE_PRIVATE);
		// A missing key yields "" rather than null.
		return pref.getString(key,"");
	}
}

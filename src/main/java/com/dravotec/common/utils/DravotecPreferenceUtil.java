/*
 * Wraps SharedPreferences with static typed getters and setters. Every method except
 * getDefaultBooleanValue works on the private file named by SETTING. getDefaultBooleanValue reads
 * the app's default preferences instead, so it does not see values written by the setters here.
 * Each setter commits synchronously before returning.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DravotecPreferenceUtil {
	public static final String SETTING = "preference_globl_setting";
	public static final String FIRST_RUNNING = "FIRST_OPEN_VERSION";

	/**
	 * Keys for values that callers store in the SETTING file; this class does not read them
	 * itself.
	 */
	public static final String MEMBER_ID = "MEMBER_ID";
	public static final String USER_ID = "USER_ID";
	public static final String LOGIN_NAME = "LOGIN_NAME";
	public static final String MEMBER_PWD = "MEMBER_PWD";
	public static final String TICKET = "TICKET";
	public static final String CERT_VERSION = "CERT_VERSION";

	public static void removeData(Context context, String... ps) {
		// All keys go through one editor and one commit, so they are removed together. With no
		// keys, the commit changes nothing.
		SharedPreferences sharedData = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedData.edit();
		for (String key : ps)
			edit.remove(key);
		edit.commit();
	}

	public static boolean isPreferenceExist(Context context, String key) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// Reports presence only; a key holding a value of any type counts.
		return mSharedPreferences.contains(key);
	}

	public static boolean getBooleanValue(Context context, String key, boolean value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// The default is returned when the key is absent. A key stored with a different type makes
		// SharedPreferences throw ClassCastException; the same holds for the other typed getters.
		return mSharedPreferences.getBoolean(key, value);
	}

	public static boolean getDefaultBooleanValue(Context context, String key, boolean value) {
		// Reads the app's default preferences file, not the SETTING file.
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return mSharedPreferences.getBoolean(key, value);
	}

	public static String getStringValue(Context context, String key, String value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// A null default is allowed and is returned for a missing key.
		return mSharedPreferences.getString(key, value);
	}

	public static int getIntValue(Context context, String key, int value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return mSharedPreferences.getInt(key, value);
	}

	public static float getFloatValue(Context context, String key, float value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return mSharedPreferences.getFloat(key, value);
	}

	public static long getlongValue(Context context, String key, long value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return mSharedPreferences.getLong(key, value);
	}

	public static void setBooleanValue(Context context, String key, boolean value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSharedPreferences.edit();
		mEdit.putBoolean(key, value);
		// commit writes to disk on the calling thread and returns only after the write finishes;
		// every setter below does the same.
		mEdit.commit();
	}

	public static void setIntValue(Context context, String key, int value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSharedPreferences.edit();
		mEdit.putInt(key, value);
		mEdit.commit();
	}

	public static void setLongValue(Context context, String key, long value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSharedPreferences.edit();
		mEdit.putLong(key, value);
		mEdit.commit();
	}

	public static void setStringValue(Context context, String key, String value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSharedPreferences.edit();
		mEdit.putString(key, value);
		// Passing a null value to putString removes the key, just as remove would.
		mEdit.commit();
	}

	public static void setFloatValue(Context context, String key, float value) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSharedPreferences.edit();
		mEdit.putFloat(key, value);
		mEdit.commit();
	}
}

/*
 * Gathers device and app identity for the client: telephony and build identifiers, screen size,
 * package version and manifest meta-data. Most getters swallow failures and fall back to a fixed
 * placeholder, an empty string or 0, so callers get a value instead of an exception.
 * collectPhoneInfo combines several of these getters into one slash-separated line.
 */
package com.dravotec.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;
import java.util.Locale;

public class DravotecAppUtil {
	/**
	 * @description 获取IMEI
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		// Placeholder returned in three cases: the telephony service is missing, the call throws
		// (for instance without the phone-state permission), or the id comes back blank.
		String imei = "IMEI";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		if (!StringUtil.isBlank(imei)) return imei;
		return "IMEI";
	}

	/**
	 * @description 获取设备IMSI信息 暂不无法保证正确获取，此处非常规取法
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		// Uses the same fallback scheme as getIMEI, with "IMSI" as the placeholder.
		String imsi = "IMSI";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) imsi = tm.getSubscriberId();
		} catch (Exception e) {
		}

		if (!StringUtil.isBlank(imsi)) return imsi;
		return "IMSI";
	}

	public static String getSerial(Context context) {
		// Build.getSerial exists only from API 26 and needs READ_PHONE_STATE, so both are checked.
		// If either check fails, the reflective system-property read is used instead.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return Build.getSerial();

		String serial = getSerialNumber(context);
		if (TextUtils.isEmpty(serial)) {
			// Covers both a null result from a failed reflective call and an empty property value.
			serial = "BUILD.SERIAL";
		}
		return serial;
	}

	private static String getSerialNumber(Context context) {
		String serial = null;

		try {
			// SystemProperties is not public API, so it is looked up by reflection. Any failure is
			// printed and leaves serial null.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			// get is a static method, so the receiver passed to invoke is ignored.
			serial = (String) get.invoke(c, "ro.serialnocustom");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serial;
	}

	/**
	 * @description 获取MAC地址
	 * @param context
	 * @return
	 */
	public static String getMAC(Context context) {
		return MACUtils.getMacFromHardware(context);
	}

    public static String getDevice() {
        return Build.DEVICE;
    }

	/**
	 * @Title:collectPhoneInfo
	 * @Description: 收集并准备向服务端发送的手机设备信息
	 * @return
	 */
	public static String collectPhoneInfo(Context context) {

		// 取设备厂商和设备型号
		int screenWidth;
		int screenHeight;
		StringBuilder deviceInfo = new StringBuilder();
		// Fields are appended in a fixed order, each followed by "/": OS, manufacturer, model,
		// release, display id, country, width-height (such as 1080-1920), version name, version
		// code, and finally the channel meta-data with no trailing slash. A null version name is
		// appended as the text "null".
		deviceInfo.append(DravotecAppUtil.getOS()).append("/");
		deviceInfo.append(Build.MANUFACTURER).append("/");
		deviceInfo.append(Build.MODEL).append("/");
		deviceInfo.append(Build.VERSION.RELEASE).append("/");
		deviceInfo.append(Build.DISPLAY).append("/");
		deviceInfo.append(Locale.getDefault().getCountry()).append("/");
		/** 添加获取设备分辨率 */
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		deviceInfo.append(screenWidth).append("-").append(screenHeight).append("/");
		// 客户端版本信息
		deviceInfo.append(getVersionName(context)).append("/");
		/** 获取客户端渠道信息和版本信息 */
		deviceInfo.append(getVersionCode(context)).append("/"); // 版本号
		// This reads the "channel" meta key, which is not the "DRAVOTEC_CHANNEL" key that getChannel
		// reads.
		deviceInfo.append(getMetaData(context, "channel"));// 客户端渠道标识
		return deviceInfo.toString();

	}

	/**
	 * @Title:getVersionCode
	 * @Description: 获取客户端版本号
	 * @param ctx
	 * @return
	 */
	public static int getVersionCode(Context ctx) {

		try {
			// Flags 0 requests no extra package data; only versionCode is read. The method returns
			// 0 when the package lookup fails.
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			if (packageInfo != null) {
				return packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException ignore) {
		}

		return 0;
	}

	// 客户端版本信息（如1.3.0）
	public static String getVersionName(Context context) {

		try {
			// Returns null, not an empty string, when the package cannot be found.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				return packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description: 获取AndroidManifest.xml中配置的application meta data值
	 * @param context
	 * @param metaName
	 * @return
	 */
	public static String getMetaData(Context context, String metaName) {
		try {
			ApplicationInfo appInfo = null;
			// GET_META_DATA is required, otherwise metaData is not filled in.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			String value = "";
			// Concatenating with "" turns any stored type into text, so an integer value of 100
			// comes back as "100". A missing key or a null metaData yields "".
			if (null != appInfo) {
				if (null != appInfo.metaData && appInfo.metaData.containsKey(metaName))
					value = appInfo.metaData.get(metaName) + "";
				else
					value = "";
			}
			return value;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isSimExist(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT counts as missing, so unknown or locked states report true.
		return tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT ? false : true;
	}

	/**
	 * @Title:getActFlat
	 * @Description: 渠道标识从AndroidManifest.xml中的TESIY_ACT_FLAT值获取
	 * @return
	 */
	public static String getActFlat(Context  context) {
		return getMetaData(context, "DRAVOTEC_ACT_FLAT");
	}

	/**
	 * 
	 * @Description: 获取渠道标识
	 */
	public static String getChannel(Context context) {
		return getMetaData(context, "DRAVOTEC_CHANNEL");
	}

	/**
	 * @Description: 操作系统名称
	 * @return
	 */
	public static String getOS() {
		return "Android";
	}
}

/*
 * Stateless helpers covering tolerant conversions with a caller-supplied default, string joining
 * and filtering, directory creation and removal on external storage, hex and IP formatting, and
 * lookups of the foreground activity name. Parse failures are swallowed and turned into the
 * default rather than thrown.
 */
package com.dravotec.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dravotec.common.widget.LockPatternView;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DravotecCommonUtils {
	static final String tag = "DravotecCommonUtils";

	public static String toString(Object obj, String defaultValue) {
		return obj == null ? defaultValue : obj.toString();
	}

	public static boolean toBoolean(Boolean obj, boolean defaultValue) {
		// A Boolean only prints as "true" or "false", so the result is the wrapped value itself.
		// The default is used only when obj is null.
		String value = toString(obj, null);
		if (value != null) {
			if (defaultValue) {
				defaultValue = !value.equalsIgnoreCase("false");
			} else {
				defaultValue = value.equalsIgnoreCase("true");
			}
		}
		return defaultValue;
	}

	public static long toLong(String value, long defaultValue) {
		if (value != null) {
			try {
				// Non-numeric or out-of-range text leaves the default unchanged.
				defaultValue = Long.parseLong(value);
			} catch (NumberFormatException e) {
			}
		}
		return defaultValue;
	}

	public static int toInteger(Object obj, int defaultValue) {
		if (obj != null) {
			try {
				// Parses obj's string form, so an Integer 5 or a String "5" both give 5, while
				// "5.0" falls back to the default.
				defaultValue = Integer.parseInt(obj.toString());
			} catch (NumberFormatException e) {
			}
		}
		return defaultValue;
	}

	public static float toFloat(Object obj, float defaultValue) {
		if (obj != null) {
			try {
				defaultValue = Float.parseFloat(obj.toString());
			} catch (NumberFormatException e) {
			}
		}
		return defaultValue;
	}

	public static double toDouble(String value, int defaultValue) {
		try {
			// The int default is widened to double on return.
			return value != null ? Double.parseDouble(value.toString()) : defaultValue;
		} catch (NumberFormatException e) {
		}
		return defaultValue;
	}

	/**
	 * 获取特定类的特定常量的数值
	 * 
	 * @param c
	 *            类
	 * @param name
	 *            变量名称
	 * @return -1 如果未找到
	 */
	public static int getIdentifier(Class<?> c, String name) {
		try {
			// Reads a constant by name; getInt(null) requires a public static field. A missing or
			// inaccessible field gives -1.
			return c.getField(name).getInt(null);
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		return -1;
	}

	public static String join(Iterable<?> s) {
		return join(s, ", ");
	}

	public static String join(Iterable<?> s, String delimiter) {
		String ret = null;
		if (s != null) {
			StringBuilder builder = new StringBuilder();
			join(builder, s, delimiter);
			// Each element is followed by the delimiter, so the last delimiter is cut off:
			// ["a","b"] with ", " builds "a, b, " and returns "a, b". A null iterable returns null
			// and an empty one returns "".
			if (builder.length() > 0) ret = builder.substring(0, builder.length() - delimiter.length());
			else ret = "";
		}
		return ret;
	}

	public static void join(StringBuilder sb, Iterable<?> s, String delimiter) {
		for (Object o : s) {
			sb.append(o);
			sb.append(delimiter);
		}
	}

	public static void MakeDir(String path) {
		// Does nothing unless external storage is mounted. Here path is used as given, while
		// RemoveDir resolves its path against the external storage root.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}

	}

	public static void RemoveDir(String path) {
		String filepath;
		File file;
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			filepath = android.os.Environment.getExternalStorageDirectory() + "/" + path + "/";
			file = new File(filepath);
			if (file.isDirectory()) {
				File[] f = file.listFiles();
				// Only direct children are deleted. File.delete fails on a non-empty subdirectory,
				// and in that case the final delete of the parent fails as well.
				for (int i = 0; i < f.length; i++) {
					f[i].delete();
				}
				file.delete();
			}
		}
	}

	public static String stringFilter(String str) {
		String newStr;
		// replaceAll takes a regex, but these full-width characters have no special meaning in
		// one, so they match literally.
		newStr = str.replaceAll("【", "[");// 透传str把【转换成[
		newStr = newStr.replaceAll("】", "]");// 透传str把】转换成]
		newStr = newStr.replaceAll("！", "!");// 透传str把！转换成!
		newStr = newStr.replaceAll("：", ":");// 透传str把：转换成:
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(newStr);
		newStr = m.replaceAll("");

		return newStr.trim();
	}

	public static String StringFull(String str) { // 半角转成全角
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// A space becomes char 12288. Any other char below 127 is shifted by 65248, so 'A'
			// (65) becomes 65313. Chars of 127 or above are kept as they are.
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	public static String longToIP(long ip) {
		StringBuffer IpStringBuffer = new StringBuffer("").append(String.valueOf(ip >>> 24)).append(".").append(String.valueOf((ip & 0xffffff) >>> 16)).append(".")
				.append(String.valueOf((ip & 0xffff) >>> 8)).append(".").append(String.valueOf(ip & 0xff));
		return IpStringBuffer.toString();
	}

	public static String makeJsonString(int status, int code, String message) {
		JSONObject jObj = null;
		try {
			jObj = new JSONObject();
			// code is not written into the JSON; it only appears in the logged message when
			// building fails.
			jObj.put("status", status);
			jObj.put("msg", message);
			return jObj.toString();
		} catch (JSONException ex) {
			String errorMessage = status + ":" + code + ":" + message;
			Trace.w("makeJsonString", errorMessage);
		}
		return null;
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		String[] cellTokens = { "1a", "2b", "3c", "4d", "5e", "6f", "7g", "8h", "9i" };
		String str = "";
		if (pattern != null) {
			int N = pattern.size();
			for (int i = 0; i < N; i++) {
				LockPatternView.Cell cell = pattern.get(i);
				// Cells are numbered row by row on a 3x3 grid, so row 1, column 2 gives index 5
				// and token "6f". Row and column must each lie in 0 to 2.
				int pos = cell.getRow() * 3 + cell.getColumn();
				str += cellTokens[pos];
			}
		}
		Trace.d("pattern:", str);
		return str;
	}

	static String[] weekdaystring = { "Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat" };

	/**
	 * 描述：根据Intent对象获取当前Activity的名字.
	 * 
	 * @param intent
	 *            the intent
	 * @return the running activity name
	 */
	public static String getRunningActivityName(Intent intent) {
		// The intent needs an explicit component. The method keeps the text after the last dot, so
		// "a.b.MainActivity" gives "MainActivity". A name with no dot is returned whole.
		String contextString = intent.getComponent().getClassName();

		int start = contextString.lastIndexOf(".") + 1;
		int end = contextString.length();
		return contextString.substring(start, end);
	}

	/*
	 * 获取最顶层窗口(正在前台)的activity的名字
	 */
	public static String getRunningActivityName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the full class name, not the short one, of the top activity in the first running
		// task.
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		return rti.get(0).topActivity.getClassName();
	}

	/**
	 * 
	 * @Title: bytesToHexString
	 * @Description: byte转字符串
	 * @param src
	 * @return
	 * @return:String
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking gives a value from 0 to 255, so -1 becomes "ff" and 10 becomes "0a" after
			// the zero pad.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 
	 * @Title: bytesToHexString
	 * @Description: 从start开始的size个byte转字符串
	 * @param src
	 * @param start
	 * @param size
	 * @return
	 * @return:String
	 */
	public static String bytesToHexString(byte[] src, int start, int size) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		// Only null and empty arrays are checked; start and start+size must lie within src.
		for (int i = start; i < (start + size); i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 单个byte转两位十六进制字符串
	 * 
	 * @param src
	 * @return
	 */
	public static String byteToHexString(byte src) {
		StringBuilder stringBuilder = new StringBuilder("");
		int v = src & 0xFF;
		String hv = Integer.toHexString(v);
		if (hv.length() < 2) {
			stringBuilder.append(0);
		}
		return stringBuilder.append(hv).toString();
	}
}

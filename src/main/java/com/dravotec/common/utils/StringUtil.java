package com.dravotec.common.utils;

import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Matches U+4E00 to U+9FA5 only. Extension blocks and compatibility ideographs are not
	 * matched.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	/**
	 * True for null, "" and text made only of whitespace.
	 */
	public static boolean isBlank(String str) {
		// trim strips only characters up to U+0020, so a non-breaking space counts as content.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * True for null and ""; whitespace counts as content.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when the text holds at least one CJK ideograph (U+4E00 to U+9FA5).
	 */
	public static boolean isContainsChinese(String str) {
		return str != null && CHINESE.matcher(str).find();
	}
}

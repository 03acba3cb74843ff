package com.dravotec.common.utils.crypt;

import android.util.Base64;

/**
 * Standard Base64 on one line (no line breaks).
 */
public final class UesBase64 {

	private UesBase64() {
	}

	/**
	 * Output has no line breaks, so it fits in a single line or JSON string.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}
}

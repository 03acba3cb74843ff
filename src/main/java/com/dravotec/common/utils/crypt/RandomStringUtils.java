package com.dravotec.common.utils.crypt;

import java.security.SecureRandom;

/**
 * Random letters and digits, used for request ids, passwords and one-off 3DES keys. JDK classes
 * only.
 */
public final class RandomStringUtils {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private RandomStringUtils() {
	}

	/**
	 * Length 0 gives an empty string. A negative length throws from StringBuilder.
	 */
	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// 62 symbols, about 5.95 bits each. nextInt(62) keeps every symbol equally likely.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}

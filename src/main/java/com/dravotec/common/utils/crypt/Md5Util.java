package com.dravotec.common.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text. JDK classes only.
 */
public final class Md5Util {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private Md5Util() {
	}

	/**
	 * MD5 of the UTF-8 bytes as 32 upper-case hex characters.
	 */
	public static String getMD5UpperCase(String str) {
		byte[] digest;
		try {
			// UTF-8 bytes, so the digest does not depend on the platform's default charset.
			digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected.
			throw new IllegalStateException(e);
		}
		char[] out = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			// High nibble first. The 0xF mask undoes sign extension of negative bytes, so byte
			// 0xA7 gives "A7".
			out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
			out[i * 2 + 1] = HEX[digest[i] & 0xF];
		}
		return new String(out);
	}
}

package com.dravotec.common.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES and RSA helpers. JDK classes only, so the same class runs in the app and on a plain JVM
 * server.
 * <p>
 * DESede text is Base64 of: an 8-byte random IV, then DESede/CBC/PKCS5Padding over the UTF-8 text
 * followed by the first 4 bytes of its SHA-256. The check bytes let decryptDESede tell a wrong key
 * from a right one.
 */
public final class UesUtils {

	private static final String DESEDE = "DESede";
	private static final String DESEDE_MODE = "DESede/CBC/PKCS5Padding";
	private static final int KEY_LEN = 24;
	private static final int IV_LEN = 8;
	private static final int CHECK_LEN = 4;
	private static final SecureRandom RANDOM = new SecureRandom();

	private UesUtils() {
	}

	/**
	 * Turns any text (null counts as "") into a 24-character key: Base64 of the first 18 bytes of
	 * its SHA-256. The same text always gives the same key.
	 */
	public static String formatKey(String str) {
		byte[] hash = sha256((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
		// 18 bytes encode to exactly 24 Base64 characters with no padding. desKey then uses these
		// as the 24 key bytes.
		return Base64.getEncoder().encodeToString(Arrays.copyOf(hash, 18));
	}

	/**
	 * The key's UTF-8 bytes are cut or zero-padded to 24 bytes, so formatKey output, a 24-character
	 * random string and a longer token all work as keys.
	 */
	public static String encryptDESede(String plain, String key) {
		try {
			byte[] data = plain.getBytes(StandardCharsets.UTF_8);
			// Plain bytes followed by 4 check bytes. "abc" gives 7 bytes, padded by the cipher to
			// 8. With the 8-byte IV that is 16 bytes, or 24 Base64 characters.
			byte[] body = Arrays.copyOf(data, data.length + CHECK_LEN);
			System.arraycopy(sha256(data), 0, body, data.length, CHECK_LEN);
			byte[] iv = new byte[IV_LEN];
			// A new IV on every call, so the same text and key never give the same output twice.
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(DESEDE_MODE);
			cipher.init(Cipher.ENCRYPT_MODE, desKey(key), new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal(body);
			byte[] out = Arrays.copyOf(iv, IV_LEN + enc.length);
			System.arraycopy(enc, 0, out, IV_LEN, enc.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			// A null plain or key throws NullPointerException, which is not caught here.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null for null, non-Base64 or damaged text and for a wrong key. Never throws.
	 */
	public static String decryptDESede(String cipherText, String key) {
		try {
			byte[] in = Base64.getDecoder().decode(cipherText.trim());
			// The shortest valid input is 16 bytes: the IV plus one cipher block. Even empty text
			// fills one block with its 4 check bytes.
			if (in.length < IV_LEN * 2) return null;
			Cipher cipher = Cipher.getInstance(DESEDE_MODE);
			cipher.init(Cipher.DECRYPT_MODE, desKey(key), new IvParameterSpec(in, 0, IV_LEN));
			// A wrong key usually fails the padding check and throws. About one in 256 passes it,
			// and the check bytes reject nearly all of those.
			byte[] body = cipher.doFinal(in, IV_LEN, in.length - IV_LEN);
			if (body.length < CHECK_LEN) return null;
			byte[] data = Arrays.copyOf(body, body.length - CHECK_LEN);
			byte[] check = Arrays.copyOfRange(body, data.length, body.length);
			// isEqual compares equal-length arrays in constant time.
			if (!MessageDigest.isEqual(check, Arrays.copyOf(sha256(data), CHECK_LEN))) return null;
			return new String(data, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads an X.509 (SubjectPublicKeyInfo) RSA key, with or without PEM armour lines. Returns null
	 * when the text is missing or is not such a key.
	 */
	public static PublicKey getPublicKeyFromBase64String(String base64) {
		try {
			// Strips armour lines such as "-----BEGIN PUBLIC KEY-----" and all whitespace. A
			// PKCS#1 "RSA PUBLIC KEY" body is not X.509, so it gives null.
			String body = base64.replaceAll("-----[^-]*-----", "").replaceAll("\\s", "");
			byte[] der = Base64.getDecoder().decode(body);
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * RSA/ECB/PKCS1Padding, Base64 result.
	 */
	public static String encryptRSA(byte[] data, PublicKey key) throws Exception {
		// PKCS#1 padding takes 11 bytes, so a 2048-bit key encrypts at most 245 bytes. Longer data
		// throws.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(data));
	}

	private static SecretKeySpec desKey(String key) {
		// A 16-byte key gets 8 zero bytes appended. Bytes past the 24th are ignored, so keys that
		// differ only there act the same. Length is counted in UTF-8 bytes, not characters.
		return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), KEY_LEN), DESEDE);
	}

	private static byte[] sha256(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (GeneralSecurityException e) {
			// Every Java platform must provide SHA-256, so this is not expected.
			throw new IllegalStateException(e);
		}
	}
}

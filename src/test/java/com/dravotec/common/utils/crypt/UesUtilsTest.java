/*
 * Checks UesUtils' triple-DES helpers. formatKey gives a 24-character key that is the same for the
 * same input, differs for another input, and is also produced for null. Text round-trips through
 * encryptDESede and decryptDESede with formatted and unformatted keys. Wrong keys and bad input
 * make decryption return null.
 */
package com.dravotec.common.utils.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UesUtilsTest {

	private static final String TOKEN = "9F86D081884C7D659A2FEAA0C55AD015";

	@Test
	public void roundTrips() {
		String key = UesUtils.formatKey(TOKEN);
		assertEquals(24, key.length());
		assertEquals(key, UesUtils.formatKey(TOKEN));
		assertNotEquals(key, UesUtils.formatKey("IMSI"));
		// Even a null input still gets a 24-character key.
		assertEquals(24, UesUtils.formatKey(null).length());

		// The plain text has = and & inside values and ends in non-ASCII characters, so the round
		// trip covers more than plain ASCII.
		String plain = "loginName=a@b.com&password=x=1&name=\u0928\u092e\u0938\u094d\u0924\u0947";
		String enc = UesUtils.encryptDESede(plain, key);
		assertNotEquals(plain, enc);
		assertEquals(plain, UesUtils.decryptDESede(enc, key));
		// An empty string round-trips to an empty string, not to null.
		assertEquals("", UesUtils.decryptDESede(UesUtils.encryptDESede("", key), key));

		// keys used without formatKey: a 24-char random key and a 32-char ticket
		String random = RandomStringUtils.getRandomString(24);
		// A 24-character random key and the 32-character TOKEN both work without formatKey.
		assertEquals(plain, UesUtils.decryptDESede(UesUtils.encryptDESede(plain, random), random));
		assertEquals(plain, UesUtils.decryptDESede(UesUtils.encryptDESede(plain, TOKEN), TOKEN));
	}

	@Test
	public void badKeyOrInputGivesNull() {
		String enc = UesUtils.encryptDESede("secret", UesUtils.formatKey(TOKEN));
		// Fifty keys, each formatted from TOKEN plus a number, must all fail to decrypt instead of
		// yielding some other text.
		for (int i = 0; i < 50; i++) {
			assertNull(UesUtils.decryptDESede(enc, UesUtils.formatKey(TOKEN + i)));
		}
		assertNull(UesUtils.decryptDESede(enc, null));
		assertNull(UesUtils.decryptDESede(null, UesUtils.formatKey(TOKEN)));
		assertNull(UesUtils.decryptDESede("not base64 !", UesUtils.formatKey(TOKEN)));
		// AAAA is valid Base64 but decodes to only 3 bytes, less than one 8-byte DESede block, and
		// it is not a public key either.
		assertNull(UesUtils.decryptDESede("AAAA", UesUtils.formatKey(TOKEN)));
		assertNull(UesUtils.getPublicKeyFromBase64String("AAAA"));
		assertNull(UesUtils.getPublicKeyFromBase64String(null));
	}
}

package com.dravotec.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the login, password and withdraw screens check before calling the server.
 */
public class MyValidatorTest {

	@Test
	public void emailAndLoginPassword() {
		assertTrue(MyValidator.isEmail("alice@example.com"));
		assertTrue(MyValidator.isEmail("a.b_c@mail.example.co"));
		assertFalse(MyValidator.isEmail(null));
		assertFalse(MyValidator.isEmail("  "));
		// The domain needs at least one dot.
		assertFalse(MyValidator.isEmail("alice@localhost"));
		assertFalse(MyValidator.isEmail("alice.example.com"));
		// A space anywhere is rejected.
		assertFalse(MyValidator.isEmail("al ice@example.com"));

		// ModifyPwdActivity: 6 to 10 letters or digits
		assertTrue(MyValidator.isLoginPwdFormat("abc123"));
		assertTrue(MyValidator.isLoginPwdFormat("ABCdef1234"));
		// 5 and 11 characters fall just outside the 6 to 10 range.
		assertFalse(MyValidator.isLoginPwdFormat("abc12"));
		assertFalse(MyValidator.isLoginPwdFormat("abcdef12345"));
		assertFalse(MyValidator.isLoginPwdFormat("abc 123"));
		assertFalse(MyValidator.isLoginPwdFormat("abc#123"));
		assertFalse(MyValidator.isLoginPwdFormat(null));
	}

	@Test
	public void withdrawAmountIfscAndAccount() {
		// WithdrawActivity: the amount and the server limits go through isDouble
		assertTrue(MyValidator.isDouble("100"));
		assertTrue(MyValidator.isDouble("150.75"));
		assertFalse(MyValidator.isDouble(""));
		assertFalse(MyValidator.isDouble(null));
		// A comma as the decimal separator is rejected.
		assertFalse(MyValidator.isDouble("12,5"));
		assertFalse(MyValidator.isDouble("ten"));

		// four letters, a literal 0, six letters or digits
		assertTrue(MyValidator.isIFSC("SBIN0001234"));
		assertTrue(MyValidator.isIFSC("hdfc0abc123"));
		// The fifth character must be the digit 0.
		assertFalse(MyValidator.isIFSC("SBIN1001234"));
		// 10 and 12 characters fall either side of the required 11.
		assertFalse(MyValidator.isIFSC("SBIN000123"));
		assertFalse(MyValidator.isIFSC("SBIN00012345"));
		assertFalse(MyValidator.isIFSC(""));
		assertFalse(MyValidator.isIFSC(null));

		// WithdrawSettingActivity: bank and serial numbers go through isLong
		assertTrue(MyValidator.isLong("123456789012"));
		assertFalse(MyValidator.isLong("1234 5678"));
		// 20 digits exceed Long.MAX_VALUE, which has 19, so this fails though every character is a
		// digit.
		assertFalse(MyValidator.isLong("12345678901234567890"));
		assertFalse(MyValidator.isLong(null));
	}
}

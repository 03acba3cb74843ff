package com.dravotec.common.utils.validator;

/**
 * Bank card number helpers.
 */
public class BankCardUtil {

	/**
	 * True for 12 to 19 digits that pass the Luhn check.
	 */
	public static boolean checkBankCard(String cardId) {
		// Here \\d matches only ASCII 0-9, so each charAt minus '0' below is 0 to 9.
		if (cardId == null || !cardId.matches("\\d{12,19}")) return false;
		int sum = 0;
		boolean dbl = false;
		// Luhn check: from the right, every second digit, starting with the second to last, is
		// doubled. A doubled 7 gives 14, counted as 5.
		for (int i = cardId.length() - 1; i >= 0; i--) {
			int n = cardId.charAt(i) - '0';
			if (dbl) {
				n *= 2;
				if (n > 9) n -= 9;
			}
			sum += n;
			dbl = !dbl;
		}
		return sum % 10 == 0;
	}

	/**
	 * The last count characters; shorter text (and null) is returned as it is.
	 */
	public static String getLast4Show(String cardId, int count) {
		// Example: "1234567890123456" with count 4 gives "3456".
		if (cardId == null || cardId.length() <= count) return cardId;
		return cardId.substring(cardId.length() - count);
	}
}

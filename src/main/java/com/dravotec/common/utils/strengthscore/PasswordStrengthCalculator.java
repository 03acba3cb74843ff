package com.dravotec.common.utils.strengthscore;

/**
 * Password strength as a small score: one point for each kind of character present (lower case,
 * upper case, digit, other), one for 8 or more characters and one for 12 or more.
 */
public class PasswordStrengthCalculator {

	/**
	 * The lowest score that counts as strong enough.
	 */
	public static int MINSCORE = 3;

	/**
	 * Range 0 to 6. Null and the empty string score 0. Example: "Abcdefgh1" has lower, upper and
	 * digit and 9 characters, so 4. Letters outside A-Z and a-z count as other.
	 */
	public static int getStrengthScore(String pwd) {
		if (pwd == null) return 0;
		boolean lower = false, upper = false, digit = false, other = false;
		for (int i = 0; i < pwd.length(); i++) {
			char c = pwd.charAt(i);
			if (c >= 'a' && c <= 'z') lower = true;
			else if (c >= 'A' && c <= 'Z') upper = true;
			else if (c >= '0' && c <= '9') digit = true;
			else other = true;
		}
		int score = 0;
		if (lower) score++;
		if (upper) score++;
		if (digit) score++;
		if (other) score++;
		if (pwd.length() >= 8) score++;
		if (pwd.length() >= 12) score++;
		return score;
	}
}

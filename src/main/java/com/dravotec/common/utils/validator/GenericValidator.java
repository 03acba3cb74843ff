package com.dravotec.common.utils.validator;

/**
 * Number checks on text. Null and text that the matching valueOf rejects give false.
 */
public class GenericValidator {

	public static boolean isInt(String value) {
		if (value == null) return false;
		try {
			// Accepts an optional sign. Out-of-range values and surrounding spaces give false.
			Integer.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isLong(String value) {
		if (value == null) return false;
		try {
			Long.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isDouble(String value) {
		if (value == null) return false;
		try {
			// Unlike the integer checks, surrounding spaces, "NaN" and "Infinity" pass here.
			Double.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

/*
 * Static input checks for payment and account forms: bank card, email, amount, card expiry, CVV,
 * names, passwords, verification codes, mobile numbers and IFSC codes. Most checks return false on
 * blank input first and then apply a whole-string regex or numeric rule. The bank card and
 * password-strength checks are delegated to other helpers.
 */
package com.dravotec.common.utils;

import com.dravotec.common.utils.strengthscore.PasswordStrengthCalculator;
import com.dravotec.common.utils.validator.BankCardUtil;
import com.dravotec.common.utils.validator.GenericValidator;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验器
 * 
 */
public class MyValidator extends GenericValidator {

	/**
	 * 
	 * @Title: isBankCard
	 * @Description: 校验银行卡
	 * @param cardId
	 * @return 校验结果
	 * @return:boolean
	 */
	public static boolean isBankCard(String cardId) {
		if (BankCardUtil.checkBankCard(cardId)) return true;
		return false;
	}

	/**
	 * 
	 * @Title: isEmail
	 * @Description: 校验邮箱
	 * @param email
	 *            要校验的字符串
	 * @return email符合电子邮箱注册命名规则返回true；否则返回false
	 * @return:boolean
	 */
	public static boolean isEmail(String email) {
		if (StringUtil.isBlank(email)) return false;
		return email.matches("\\w+(\\.\\w+)*@\\w+(\\.\\w+)+");
	}

	/**
	 * 校验金额，最多两位小数
	 * 
	 * @param str
	 * @return 校验结果
	 */
	public static boolean isAmount(String str) {

		if (StringUtil.isBlank(str)) return false;
		// The integer part is either "0" or has no leading zero, with at most two decimals. "0.5"
		// and "12.30" pass; "01", "1." and "1.234" fail.
		Pattern p = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,2})?$"); // 判断小数点后2位的数字的正则表达式
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 
	 * @Title: isExpireDate
	 * @Description: 校验过期日期（月份加年份后2位）如：1113
	 * @param expireDate
	 * @return 校验结果
	 * @return:boolean
	 */
	public static boolean isExpireDate(String expireDate) {
		if (StringUtil.isBlank(expireDate)) return false;
		boolean result = false;
		if (GenericValidator.isInt(expireDate) && expireDate.length() == 4) {
			String month = expireDate.charAt(0) + "" + expireDate.charAt(1);
			String year = expireDate.charAt(2) + "" + expireDate.charAt(3);
			int monthInt = Integer.parseInt(month);
			int yearInt = Integer.parseInt(year);
			if (monthInt >= 1 && monthInt <= 12) {
				Calendar cal = Calendar.getInstance();
				int currentYear = cal.get(Calendar.YEAR);
				int currentMonth = cal.get(Calendar.MONTH) + 1;
				// The input is MMYY, and the two-digit year is read as 20YY. A card expiring in
				// the current month still passes. A month outside 1 to 12, such as 13, leaves
				// result false.
				yearInt += 2000;
				result = true;
				if (yearInt < currentYear) return false;
				if (yearInt == currentYear) {
					if (monthInt < currentMonth) return false;
				}

			}

		}
		return result;
	}

	public static boolean isCvv2(String cvv2) {
		if (StringUtil.isBlank(cvv2)) return false;
		boolean result = true;
		// Accepts exactly three characters that also satisfy isInt.
		if (!GenericValidator.isInt(cvv2) || cvv2.length() != 3) result = false;
		return result;
	}

	public static boolean isTrueName(String userRealName) {
		// The first char must not be a digit, '_', '.' or U+FF0E. It is followed by 1 to 9 chars
		// from the class, then one final char that can be anything except '_', '.' or U+FF0E, so
		// the total length is 2 to 10. Input must be non-null.
		String strPatternName = "(?![_.\uff0e0-9]+)[\u4e00-\u9fa5_a-z.A-Z\uff0e0-9_]{1,9}([^_.\uff0e]$)";
		return Pattern.compile(strPatternName).matcher(userRealName).matches();
	}

	public static boolean isBlank(String str) {
		return StringUtil.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtil.isNotBlank(str);
	}

	/**
	 * 登录或重置密码的密码规则
	 * 
	 * @param pwd
	 *            6-10位的数字与字母组成
	 * @return 满足条件返回true,反之false
	 */
	public static boolean isLoginPwdFormat(String pwd) {
		if (StringUtil.isBlank(pwd)) return false;

		// Accepts 6 to 10 ASCII letters or digits and nothing else.
		return pwd.matches("^[a-zA-Z0-9]{6,10}$");
	}

	/**
	 * 支付密码规则,6--20位任意字符
	 * 
	 * @param pwd
	 *            支付密码
	 * @return boolean 满足条件返回true,反之false
	 */
	public static boolean isPayPwdFormat(String pwd) {
		if (StringUtil.isBlank(pwd)) return false;
		// '.' matches any char except a line terminator, so any 6 to 20 such chars pass.
		return pwd.matches("^.{6,20}$");
	}

	/**
	 * 
	 * @Title: isPayPwdStrengthValid
	 * @Description: 设置支付密码时检测密码的强度
	 * @param pwd
	 * @return
	 * @return:boolean
	 */
	public static boolean isPayPwdStrengthValid(String pwd) {
		if (StringUtil.isBlank(pwd)) return false;
		int score = PasswordStrengthCalculator.getStrengthScore(pwd);
		return score >= PasswordStrengthCalculator.MINSCORE;
	}

	/**
	 * @Title: isVerifyCodeFormat
	 * @Description: 校验验证码的格式
	 * @param verifyCode
	 *            验证码
	 * @return 校验结果
	 * @return:boolean
	 */
	public static boolean isVerifyCodeFormat(String verifyCode) {
		if (StringUtil.isBlank(verifyCode)) return false;
		return verifyCode.matches("^\\d{6}$");
	}

	public static boolean isMobile(String mobileNo) {
		// matches() covers the whole string, so the input must be exactly 11 digits, starting with
		// 1 and with a non-zero second digit. Input must be non-null.
		Pattern mobile = Pattern.compile("1[1-9]{1}[0-9]{9}");
		return mobile.matcher(mobileNo).matches();
	}

	public static boolean isIFSC(String ifsc) {
		ifsc = ifsc == null ? "" : ifsc;
		// Null is treated as empty and fails. The accepted form is four letters, a zero, then six
		// letters or digits: 11 chars in all.
		return Pattern.compile("[A-Za-z]{4}0[A-Z0-9a-z]{6}").matcher(ifsc).matches();
	}
}

/*
 * Turns raw values into display strings. It strips angle-bracket tags, formats dates and money
 * amounts, masks accounts, names, phone numbers, ID numbers, emails and bank cards, and renders
 * millisecond durations. The methods are static and stateless. getAccountShow uses MyValidator's
 * checks to send an account to phone or email masking, and several masks call StringUtil's blank
 * and Chinese-text checks.
 */
package com.dravotec.common.utils;

import com.dravotec.common.utils.validator.BankCardUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

	/**
	 * Matches any span from < to the next >, including text in angle brackets that isn't markup.
	 */
	private static final String regxpForHtml= "<([^>]*)>";

	private static final int AMOUNT_SHOW_SCALE = 10000;
	public static String filterHtml(String str) {

		Pattern pattern = Pattern.compile(regxpForHtml);
		Matcher matcher = pattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		boolean found = matcher.find();
		while (found) {
			// Replacing each match with "" removes it, and appendTail keeps whatever follows the
			// last match.
			matcher.appendReplacement(sb, "");
			found = matcher.find();
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

/**
 *将Date转换成"yyyy-MM-dd HH:mm:ss"格式的时间串
 */
public static String formatDate(Date date){
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	return format.format(date);
}

public static String formatDate(Date date,String formateStr){
	SimpleDateFormat format = new SimpleDateFormat(formateStr);
	return format.format(date);
}

public static String formatPennyAmount(String penny){
	Double d = Double.valueOf(penny);
	// Parses through a double, then divides by 100: "150" gives 1.5, and formatAmount scales that
	// to "15,000".
	return  formatAmount(new BigDecimal(d/100));
}

/**
 * 乘以AMOUNT_SHOW_SCALE后取整，按千分位显示，不用科学计数法（参见API中的DecimalFormat.format）
 */
public static String formatAmount(BigDecimal bigDecimal) {
	// 1.23456 times 10000 is 12345.6; longValue truncates toward zero to 12345, shown as "12,345".
	BigDecimal bigDecimalShow = bigDecimal.multiply(new BigDecimal(AMOUNT_SHOW_SCALE));
	 NumberFormat format = new DecimalFormat(",###");
	return format.format(bigDecimalShow.longValue());
}

/**
 * 真实金额显示，使用四舍五入，保留两位小数
 */
public static String formatRealAmount(BigDecimal bigDecimal) {
	// 2.345 gives "2.35" and 2.344 gives "2.34"; the result always shows two decimals.
	BigDecimal bdShow = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
	return bdShow.toString();
}

public static String formatRealAmount(String stringAmount) {
	// Non-numeric text throws NumberFormatException, unlike formatAmount(String), which falls back
	// to "0.00".
	BigDecimal bigDecimal = new BigDecimal(stringAmount);
	BigDecimal bdShow = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
	return bdShow.toString();
}


public static String formatAmount(Double amount) {
	// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes slightly more than 0.1;
	// after scaling, truncation gives 1000.
	return formatAmount(new BigDecimal(amount));
}

public static void main(String[] args) {
}


/**
 * Keeps the first three characters only when there are four or more, then pads with '*' up to
 * maxcount: "12345" with 6 gives "123***", and "abc" with 5 gives "abc**". Blank input is returned
 * unchanged.
 */
public static String encodeAccount(String string, int maxcount) {
	if (StringUtil.isNotBlank(string)) {
		if (string.length() >= 4) {
			string = string.substring(0,3);
		}
		while (string.length() < maxcount) {
			string += "*";
		}
		return string;
	}else {
		return string;
	}
}

public static String getAccountShow(String account) {
	account = StringUtil.isBlank(account)?"":account;
	return MyValidator.isMobile(account)?encodePhoneNumber(account):MyValidator.isEmail(account)?encodeEmail(account):account;
}


/**
 * Input of length 0 or 1 gives "******". Otherwise, if StringUtil.isContainsChinese finds Chinese
 * in the first character plus "*", that pair is kept; if not, the first two characters are kept.
 * "****" is then appended, so "Smith" gives "Sm****".
 */
public static String encodeNormalString(String realName) {
	String tempString = "**";
	if (realName.length() <=1 ) {
		tempString = "**";
	}else {
		tempString = realName.substring(0, 1)+"*";
		if (!StringUtil.isContainsChinese(tempString)) {
			tempString = realName.substring(0, 2);
		}
	}
	tempString = tempString + "****";
	return tempString;
}

public static String formatRealName(String realName) {
	if (StringUtil.isEmpty(realName)) {
		return "";
	}
	return encodeNormalString(realName);
}

public static String encodePhoneNumber(String account) {
	// Byte count equals char count only when every character encodes to one byte in the default
	// charset; "13812345678" gives "138*****678".
	if (StringUtil.isNotBlank(account) && account.length() > 8 && account.getBytes().length == account.length()) {
		account = account.substring(0,3)+"*****"+account.substring(8);
	}
	return account;
}


public static String formatAmount(String string) {
	String mark = "0.00";
	if (StringUtil.isNotBlank(string)) {
		try {
			// Any parse failure keeps "0.00"; success has no decimals, so "1" gives "10,000".
			mark = formatAmount(new BigDecimal(string));
		}catch (Exception e) {
		}
	}
	return mark;
}

public static String encodeMobile(String string, int maxcount) {
	if (StringUtil.isNotBlank(string)) {
		if (string.length() >= 4) {
			string = string.substring(0,3);
		}
		while (string.length() < maxcount) {
			string += "*";
		}
		return string;
	}else {
		return string;
	}
}


/**
 * Keeps only the first character when there are two or more, then pads with '*': "alice" with 5
 * gives "a****".
 */
public static String encodeName(String string, int maxcount) {
	if (StringUtil.isNotBlank(string)) {
		if (string.length() >= 2) {
			string = string.substring(0,1);
		}
		while (string.length() < maxcount) {
			string += "*";
		}
		return string;
	}else {
		return string;
	}
}
/**
 * 身份证号打码显示
 */
public static String encodeIdCard(String idNo){
	if(idNo == null){
		return idNo;
	}
	if(idNo.length() == 18){
		// 18 characters keep indexes 3 to 7 and the last four; 15 characters keep indexes 3 to 5
		// and the last three; any other length is unchanged.
		idNo = "***"+idNo.substring(3, 8)+"******"+idNo.substring(14, 18);
	}else if(idNo.length() == 15){
		idNo = "***"+idNo.substring(3, 6)+"******"+idNo.substring(12, 15);
	}
	return idNo;
}

public static String getPurePhoneNum(String phone){
	if(phone == null){
		return null;
	}
	// Removes every non-digit and keeps the last 11 digits: "+86 138-1234-5678" gives 13 digits,
	// reduced to "13812345678".
	Pattern p = Pattern.compile("[^0-9]");
    Matcher m = p.matcher(phone);
    String temp = m.replaceAll("").trim();
    if (temp.length() > 11) {
		temp = temp.substring(temp.length()-11);
	}
    return temp;
}

/**
 * 邮箱用户名部分打码显示
 */
public static String encodeEmail(String email){
	if(MyValidator.isEmail(email)){
		// Only the part before '@' is masked, to five characters through encodeName.
		String[] emailAreas = email.split("@");
		email = encodeName(emailAreas[0], 5)+"@"+emailAreas[1];
	}
	return email;
}

public static String encodeBankCard(String bankCardNo) {
	// More than 10 characters keep the first six, six stars and the last four; 10 or fewer give
	// "".
	if (bankCardNo.length() > 10) {
		bankCardNo = bankCardNo.substring(0,6) + "******"+bankCardNo.substring(bankCardNo.length()-4);
	}else {
		bankCardNo = "";
	}
	return bankCardNo;
}

public static String getLast4Show(String bankCardNo) {
	return BankCardUtil.getLast4Show(bankCardNo, 4);
}

public static String formatMillisecond(long millisecond){
	// 90061001 ms splits into 1 day, 1 h, 1 min, 1 s and 1 ms, giving "1D1H1M1S1HM". Hours show
	// whenever days are positive, even at zero, and 0 ms gives "".
	long day=millisecond/(24*60*60*1000);
    long hour=(millisecond/(60*60*1000)-day*24);
    long min=((millisecond/(60*1000))-day*24*60-hour*60);
    long s=(millisecond/1000-day*24*60*60-hour*60*60-min*60);
    long ms = millisecond%1000;

    StringBuffer sb = new StringBuffer();
    if(day>0) {sb.append(day+"D");}
    if(day>0||hour>0) {sb.append(hour+"H");}
    if(min>0) {sb.append(min+"M");}
    if(s>0) {sb.append(s+"S");}
    if(ms>0) {sb.append(ms+"HM");}

    return sb.toString();
}

}

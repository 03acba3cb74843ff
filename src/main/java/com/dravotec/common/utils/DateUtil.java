/*
 * Converts between epoch timestamps, Date objects and display strings using SimpleDateFormat
 * patterns in the device's default zone and locale. Each method that formats or parses builds its
 * own formatter per call, so the only shared state is the weekday table. Some methods take seconds
 * and multiply by 1000, while others take milliseconds. Many return "" for zero or negative input,
 * and others format any value. The parsing methods return null or 0 when the text doesn't match.
 */
package com.dravotec.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

/**
 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 and Saturday as
 * 7.
 */
static	String[] weekdaystring = { "Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat" };

/**
 * Returns null for blank text or text that doesn't match format; a malformed pattern makes the
 * SimpleDateFormat constructor throw IllegalArgumentException instead.
 */
public static Date getDate(String dateStr, String format){
	if(StringUtil.isBlank(dateStr)){
		return null;
	}
	SimpleDateFormat sdf=new SimpleDateFormat(format);
	try {
		return sdf.parse(dateStr);
	} catch (ParseException e) {
		return null;
	}
}

public static Date longToDate(long time){
	// Input is seconds: 1500 becomes 1500000 ms.
	long millis = time*1000;
	Date d1 = new Date();
	d1.setTime(millis);
	return d1;
}

public static String time2date(long time) {
	String str = "";
	// Zero or negative input yields "" rather than a formatted epoch.
	if (time > 0 ) {
		String reStr = "MM-dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}
public static String longToDateString(long time) {
	String str = "";
	if (time > 0 ) {
		String reStr = "MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}

public static String longToTimeString(long time) {
	String str = "";
	if (time > 0 ) {
		String reStr = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}
/**
 * Treats time as a duration: moving back by the device zone's offset turns it into a clock
 * reading, so 65000 ms reads "00:01:05", and the zero hour is then dropped to give "01:05".
 */
public static String long2HMS(long time) {
	String str = "";
	if (time > 0 ) {
		String reStr = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.MILLISECOND, -calendar.getTimeZone().getOffset(time));
		Date d1 = calendar.getTime();
		str = sdf.format(d1);
		// HH is hour of day, so a duration of 24 hours or more wraps: 90000000 ms (25 h) reads
		// "01:00:00" and keeps its leading hour.
		if(str.startsWith("00:")){
			str = str.substring(3);
		}
	}
	return str;
}

public static String time2string(long time) {
	String str = "";
	if (time > 0 ) {
		// The pattern has two spaces between date and time, and the formatted string keeps both.
		String reStr = "yyyy-MM-dd  HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}

public static String time2DMY(long time) {
	String str = "";
	if (time > 0 ) {
		String reStr = "dd/MM/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}

public static String time2DM(long time) {
	String str = "";
	if (time > 0 ) {
		String reStr = "dd/MM";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}

public static String time2MY(long time) {
	String str = "";
	if (time > 0 ) {
		String reStr = "MM/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(reStr);
		Date d1 = new Date();
		d1.setTime(time);
		str = sdf.format(d1);
	}
	return str;
}

/**
 * There is no guard on time, so 0 formats as the epoch in the local zone.
 */
public static String time2ss(long time) {
	String reStr = "yyyy-MM-dd  HH:mm:ss";
	SimpleDateFormat sdf = new SimpleDateFormat(reStr);
	Date d1 = new Date();
	d1.setTime(time);
	return sdf.format(d1);
}

public static String time2sss(long time) {
	String reStr = "yyyy-MM-dd  HH:mm:ss.SSS";
	SimpleDateFormat sdf = new SimpleDateFormat(reStr);
	Date d1 = new Date();
	d1.setTime(time);
	return sdf.format(d1);
}
/**
 * Only the minute and second fields of the local clock reading are shown, so hours are dropped;
 * 125000 ms gives "02:05" in zones with whole-hour offsets.
 */
public static String time2ssShort(long time) {
	String reStr = "mm:ss";
	SimpleDateFormat sdf = new SimpleDateFormat(reStr);
	Date d1 = new Date();
	d1.setTime(time);
	return sdf.format(d1);
}

public static String time2hourstring(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	String datetime = "";
	// The value goes through a String and back, so the result equals time * 1000; the input is
	// seconds.
	Long usertime = Long.parseLong(String.valueOf(time)) * 1000;
	Date d2 = new Date(usertime);
	datetime = sdf.format(d2);
	return datetime;
}

public static String unixtime2string(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
	String datetime = "";
	Long usertime = Long.parseLong(String.valueOf(time)) * 1000;
	Date d2 = new Date(usertime);
	datetime = sdf.format(d2);
	return datetime;
}

public static String unixtime2string2(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String datetime = "";
	Long usertime = Long.parseLong(String.valueOf(time)) * 1000;
	Date d2 = new Date(usertime);
	datetime = sdf.format(d2);
	return datetime;
}

public static Long unixtimetojavatime(long time) {
	// Seconds to milliseconds: 1700 becomes 1700000.
	return Long.parseLong(String.valueOf(time)) * 1000;
}
public static String unixtime2date(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	long millis = time*1000;
	Date d1 = new Date();
	d1.setTime(millis);
	return sdf.format(d1);
}
public static String long2yyyyMMdd(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	Date d1 = new Date();
	d1.setTime(time);
	return sdf.format(d1);
}

/**
 * This takes milliseconds as is, while unixtime2Hour below multiplies by 1000.
 */
public static String unixtime2time(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	Date d1 = new Date();
	d1.setTime(time);
	return sdf.format(d1);
}
public static String unixtime2Hour(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	Date d1 = new Date();
	d1.setTime(time*1000);
	return sdf.format(d1);
}
public static String unixtime2week(long time) {
String week = "";
Calendar cal = Calendar.getInstance();
cal.setTime(longToDate(time));
int dayIndex = cal.get(Calendar.DAY_OF_WEEK);
// Sunday gives index 1 - 1 = 0, which is "Sun"; the input is seconds, via longToDate.
week = weekdaystring[dayIndex - 1];
return week;
}

public static long getLongByGMT(String timeStr) {

	// English month abbreviations are expected whatever the device locale, and a zone name is
	// required; any text that doesn't match gives 0.
	SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
	try {
		return sdf.parse(timeStr).getTime();
	} catch (ParseException e) {
		return 0;
	}
}

public static String time2String(long time, String format) {
	SimpleDateFormat sdf = new SimpleDateFormat(format);
	Date d1 = new Date();
	d1.setTime(time);
	return sdf.format(d1);
}


/**
 * Truncates now to local midnight by formatting and reparsing the day, then adds 86,400,000 ms.
 * The result is the epoch time of the next local midnight, not a remaining interval.
 */
public static long getTimeMillis2Tomrrow() {
	Date now = new Date();
	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	String sdfs = sdf.format(now);
	Date selectTime ;
	try {
		selectTime = sdf.parse(sdfs);
	} catch (ParseException e) {
		// The reparse reads back text this method just wrote, and its fallback is the current
		// time.
		return now.getTime();
	}
	return selectTime.getTime() + 24*60*60*1000;
}

}

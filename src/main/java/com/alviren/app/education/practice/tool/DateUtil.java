/*
 * Static helpers converting epoch-millisecond timestamps or text to strings or Date values, each
 * building its own SimpleDateFormat from the given pattern in the default time zone.
 */
package com.alviren.app.education.practice.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String format0 = "yyyy-MM-dd HH:mm:ss";
	
	public static String timeStampToDate(long timestamp,String formats){
		SimpleDateFormat format = new SimpleDateFormat(formats);
		return format.format(timestamp);
	}

	/**
	 * Formatting and then parsing back drops any detail the pattern lacks: 1500000000123 with
	 * format0 returns 1500000000000.
	 */
	public static Date timeStampToDate1(long timestamp,String formats) throws Exception{
		SimpleDateFormat format = new SimpleDateFormat(formats);
		String dateStr = format.format(timestamp);
		return format.parse(dateStr);
	}

	public static Date stringToDate(String time,String formats) throws Exception{
		SimpleDateFormat format = new SimpleDateFormat(formats);
		return format.parse(time);
	}
	
}

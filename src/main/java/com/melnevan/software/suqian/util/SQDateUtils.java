/*
 * Formats Dates as text in the default time zone and maps weekday numbers to resource names; each
 * call builds its own SimpleDateFormat.
 */
package com.melnevan.software.suqian.util;

import android.content.res.Resources;

import com.melnevan.software.suqian.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SQDateUtils {

	/**
	 * yyyy-MM-dd
	 */
	public static String getDateString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * HH:mm
	 */
	public static String getHMSString(Date date) {
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * The name of a Calendar.DAY_OF_WEEK value (SUNDAY is 1), 星期日..星期六.
	 */
	public static String getDayofWeekString(int day, Resources res) {
		// Day 1 gives index 0; a value outside 1 to 7, or an array shorter than seven, throws
		// ArrayIndexOutOfBoundsException.
		return res.getStringArray(R.array.week_days)[day - 1];
	}
}

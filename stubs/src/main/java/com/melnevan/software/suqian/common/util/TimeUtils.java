// Stand-in for the common utility library's TimeUtils: epoch milliseconds as local "yyyy-MM-dd HH:mm:ss".
package com.melnevan.software.suqian.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public static String getTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}

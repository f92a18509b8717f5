// Stand-in for the common utility library's StringUtils: blank and empty checks.
package com.melnevan.software.suqian.common.util;

public class StringUtils {
	/** null, "" or only white space. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}

/*
 * Orders Notice objects by comparing the strings SQDateUtils.getDateString produces for their
 * dates. The order is therefore lexical and matches date order only when that string format sorts
 * that way.
 */
package com.melnevan.software.suqian.model.comparator;

import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.util.SQDateUtils;

import java.util.Comparator;

public class NoticeComparator implements Comparator<Notice>{

	@Override
	public int compare(Notice lhs, Notice rhs) {
		return SQDateUtils.getDateString(lhs.getDate()).compareTo(SQDateUtils.getDateString(rhs.getDate()));
	}

}

/*
 * Compares only the hour of day of each Hold's time, read in the default time zone; minutes and
 * calendar dates are ignored, and equal hours give 0.
 */
package com.melnevan.software.suqian.model.comparator;

import com.melnevan.software.suqian.model.Hold;

import java.util.Calendar;
import java.util.Comparator;

/**
 * 按小时排序，7点及以后的排在7点之前的前面
 */
public class XMLHoldComparator implements Comparator<Hold>{

	@Override
	public int compare(Hold lhs, Hold rhs) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(lhs.getTime());
		int lap= cal.get(Calendar.HOUR_OF_DAY);
		cal.setTime(rhs.getTime());
		int rap = cal.get(Calendar.HOUR_OF_DAY);
		// Worked cases: 8 vs 5 gives -1, 3 vs 9 gives 1, 9 vs 10 gives -1, 2 vs 6 gives -4.
		if(lap>=7){
			return rap<7?-1:lap-rap;
		}else{
			return rap>=7?1:lap-rap;
		}
	}

}

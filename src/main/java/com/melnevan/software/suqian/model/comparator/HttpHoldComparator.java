/*
 * Orders Hold objects by their getTime() Date, earliest first; a null time on either side throws
 * NullPointerException.
 */
package com.melnevan.software.suqian.model.comparator;

import com.melnevan.software.suqian.model.Hold;

import java.util.Comparator;

public class HttpHoldComparator implements Comparator<Hold>{

	@Override
	public int compare(Hold lhs, Hold rhs) {
		return lhs.getTime().compareTo(rhs.getTime());
	}

}

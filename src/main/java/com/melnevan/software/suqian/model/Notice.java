/*
 * Collects the Hold objects of one date fixed in the constructor; holds can be added and read by
 * index, but this class offers no way to remove them.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The hearings of one day.
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;

	private Date date;
	private List<Hold> items = new ArrayList<Hold>();

	public Notice(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void addItem(Hold hold) {
		items.add(hold);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
	 */
	public Hold getItem(int index) {
		return items.get(index);
	}
}

/*
 * Serializable item with public title, summary and content fields; the two-argument constructor
 * fills title and summary only, so content stays null.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class HomeListItem implements Serializable{
	private static final long serialVersionUID = 4865459722887672808L;
	public String title;
	public String summary;
	public String content;
	
	public HomeListItem(String title, String summary) {
		super();
		this.title = title;
		this.summary = summary;
	}
	public HomeListItem() {
		super();
	}
	
}

/*
 * Serializable bean for one hearing; unlike the string-based beans its time is a Date, and a
 * Notice collects the Holds of one day.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One hearing: its time, content, case number and court room.
 */
public class Hold implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The Date is stored by reference, not copied, so changing that Date object later changes this
	 * hearing's time.
	 */
	private Date time;
	private String content;
	private String number;
	private String court;

	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getCourt() {
		return court;
	}
	public void setCourt(String court) {
		this.court = court;
	}
}

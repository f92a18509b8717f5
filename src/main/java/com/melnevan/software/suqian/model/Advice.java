/*
 * Holds one record parsed from the server, with every field as a string, and supplies list text
 * through ICommonSubtitle. The title is bt, or the content when bt is blank; the subtitle is the
 * type name plus the formatted time.
 */
package com.melnevan.software.suqian.model;

import com.melnevan.software.suqian.common.util.TimeUtils;

import java.io.Serializable;

/**
 * One advice record (legal consultation, complaint, advice or message to the president).
 */
public class Advice implements ICommonSubtitle, Serializable {
	/**
	 * Serializable so a record can travel in a Bundle to the detail screen.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String phone;
	private String bt;
	private String content;
	private String userid;
	/**
	 * 1 法律咨询, 2 投诉举报, 3 意见建议, 4 院长留言
	 */
	private String type;
	/**
	 * milliseconds as text
	 */
	private String time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * The name of the type; an unknown type counts as 意见建议, as AdviceActivity does.
	 */
	public String getTypeAttr() {
		// The constant comes first in each comparison, so a type of "3", "7" or null all fall
		// through to 意见建议 without a NullPointerException.
		if ("1".equals(type)) {
			return "法律咨询";
		} else if ("2".equals(type)) {
			return "投诉举报";
		} else if ("4".equals(type)) {
			return "院长留言";
		}
		return "意见建议";
	}

	@Override
	public String getTitle() {
		// A bt made only of spaces counts as blank, so a bt of " " yields the content instead.
		return bt == null || bt.trim().length() == 0 ? content : bt;
	}

	@Override
	public String getSubTitle() {
		if (time == null) {
			return getTypeAttr();
		}
		// time must be a decimal count of milliseconds, or Long.parseLong throws
		// NumberFormatException; the type name and the time are joined by two spaces.
		return getTypeAttr() + "  " + TimeUtils.getTime(Long.parseLong(time));
	}
}

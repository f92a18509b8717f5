/*
 * Serializable conversation record of seven string fields that also implements ICommonSubtitle.
 * Its title comes from the fg value and its subtitle from the time value, read as epoch
 * milliseconds.
 */
package com.melnevan.software.suqian.model;

import com.melnevan.software.suqian.common.util.TimeUtils;

import java.io.Serializable;

public class Session implements ICommonSubtitle,Serializable{
	/**
	 * 会话实体类的引用地址，用于序列化
	 */
	public static final String SER_KEY = "session";
	private static final long serialVersionUID = -5517294889717630360L;
	
	private String hhbh;
	private String fgbh;
	private String xm;
	private String dh;
	private String fg;
	private String unread;
	private String time;
	
	
	public String getHhbh() {
		return hhbh;
	}


	public void setHhbh(String hhbh) {
		this.hhbh = hhbh;
	}


	public String getFgbh() {
		return fgbh;
	}


	public void setFgbh(String fgbh) {
		this.fgbh = fgbh;
	}


	public String getXm() {
		return xm;
	}


	public void setXm(String xm) {
		this.xm = xm;
	}


	public String getDh() {
		return dh;
	}


	public void setDh(String dh) {
		this.dh = dh;
	}


	public String getFg() {
		return fg;
	}


	public void setFg(String fg) {
		this.fg = fg;
	}


	public String getUnread() {
		return unread;
	}


	public void setUnread(String unread) {
		this.unread = unread;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	@Override
	public String getTitle() {
		
		// Inserts getFg() into a fixed format string; a null fg appears as the text null in place
		// of %s.
		return String.format("与法官 %s 的对话", getFg());
	}


	@Override
	public String getSubTitle() {
		// time must hold a decimal millisecond count; null or non-numeric text makes
		// Long.parseLong throw NumberFormatException, so set it before the subtitle is shown.
		long mills = Long.parseLong(time);
		
		// Turning the millisecond value into display text is left to TimeUtils.getTime.
		return TimeUtils.getTime(mills);
	}
}

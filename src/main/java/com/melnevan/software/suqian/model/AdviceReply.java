/*
 * Holds one reply as three strings, filled by AdviceReplyParser from a reply element's children of
 * the same names.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class AdviceReply implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field stays null when the reply element lacks that child, and becomes empty text when
	 * the child is empty, since the parser stores its map lookups directly.
	 */
	private String yhmc;
	private String hfsj;
	private String hfnr;

	public String getYhmc() {
		return yhmc;
	}
	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}
	public String getHfsj() {
		return hfsj;
	}
	public void setHfsj(String hfsj) {
		this.hfsj = hfsj;
	}
	public String getHfnr() {
		return hfnr;
	}
	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}
}

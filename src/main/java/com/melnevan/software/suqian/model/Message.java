/*
 * Serializable bean for one chat message: time and content as text, plus a flag for the writer.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;
	private String content;
	/**
	 * true when the judge wrote the message
	 */
	private boolean isJudge;

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public boolean isJudge() {
		return isJudge;
	}
	/**
	 * With the getter isJudge and this setter, bean tools see one boolean property named judge.
	 */
	public void setJudge(boolean isJudge) {
		this.isJudge = isJudge;
	}
}

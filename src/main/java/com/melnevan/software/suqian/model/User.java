/*
 * Serializable bean for a user: id, name, username and phone, all kept as strings with no checks.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String name;
	private String username;
	/**
	 * The phone is text, so leading zeros and symbols survive; nothing here checks its format.
	 */
	private String phone;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}

/*
 * Serializable bean for one staff member, all strings; StaffListAdapter shows the name and work,
 * and a Department lists these as its members.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class Staff implements Serializable {
	/**
	 * 法官实体类的引用地址，用于序列化
	 */
	public static final String SER_KEY = "staff";
	/**
	 * Department serializes its members list, so a change here that breaks serial compatibility
	 * also breaks reading stored Departments.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String work;
	private String url;
	private String resume;
	private String baseInfo;
	private String yhbh;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWork() {
		return work;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getResume() {
		return resume;
	}
	public void setResume(String resume) {
		this.resume = resume;
	}
	public String getBaseInfo() {
		return baseInfo;
	}
	public void setBaseInfo(String baseInfo) {
		this.baseInfo = baseInfo;
	}
	public String getYhbh() {
		return yhbh;
	}
	public void setYhbh(String yhbh) {
		this.yhbh = yhbh;
	}
}

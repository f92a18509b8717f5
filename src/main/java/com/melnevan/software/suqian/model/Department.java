/*
 * Serializable bean for one department: id, name, description and its Staff members;
 * DeptListAdapter shows only the name in list rows.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable {
	/**
	 * 部门实体类的引用地址，用于序列化
	 */
	public static final String SER_KEY = "department";
	private static final long serialVersionUID = 1L;

	private String deptId;
	private String name;
	private String desc;
	/**
	 * Null until set; the list is stored and returned as is, so a Staff added through getMembers
	 * shows up here.
	 */
	private List<Staff> members;

	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public List<Staff> getMembers() {
		return members;
	}
	public void setMembers(List<Staff> members) {
		this.members = members;
	}
}

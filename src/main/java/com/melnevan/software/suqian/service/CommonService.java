/*
 * Fetches department and staff lists over HTTP GET and parses each response with StaffParser,
 * wrapping the outcome in an HttpResult. Both fetch methods use the same codes: a null response
 * sets errorCode 0, any parse exception sets 1, and only a parsed result sets success true.
 * Callers reach the methods through the lazily created shared instance.
 */
package com.melnevan.software.suqian.service;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.common.util.HttpUtils;
import com.melnevan.software.suqian.model.Department;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.xml.parser.StaffParser;

import java.io.ByteArrayInputStream;
import java.util.List;

public class CommonService extends BaseService{
	public static CommonService instance;
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static CommonService getInstance(){
		if(instance == null)
			instance = new CommonService();
		return instance;
	}
	public HttpResult<List<Department>> getDepts(){
		HttpResult<List<Department>> result = new HttpResult<List<Department>>();
		
		//网络查询结果
		String str = HttpUtils.httpGetString(getDeptUrl());
		if(str == null){
			result.setSuccess(false);
			result.setErrorCode(0);//网络错误
			return result;
		}
		StaffParser parser = new StaffParser();
		try {
			// The response is trimmed before parsing because XML parsers reject whitespace before
			// a declaration; getBytes uses the platform default charset.
			result.setResult(parser.parse(new ByteArrayInputStream(str.trim().getBytes())));
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(1);//解析xml错误，返回xml错误
			return result;
		}
		result.setSuccess(true);
		return result;
	}
	
	public HttpResult<List<Staff>> getStaffsByDeptId(String deptId){
		HttpResult<List<Staff>> result = new HttpResult<List<Staff>>();
		
		//网络查询结果
		String str = HttpUtils.httpGetString(getStaffOfDeptUrl(deptId));
		if(str == null){
			result.setSuccess(false);
			result.setErrorCode(0);//网络错误
			return result;
		}
		StaffParser parser = new StaffParser();
		try {
			result.setResult(parser.parseStaffs(new ByteArrayInputStream(str.trim().getBytes())));
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(1);//解析xml错误，返回xml错误
			return result;
		}
		result.setSuccess(true);
		return result;
	}
	
	private String getDeptUrl() {
		return Application.baseUrl + "/getBm.do?fydm=" + fydm;
	}
	private String getStaffOfDeptUrl(String deptId) {
		// deptId is appended without URL encoding, so reserved characters in it change the query.
		return Application.baseUrl + "/getFg.do?fydm=" + fydm + "&bmbh=" + deptId;
	}
	
}

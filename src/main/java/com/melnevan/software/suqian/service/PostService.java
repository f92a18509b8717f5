/*
 * Sends evaluation and advice forms by HTTP POST and reads a stored evaluation by GET, turning
 * each server reply into an HttpResult. A POST reply is used only when the status is 200; its body
 * is then parsed by ResultParser, whose result replaces the locally built one. All URLs extend the
 * inherited baseUrl, and each form carries the shared fydm constant.
 */
package com.melnevan.software.suqian.service;

import com.melnevan.software.suqian.common.entity.HttpRequest;
import com.melnevan.software.suqian.common.entity.HttpResponse;
import com.melnevan.software.suqian.common.util.HttpUtils;
import com.melnevan.software.suqian.model.Advice;
import com.melnevan.software.suqian.model.Evaluate;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.xml.parser.EvaluateParser;
import com.melnevan.software.suqian.xml.parser.ResultParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class PostService extends BaseService{
	private static PostService instance;
	/**
	 * Lazily creates one shared instance; later calls return it.
	 */
	public static PostService getInstance(){
		if(instance==null)
			instance = new PostService();
		return instance;
	}
	
	public HttpResult<String> postEvaluate(Evaluate e) {
		HttpResult<String> result = new HttpResult<String>();
		
		Map<String, String> paras = new HashMap<String,String>();
		paras.put("ajcxm", e.getQueryCode());
		paras.put("fydm", fydm);
		// Reordering these lines sends scores under different pjdj keys.
		paras.put("pjdj1", String.valueOf(e.getGk()));
		paras.put("pjdj2", String.valueOf(e.getXl()));
		paras.put("pjdj3", String.valueOf(e.getGz()));
		paras.put("pjdj4", String.valueOf(e.getZf()));
		paras.put("pjdj5", String.valueOf(e.getLj()));
		paras.put("pjnr", e.getComment());
		paras.put("ajmc", e.getCaseNo());
		
		HttpRequest request = new HttpRequest(getEvaluteUrl(), paras);
		try {
			HttpResponse response = HttpUtils.httpPost(request);
			// A null response or any status other than 200 returns result exactly as first
			// constructed.
			if(response!=null && response.getResponseCode()==HttpURLConnection.HTTP_OK){
				String str = response.getResponseBody();
				InputStream in =new ByteArrayInputStream(str.getBytes());
				ResultParser parser = new ResultParser();
				try{
					result = parser.parse(in);
				}catch(Exception ex){
					ex.printStackTrace();
					// On parse failure result is still the locally built object, and only
					// errorCode 1 is set on it.
					result.setErrorCode(1);
				}
			}
		} catch (Exception e1) {
			// Reached when httpPost throws; the exception is dropped and success is set false.
			result.setSuccess(false);
		}
		return result;
	}
	
	public HttpResult<String> postAdvice(Advice a) {
		HttpResult<String> result = new HttpResult<String>();
		
		Map<String, String> paras = new HashMap<String,String>();
		paras.put("xm", a.getName());
		paras.put("fydm", fydm);
		paras.put("lxdh", a.getPhone());
		paras.put("bt", a.getBt());
		paras.put("yjjynr", a.getContent());
		
		HttpRequest request = new HttpRequest(getAdviceUrl(), paras);
		// Unlike postEvaluate, this call has no surrounding try, so an exception from httpPost
		// reaches the caller.
		HttpResponse response = HttpUtils.httpPost(request);
		if(response!=null && response.getResponseCode()==HttpURLConnection.HTTP_OK){
			String str = response.getResponseBody();
			InputStream in =new ByteArrayInputStream(str.getBytes());
			ResultParser parser = new ResultParser();
			try{
				result = parser.parse(in);
			}catch(Exception e){
				e.printStackTrace();
				result.setErrorCode(1);
			}
		}
		return result;
	}
	public HttpResult<Evaluate> getEvaluateByQueryCode(String code) {
		HttpResult<Evaluate> result = new HttpResult<Evaluate>();
		// code is appended to the query string without URL encoding.
		String str = HttpUtils.httpGetString(getReadEvaluteUrl(code));
		if(str!=null){
			InputStream in =new ByteArrayInputStream(str.getBytes());
			EvaluateParser parser = new EvaluateParser();
			try{
				Evaluate evaluate = parser.parse(in);
				result.setResult(evaluate);
				result.setSuccess(true);
			}catch(Exception e){
				e.printStackTrace();
				result.setErrorCode(1);
			}
		}else{
			// A null body means the GET produced nothing and is reported as errorCode 0.
			result.setSuccess(false);
			result.setErrorCode(0);
		}
		return result;
	}
	private String getEvaluteUrl() {
		return baseUrl + "/addPj.do";
	}
	private String getReadEvaluteUrl(String code) {
		return baseUrl + "/getPj.do?ajcxm=" + code;
	}
	private String getAdviceUrl() {
		return baseUrl + "/addYjjy.do";
	}
}

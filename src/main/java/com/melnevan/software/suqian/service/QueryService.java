/*
 * Static queries against the case server. getNotices fetches notices for a date range, and getCase
 * fetches one case page, cuts and cleans its HTML and parses it. Both return an HttpResult with
 * errorCode 0 for a missing or unusable response and 1 for a parse failure, and set success true
 * only when parsing succeeds.
 */
package com.melnevan.software.suqian.service;

import com.melnevan.software.suqian.common.util.HttpUtils;
import com.melnevan.software.suqian.model.Case;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.model.Notice;
import com.melnevan.software.suqian.xml.parser.CaseParser;
import com.melnevan.software.suqian.xml.parser.NoticeParser;
import com.melnevan.software.suqian.xml.parser.impl.HttpCaseParser;
import com.melnevan.software.suqian.xml.parser.impl.HttpNoticeParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryService extends BaseService{
	
	public static HttpResult<Map<String, Notice>> getNotices(Date begin, Date end) {
		HttpResult<Map<String, Notice>> result = new HttpResult<Map<String, Notice>>();
		if(begin==null)
			begin = Calendar.getInstance().getTime();
		if(end == null){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, defaultNoticeDays);
			end = cal.getTime();
		}
		
		
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// The dates fill the kssj and jssj parameters as yyyy-MM-dd text.
		String url = String.format(httpNoticeUrl,  sdf.format(begin),sdf.format(end));
		
		String responseString = HttpUtils.httpGetString(url);
		
		if(responseString==null){
			result.setSuccess(false);
			result.setErrorCode(0);
			return result;
		}
		InputStream in = new ByteArrayInputStream(responseString.trim().getBytes());
		NoticeParser parser = new HttpNoticeParser();
		try {
			Map<String,Notice> ns = parser.parse(in);
			result.setResult(ns);
		} catch (IOException e) {
			result.setSuccess(false);
			result.setErrorCode(1);
			result.setResult(null);
			return result;
		}
		result.setSuccess(true);
		return result;
	}	
	public static HttpResult<Map<String, Notice>> getNotices(){
		return getNotices(null, null);
	}

	public static HttpResult<Case> getCase(String code) {
		HttpResult<Case> result = new HttpResult<Case>();
		String url = String.format(httpCaseUrl, code);
		String responseString =  HttpUtils.httpGetString(url);
		if (responseString != null)  {
			responseString = responseString.trim();
			// Takes the first viewFile.jsp?ahdm=... link up to its closing quote and makes it
			// absolute under caseServer; with no match, the document link falls back to the query
			// URL itself.
			Pattern pattern = Pattern.compile("viewFile\\.jsp\\?ahdm=[^\"]+");
			Matcher matcher = pattern.matcher(responseString);
			String doc_url = url;
			if(matcher.find()){
				doc_url = matcher.group();
				doc_url = caseServer + "/ajcx/webapp/" + doc_url;
			}
			
			
			int begin = responseString.indexOf("<body>");
			int end  = responseString.indexOf("</html>");
			if (begin == -1 || end == -1) {
				result.setSuccess(false);
				result.setErrorCode(0);
				return result;
			}
			// Keeps the text from <body> up to, but not including, the character just before
			// </html>.
			String httpSubResponse = responseString.substring(begin,end - 1);
			// 去除<colgroup>
			String colgroup;
			while(httpSubResponse.indexOf("<colgroup>")!=-1){
				int coll = httpSubResponse.indexOf("<colgroup>");
				int colr = httpSubResponse.indexOf("</colgroup>");
				// 11 is the length of </colgroup>; replace removes every identical copy of the
				// block, and the loop repeats until no <colgroup> remains.
				colgroup = httpSubResponse.substring(coll, colr + 11);
				httpSubResponse = httpSubResponse.replace(colgroup,"");
			}
			InputStream in = new ByteArrayInputStream(httpSubResponse.getBytes());
			CaseParser parser = new HttpCaseParser();
			try {
				Case caseInfo = parser.parse(in);
				caseInfo.setDocLink(doc_url);
				result.setResult(caseInfo);
			} catch (Exception e) {
				result.setSuccess(false);
				result.setErrorCode(1);
				result.setResult(null);
				return result;
			}
			
			result.setSuccess(true);
			return result;
		} else {
			result.setSuccess(false);
			result.setErrorCode(0);
		}
		return result;
	}

	
	/**
	 * Runs the default notice query and discards its result.
	 */
	public static void main(String[] args) {
		getNotices();
	}
}

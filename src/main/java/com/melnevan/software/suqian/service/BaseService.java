/*
 * Package-private base whose static constants and URL templates CommonService, PostService and
 * QueryService inherit.
 */
package com.melnevan.software.suqian.service;

import com.melnevan.software.suqian.Application;

class BaseService {

	public static final String fydm = "321300";
	public static final String updateUrl = Application.baseUrl + "/resources/apk/update.txt";
	public static final String baseUrl = Application.baseUrl;
    /**
     * String.format turns %% into %, so a literal %20 remains in the formatted URL.
     */
    public static String xmlNoticeUrl = "http://203.0.113.20/casequery/querykt.do?fydm=321300%%20AD0&from=%s&to=%s";
	public static String caseServer = System.getProperty("suqian.caseServer", "http://203.0.113.30:8018");
	/**
	 * Built from caseServer at class initialization; reassigning caseServer later changes neither
	 * this nor httpCaseUrl.
	 */
	public static String httpNoticeUrl = caseServer + "/ajcx/webapp/ktxx_info_do.jsp?fydm=321300&kssj=%s&jssj=%s"; 
	public static int defaultNoticeDays = 300;
	public static String xmlCaseUrl ="http://203.0.113.20:8081/cooperate/gateway.html?%s&sign=%s";
	public static String httpCaseUrl = caseServer + "/ajcx/webapp/ajxx_info.jsp?j_password=%s";
}

/*
 * Serializable bean that holds five integer scores, a comment and three identifying strings, each
 * reached through a plain getter and setter with no checks. PostService.postEvaluate reads it to
 * build a form post, and getEvaluateByQueryCode returns one built by the parser from a reply.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class Evaluate implements Serializable{
	private static final long serialVersionUID = -1131180879088085913L;

	/**
	 * postEvaluate sends these as pjdj1 to pjdj5 in the order gk, xl, gz, zf, lj, not in
	 * declaration order.
	 */
	private int gk;
	private int gz;
	private int xl;
	private int lj;
	private int zf;
	
	private String comment;
	
	
	private String queryCode;
	private String courtCode;
	private String caseNo;
	
	
	public int getGk() {
		return gk;
	}
	public void setGk(int gk) {
		this.gk = gk;
	}
	public int getGz() {
		return gz;
	}
	public void setGz(int gz) {
		this.gz = gz;
	}
	public int getXl() {
		return xl;
	}
	public void setXl(int xl) {
		this.xl = xl;
	}
	public int getLj() {
		return lj;
	}
	public void setLj(int lj) {
		this.lj = lj;
	}
	public int getZf() {
		return zf;
	}
	public void setZf(int zf) {
		this.zf = zf;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getQueryCode() {
		return queryCode;
	}
	public void setQueryCode(String queryCode) {
		this.queryCode = queryCode;
	}
	public String getCourtCode() {
		return courtCode;
	}
	public void setCourtCode(String courtCode) {
		this.courtCode = courtCode;
	}
	public String getCaseNo() {
		return caseNo;
	}
	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}
	
	
}

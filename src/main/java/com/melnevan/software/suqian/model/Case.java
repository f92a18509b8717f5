/*
 * Holds one case as a serializable tree. The case's descriptive fields are all strings as
 * received, and two lists hold its time limit changes and hearings as inner Change and Arrange
 * objects. Nothing here parses or checks values, so dates, statuses and day counts keep whatever
 * text the source gave. Because Change and Arrange are non-static inner classes, each one is bound
 * to an enclosing Case, and serializing either one also writes that Case.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;
import java.util.List;

/**
 * One case as the case query shows it, with its time limit changes and its hearings.
 */
public class Case implements Serializable {
	/**
	 * Kept fixed so that adding fields does not by itself make earlier serialized Case objects
	 * unreadable; removing or retyping a field still can.
	 */
	private static final long serialVersionUID = 1L;

	private String caseNo;
	private String caseName;
	private String court;
	private String contractorSector;
	private String contractor;
	private String caseReason;
	private String presidingJudge;
	private String clerk;
	private String fullCourtMember;
	/**
	 * Filing and closing dates are plain text; comparing or sorting them needs parsing first.
	 */
	private String filingDate;
	private String caseClosedDate;
	private String jurisdictionLimit;
	private String caseStatus;
	private String docLink;
	/**
	 * Either list is null until its setter runs, and the getters hand back the stored list itself,
	 * so changes made through it reach this Case.
	 */
	private List<Change> changes;
	private List<Arrange> arranges;

	public String getCaseNo() {
		return caseNo;
	}
	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}
	public String getCaseName() {
		return caseName;
	}
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}
	public String getCourt() {
		return court;
	}
	public void setCourt(String court) {
		this.court = court;
	}
	public String getContractorSector() {
		return contractorSector;
	}
	public void setContractorSector(String contractorSector) {
		this.contractorSector = contractorSector;
	}
	public String getContractor() {
		return contractor;
	}
	public void setContractor(String contractor) {
		this.contractor = contractor;
	}
	public String getCaseReason() {
		return caseReason;
	}
	public void setCaseReason(String caseReason) {
		this.caseReason = caseReason;
	}
	public String getPresidingJudge() {
		return presidingJudge;
	}
	public void setPresidingJudge(String presidingJudge) {
		this.presidingJudge = presidingJudge;
	}
	public String getClerk() {
		return clerk;
	}
	public void setClerk(String clerk) {
		this.clerk = clerk;
	}
	public String getFullCourtMember() {
		return fullCourtMember;
	}
	public void setFullCourtMember(String fullCourtMember) {
		this.fullCourtMember = fullCourtMember;
	}
	public String getFilingDate() {
		return filingDate;
	}
	public void setFilingDate(String filingDate) {
		this.filingDate = filingDate;
	}
	public String getCaseClosedDate() {
		return caseClosedDate;
	}
	public void setCaseClosedDate(String caseClosedDate) {
		this.caseClosedDate = caseClosedDate;
	}
	public String getJurisdictionLimit() {
		return jurisdictionLimit;
	}
	public void setJurisdictionLimit(String jurisdictionLimit) {
		this.jurisdictionLimit = jurisdictionLimit;
	}
	public String getCaseStatus() {
		return caseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}
	public String getDocLink() {
		return docLink;
	}
	public void setDocLink(String docLink) {
		this.docLink = docLink;
	}
	public List<Change> getChanges() {
		return changes;
	}
	public void setChanges(List<Change> changes) {
		this.changes = changes;
	}
	public List<Arrange> getArranges() {
		return arranges;
	}
	public void setArranges(List<Arrange> arranges) {
		this.arranges = arranges;
	}

	/**
	 * One hearing of the case: number, time and place.
	 */
	public class Arrange implements Serializable {
		/**
		 * An Arrange can only be created through an enclosing Case, as in someCase.new Arrange(),
		 * and serializing it writes that Case too; its number, time and place are free text.
		 */
		private static final long serialVersionUID = 1L;

		private String arrangeNo;
		private String arrangeTime;
		private String arrangeLocation;

		public String getArrangeNo() {
			return arrangeNo;
		}
		public void setArrangeNo(String arrangeNo) {
			this.arrangeNo = arrangeNo;
		}
		public String getArrangeTime() {
			return arrangeTime;
		}
		public void setArrangeTime(String arrangeTime) {
			this.arrangeTime = arrangeTime;
		}
		public String getArrangeLocation() {
			return arrangeLocation;
		}
		public void setArrangeLocation(String arrangeLocation) {
			this.arrangeLocation = arrangeLocation;
		}
	}

	/**
	 * One change of the time limit: content, reason, start, end and days.
	 */
	public class Change implements Serializable {
		/**
		 * Like Arrange, a Change carries a hidden reference to its Case, so a Case's changes list
		 * and each change's outer Case point at each other; Java serialization writes that cycle
		 * once, by reference.
		 */
		private static final long serialVersionUID = 1L;

		private String changeContent;
		private String changeReason;
		private String changeStart;
		private String changeEnd;
		/**
		 * The day count is text, not a number, so a caller that adds or compares day counts must
		 * parse it and handle text that is not a number.
		 */
		private String changeDays;

		public String getChangeContent() {
			return changeContent;
		}
		public void setChangeContent(String changeContent) {
			this.changeContent = changeContent;
		}
		public String getChangeReason() {
			return changeReason;
		}
		public void setChangeReason(String changeReason) {
			this.changeReason = changeReason;
		}
		public String getChangeStart() {
			return changeStart;
		}
		public void setChangeStart(String changeStart) {
			this.changeStart = changeStart;
		}
		public String getChangeEnd() {
			return changeEnd;
		}
		public void setChangeEnd(String changeEnd) {
			this.changeEnd = changeEnd;
		}
		public String getChangeDays() {
			return changeDays;
		}
		public void setChangeDays(String changeDays) {
			this.changeDays = changeDays;
		}
	}
}

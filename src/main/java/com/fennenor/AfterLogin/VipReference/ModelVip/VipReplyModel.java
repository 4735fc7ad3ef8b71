/*
 * Mutable bean for one reply record, holding nine strings with plain getters and setters and no
 * checks. ReplyPendencyAdapter reads vipNo, subject, from, letterDate, address and pertainTo to
 * fill a row. It does not read id, replyBy or vipID.
 */
package com.fennenor.AfterLogin.VipReference.ModelVip;

public class VipReplyModel {

	private String id;
	private String letterDate;
	private String from;
	private String subject;
	private String address;
	private String pertainTo;
	private String replyBy;
	/**
	 * vipNo is the value shown in the row's number field; vipID is kept separately and is not
	 * displayed by the adapter.
	 */
	private String vipNo;
	private String vipID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLetterDate() {
		return letterDate;
	}

	public void setLetterDate(String letterDate) {
		this.letterDate = letterDate;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPertainTo() {
		return pertainTo;
	}

	public void setPertainTo(String pertainTo) {
		this.pertainTo = pertainTo;
	}

	public String getReplyBy() {
		return replyBy;
	}

	public void setReplyBy(String replyBy) {
		this.replyBy = replyBy;
	}

	public String getVipNo() {
		return vipNo;
	}

	public void setVipNo(String vipNo) {
		this.vipNo = vipNo;
	}

	public String getVipID() {
		return vipID;
	}

	public void setVipID(String vipID) {
		this.vipID = vipID;
	}
}

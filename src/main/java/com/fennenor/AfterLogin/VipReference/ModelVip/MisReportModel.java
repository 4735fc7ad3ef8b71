/*
 * Mutable bean of three strings (source, office and pending) reached through m-prefixed getters
 * and setters with no checks. The pending value is stored as text, so it must be parsed before any
 * arithmetic.
 */
package com.fennenor.AfterLogin.VipReference.ModelVip;

public class MisReportModel {

	private String mSource;
	private String mOffice;
	private String mPending;

	public String getmSource() {
		return mSource;
	}

	public void setmSource(String mSource) {
		this.mSource = mSource;
	}

	public String getmOffice() {
		return mOffice;
	}

	public void setmOffice(String mOffice) {
		this.mOffice = mOffice;
	}

	public String getmPending() {
		return mPending;
	}

	public void setmPending(String mPending) {
		this.mPending = mPending;
	}
}

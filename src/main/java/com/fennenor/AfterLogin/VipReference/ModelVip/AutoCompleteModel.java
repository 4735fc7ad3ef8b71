/*
 * Plain holder pairing a text with an office id; both fields start null and are read and written
 * only through their accessors.
 */
package com.fennenor.AfterLogin.VipReference.ModelVip;

/** A subordinate office in the reply dialog: its pending text and its office id. */
public class AutoCompleteModel {

	private String mText, mOfficeId;

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public String getmOfficeId() {
		return mOfficeId;
	}

	public void setmOfficeId(String mOfficeId) {
		this.mOfficeId = mOfficeId;
	}
}

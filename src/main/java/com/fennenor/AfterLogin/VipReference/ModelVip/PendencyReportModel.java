/*
 * Mutable bean of four strings: source name, office, pendingCount and pending10. The count-like
 * fields are kept as text, so callers must parse them before comparing or summing. Any field not
 * set stays null.
 */
package com.fennenor.AfterLogin.VipReference.ModelVip;

public class PendencyReportModel {
	private String sourceName;
	private String pending10;
	private String pendingCount;
	private String office;

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(String pendingCount) {
		this.pendingCount = pendingCount;
	}

	public String getPending10() {
		return pending10;
	}

	public void setPending10(String pending10) {
		this.pending10 = pending10;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
}

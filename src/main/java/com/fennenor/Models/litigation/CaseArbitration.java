/*
 * Collects one case record. It holds office ids from zone down to sub-division and secretariat,
 * the work id and name, and the case number, title and status. It also holds the next hearing
 * date, advocate, dispute nature, court, present position, office name, last updater and an
 * ArabID. Every field is a String set to "", so getters never return null unless a caller stores
 * null, and ids and dates are kept as text without parsing. The class has only getters and
 * setters, so keeping ids consistent with their matching names is left to the code that fills it.
 */
package com.fennenor.Models.litigation;

public class CaseArbitration {
    /**
     * Ids and their names live in separate fields: AdvocateId/AdvocateName,
     * DisputeId/NatureDisputeName and CourtId/CourtName. Changing one never updates its partner.
     */
    private String CourtCaseId = "";
    private String ZoneId = "";
    private String CircleId = "";
    private String DivId = "";
    private String SubDivId = "";
    private String SecretariatId = "";
    private String WorkID = "";
    private String CaseNo = "";
    private String Status = "";
    private String CaseTitle = "";
    /**
     * Kept as plain text, so sorting or comparing hearing dates needs parsing in the source
     * format. String order matches date order only for layouts such as yyyy-MM-dd, where
     * "2024-03-05" sorts before "2024-11-01"; with dd-MM-yyyy, "05-11-2024" would sort before
     * "10-03-2024".
     */
    private String NextHearingDate = "";
    private String SpecialRemark = "";
    private String AdvocateId = "";
    private String AdvocateName = "";
    private String DisputeId = "";
    private String NatureDisputeName = "";
    private String PresentPosition = "";
    private String CourtId = "";
    private String CourtName = "";
    private String OfficeName = "";
    private String LastUpdateBy = "";

    /**
     * ArabID has its own getter and setter and is not tied to CourtCaseId, so the two can hold
     * unrelated values.
     */
    private String ArabID = "";

    public String getArabID() {
        return ArabID;
    }

    public void setArabID(String arabID) {
        ArabID = arabID;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    /**
     * WorkName is declared after its accessors, which Java allows. It starts as "" like the other
     * fields.
     */
    private String WorkName = "";

    public String getCourtCaseId() {
        return CourtCaseId;
    }

    public void setCourtCaseId(String courtCaseId) {
        CourtCaseId = courtCaseId;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getDivId() {
        return DivId;
    }

    public void setDivId(String divId) {
        DivId = divId;
    }

    public String getSubDivId() {
        return SubDivId;
    }

    public void setSubDivId(String subDivId) {
        SubDivId = subDivId;
    }

    public String getSecretariatId() {
        return SecretariatId;
    }

    public void setSecretariatId(String secretariatId) {
        SecretariatId = secretariatId;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getCaseNo() {
        return CaseNo;
    }

    public void setCaseNo(String caseNo) {
        CaseNo = caseNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCaseTitle() {
        return CaseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        CaseTitle = caseTitle;
    }

    public String getNextHearingDate() {
        return NextHearingDate;
    }

    public void setNextHearingDate(String nextHearingDate) {
        NextHearingDate = nextHearingDate;
    }

    public String getSpecialRemark() {
        return SpecialRemark;
    }

    public void setSpecialRemark(String specialRemark) {
        SpecialRemark = specialRemark;
    }

    public String getAdvocateId() {
        return AdvocateId;
    }

    public void setAdvocateId(String advocateId) {
        AdvocateId = advocateId;
    }

    public String getAdvocateName() {
        return AdvocateName;
    }

    public void setAdvocateName(String advocateName) {
        AdvocateName = advocateName;
    }

    public String getDisputeId() {
        return DisputeId;
    }

    public void setDisputeId(String disputeId) {
        DisputeId = disputeId;
    }

    public String getNatureDisputeName() {
        return NatureDisputeName;
    }

    public void setNatureDisputeName(String natureDisputeName) {
        NatureDisputeName = natureDisputeName;
    }

    public String getPresentPosition() {
        return PresentPosition;
    }

    public void setPresentPosition(String presentPosition) {
        PresentPosition = presentPosition;
    }

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public String getCourtName() {
        return CourtName;
    }

    public void setCourtName(String courtName) {
        CourtName = courtName;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String officeName) {
        OfficeName = officeName;
    }

    public String getLastUpdateBy() {
        return LastUpdateBy;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        LastUpdateBy = lastUpdateBy;
    }
}

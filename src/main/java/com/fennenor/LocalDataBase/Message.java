/*
 * Collects the user-facing text the app shows in prompts, validation errors, empty-result notices
 * and confirmations as public static strings, so code refers to a message by field name and the
 * wording lives in one place. The entries fall into rough groups: network and login errors,
 * contact and form field checks for road and building surveys, date-order rules, notices for
 * pending items, legal case entries, permission results, photo upload outcomes and remark prompts.
 * Every field is non-final, so none is a compile-time constant that callers copy in at build time.
 * Text replaced at run time is picked up by any later read.
 */
package com.fennenor.LocalDataBase;

/**
 * Has only static fields and no behaviour, so it is used through the class name without creating
 * an instance.
 */
public class Message {
    /**
     * ServerError is the short retry text. The next two separate a missing data connection from a
     * failed fetch, and both start with the same sentence about failing to get data from the
     * server.
     */
    public static String ServerError = "Network issue. Please try again.";
    public static String Internet_Message = "PWD Online is unable to get data from server.No data connection found.Please check internet connection and try again.";
    public static String App_Crash_Message = "PWD Online is unable to get data from server.";
    /**
     * UserId_Invalid names the user id and the password together in one text. PassWord_Invalid
     * names only the password.
     */
    public static String UserId_Invalid = "User Id or Password is invalid";
    public static String PassWord_Invalid = "Password is invalid";
    public static String Pleaseenterpass = "Please password";
    public static String PleaseenteruserId = "Please enter user id";
    /**
     * Logout, Exit and AskDelete are phrased as questions rather than statements.
     */
    public static String Logout = "Do you want to Logout?";
    /**
     * Mobile number and phone number each have one text for an empty field and a separate one for
     * a wrong value. Email has an empty-field text here and a valid-address text a few entries
     * below. A check can therefore report emptiness and format with different wording.
     */
    public static String EnterMono = "Please Enter Mobile No";
    public static String EnterCorrectMono = "Please Enter Correct Mobile No";
    public static String EnterPhono = "Please Enter Phone No";
    public static String EnterCorrectPhono = "Please Enter Correct Phone No";
    public static String EnterEmailId = "Please Enter Email Address";
    /**
     * This and Fill_One_Field_Atleast state the same rule in different words.
     */
    public static String PleaseFillAnyField = "Please fill any one field";
    public static String Fill_One_Field_Atleast = "Please fill one field atleast";
    public static String CorrectEnterAddress = "Please Enter a valid email address";
    /**
     * In the road survey texts, the Select prefix marks choices made from options. The Enter
     * prefix marks typed values such as names, numbers, lengths and right of way in metres.
     */
    public static String EnterRoadName = "Please enter Road Name";
    public static String EnterRoadNumber = "Please enter Road Number";
    public static String SelectRoad = "Please select Service Road";
    public static String SelectOverhead = "Please select Retro-Reflective Overhead Signages";
    public static String SelectKerb = "Please select Kerb Stone";
    public static String SelectCVerge = "Please select Center Verge (Kerb Stone)";
    public static String SelectWide = "Please select Widening";
    public static String SelectStrength = "Please select Strengthening";
    public static String SelectFootpath = "Please select Footpath";
    public static String SelectDrainage = "Please select Any Drainage Problem";
    public static String SelectDist = "Please select District";
    public static String SelectRoadCat = "Please select Category of Road";
    public static String SelectRoadUnamed = "Please select Road Unnamed";
    public static String EnterLen = "Please enter Length";
    public static String EnterLaneLen = "Please enter Lane Length";
    public static String EnterRightWay = "Please enter Right of Way (Mtr.)";
    /**
     * These two texts name their fields as PlotArea and CostBuilding and say the field is
     * required. This differs from the Please-style wording around them.
     */
    public static String EnterPlotArea = "The PlotArea field is required";
    public static String EnterCost = "The CostBuilding field is required";
    public static String EnterBuildingName = "Please enter Name of Building / Block";
    public static String SelectBuildingCategory = "Please select Category of Building";
    public static String EnterPlintArea = "Please enter Plinth Area (sqm.)(treat each block as a Building";
    /**
     * These are texts for empty results. Each Pen entry names the kind of pendency that has no
     * items: current status, site photo upload, arbitration or court case.
     */
    public static String NoPendency = "No Record found";
    public static String NoCurrentPen = "There is no pendancy for current status";
    public static String NoPhotoPen = "There is no pendancy for site photo upload";
    public static String NoArbitrationPen = "There is no pendancy under arbitration";
    public static String NoCourtPen = "There is no pendancy under court case";
    public static String No_Work_Found = "There is no work found";
    public static String No_Material_Receipt_Found = "There is no material receipt found";
    /**
     * These are the texts for having nothing to update in the legal lists of advocates and
     * arbitrators. The parties counterpart, NoParty, appears further down.
     */
    public static String No_Advocate = "No Advocate to update";
    public static String No_Arbitrator = "No Arbitrator to update";
    public static String PleaseSelectImage = "Please select image";
    public static String PleaseSelectSubWork = "Please select Sub-Work";
    public static String NoData = "No Data Found";
    public static String OpenNetwork = "Please open network and retry";
    public static String Click_On_Work = "Please click on work name";
    public static String Please_Select_Image_First = "Please select Image First";
    /**
     * These texts state date-order rules. A start date may not be in the future, and actual,
     * expected or target completion may not come before the start. The next hearing date has one
     * text for each direction, past and future, and a closing date may not be in the future.
     */
    public static String StartDateError = "Start Date can't be of future date";
    public static String ActDateError = "Actual Completion date can't below start date";
    public static String ExpectedDateError = "Expected date can't before start date";
    public static String DateNotFuture = "Appoinment Date Can not be of future";
    public static String Date_Nxt_Hr_not_future = "Next Hearing Date can not be of future";
    public static String Date_Nxt_Hr_not_past = "Next Hearing Date can not be of past";
    public static String Date_Close_not_future = "Closing Date can not be of future";
    /**
     * This and the neighbouring appointment texts cover both an empty appointment date and one in
     * the past, alongside the future-date text above.
     */
    public static String SelectAppointDatte = "Please Select Appoinment Date";
    public static String DateAppointNotPast = "Appoinment Date Can not be of past";
    public static String SelectAppointAuth = "Please Select Appointment Authority";
    public static String EnterAddress = "Please Enter Address";
    public static String EnterDes = "Please Enter Description";
    public static String Advocate_Exist = "Advocate Already Exist";
    public static String PartyNameEnter = "Enter Party Name";
    public static String Party_Exist = "Party Already Exist";
    public static String SelectParty = "Select Party";
    public static String Select_Date = "Advocate Already Exist";
    public static String NotSuccessfully_Updated = "Not updated";
    public static String Fill_Bottleneck = "Please fill bottle neck";
    public static String Fill_PPosition = "Please fill present position";
    public static String TarDateError = "Completion Date cant't below start date";
    /**
     * These are the texts for a sent notification and for an empty notification list.
     */
    public static String Notification_Sent = "Notification has been sent successfully";
    public static String No_Notification = "There is no notifiaction";
    /**
     * Permissions come in pairs for each resource: a Grant text for location, storage, camera and
     * phone, and a matching Unable text. Storage and phone also have an _Open variant that adds a
     * request to restart the app.
     */
    public static String Grant_Location = "Location permission has been granted";
    public static String Grant_Storage = "Storage permission has been granted";
    public static String Grant_Camera = "Camera permission has been granted";
    public static String Grant_Phone = "Phone permission has been granted";
    public static String Unable_Location = "Unable to access location please allow location permission";
    public static String Unable_Storage = "Unable to access storage please allow storage permission";
    public static String Unable_Camera = "Unable to access camera please allow camera permission";
    public static String Unable_Phone = "Unable to access phone please allow phone permission";
    public static String Unable_Storage_Open = "Unable to access storage please allow storage permission and restart app";
    public static String Unable_Phone_Open = "Unable to access phone please allow phone permission and restart app";
    /**
     * These are outcome texts for updates, exit or delete questions, and photo approval or
     * rejection.
     */
    public static String Success_Upd_CS = "Succesfully updated current status";
    public static String Exit = "Do you want to exit ?";
    public static String AskDelete = "Do you want to delete ?";
    public static String Arbitrator_Exist = "Arbitrator Already Exist";
    public static String Successfully_Uploaded_Photo = "Successfully Uploaded photo";
    public static String Photo_Approved_Success = "Photo approved successfully";
    public static String Photo_Rejetcted_Success = "Photo rejected successfully";
    public static String SelectAdvocate = "Please Select Advocate";
    public static String SelectAdrbitrator = "Please Select Name of Arbitrtor";
    /**
     * These texts cover missing completion and start dates, and an empty party list.
     */
    public static String NoCompleteDate = "Please enter work completion date";
    public static String NoStartDate = "Please enter work start date";
    public static String NoParty = "No party to update";
    public static String NotSuccessfully_Uploaded_Photo = "Photo not Uploaded";
    public static String Unable_Access_Phone_Memory = "Unable to access Phone Memory";
    public static String Enter_Remark = "Please Enter Remark";
    public static String Photo_Not_Uploade = "Photo has not been uploaded successfully.";
    /**
     * These year prompts sit alongside the feature prompts nearby, such as footpath, widening,
     * kerb stone, strengthening, railing, drainage, flyover and subway. Each one names the year
     * field for its matching feature.
     */
    public static String SelectFootpathYear = "Please select Footpath Year";
    public static String SelectWideYear = "Please select Widening Year";
    public static String SelectKerbYear = "Please select KerbStone Year";
    public static String SelectStrengthYear = "Please select Strengthening Year";
    public static String SelectRaillingYear = "Please select Railing Year";
    public static String SelectDrainageYear = "Please select Drainage Work Year";
    public static String SelectFly = "Please select Flyover / Underpass";
    public static String SelectFlyYear = "Please select Flyover / Underpass Year";
    public static String SelectSub = "Please select FOB / Subway";
    public static String SelectSubYear = "Please select FOB / Subway Year";
    public static String SelectSeparator = "Please select Any Grade Separator";
    public static String EnterNoOfFitting = "Please enter No. of Fittings";
    /**
     * There are two resurfacing dates: EnterDate_One asks for the last resurfacing and
     * EnterDate_Two for the one before that.
     */
    public static String EnterDate_One = "Please enter Date of Last Resurfacing";
    public static String EnterDate_Two = "Please enter Date of Last of Last Resurfacing";
    public static String EnterPoleNo = "Please enter No. of Poles";
    public static String SelectfFootpath = "Please select Footpath";
    public static String SelectRailing = "Please select Ralling";
    public static String SelectDrainage1 = "Please select Drainage Work";
    public static String SelectSubway = "Please select Any FOB/Subway";
    public static String SelectRailling = "Please select Railing";
    public static String SelectWaterLog = "Please select Water Login";
    /**
     * AskForAnotherPhoto repeats the upload success text and adds a question about adding more
     * photos.
     */
    public static String Photo_Uploade = "Photo has been uploaded successfully.";
    public static String AskForAnotherPhoto = "Photo has been uploaded successfully, Do you want to add more photo?";
    /**
     * These remark prompts name the feature whose remarks field is empty. Some features have more
     * than one entry with the same text, such as the footpath, subway and railing remarks.
     */
    public static String SelectFootpathRemark = "Please enter Footpath Remarks";
    public static String SelectKerbRemark = "Please enter Kerb Stone Remarks";
    public static String SelectStrengthRemark = "Please enter Strengtheing Remarks";
    public static String SelectWideRemarks = "Please enter Widening Remarks";
    public static String SelectDrainageRemark = "Please enter Drainage Work Remarks";
    public static String SelectFlyRemark = "Please enter Flyover / Underpass Remarks";
    public static String SelectSubRemark = "Please enter FOB / Subway Remarks";
    /**
     * This is the only message that starts with empty text. Being public and non-final, it can
     * hold a value assigned at run time.
     */
    public static String InputDate = "";
    public static String EnterRemark_Drainage = "Please enter Drainage Problem Remarks";
    public static String EnterRemark_Road = "Please enter Service Road Remarks";
    public static String EnterRemark_Footpath = "Please enter Footpath Remarks";
    public static String EnterRemark_Seprator = "Please enter Grade Separator Remarks";
    public static String EnterRemark_Subway = "Please enter FOB / Subway Remarks";
    public static String EnterRemark_CVerge = "Please enter Center Verge (Kerb Stone) Remarks";
    public static String EnterRemark_OverHead = "Please enter Retro-Reflective Overhead Signages Remarks";
    public static String EnterRemark_Railling = "Please enter Railing Remarks";
    public static String SelectRailligRemark = "Please enter Railing Remarks";
    public static String Enter_Remarks = "Please input remark";
    public static String SelectProcureDate = "Please enter Procurement Date";
    public static String Successful_SendBack = "Complaint Successfully Send to control room";
    /**
     * This is a general success text, in addition to the status-specific Success_Upd_CS above.
     */
    public static String Succesfully_Updated = "Successfully updated";
}

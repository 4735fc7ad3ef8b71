/*
 * Keeps app-wide state as public static fields that any class can read or reassign. These include
 * screen title texts, the signed-in user's and office's details, many empty slots filled at
 * runtime, key-name strings, shared ArrayLists and an array of permission names. Nearly every
 * field is non-final and nothing is synchronized, so the last write wins. Each value lives only as
 * long as the process, and on a fresh process every field returns to its initializer. The one
 * method, isNetwork, asks the Android ConnectivityManager whether an active network is up.
 */
package com.fennenor.LocalDataBase;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennenor.AfterLogin.Attendance.ModelAttendance;
import com.fennenor.AfterLogin.Contractor.others.ModelAddedMBList;
import com.fennenor.AfterLogin.Contractor.others.ModelMaterialList;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelHospital;
import com.fennenor.Models.Others.ModelCheckList;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.Models.common.LoginDetailModel;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.Models.inspection.ModelInspectionImage;

import java.util.ArrayList;

/**
 * Used only through static members, so instances carry no state of their own. Most String fields
 * start as empty text rather than null, so readers can call String methods on them before any
 * assignment unless some code sets them to null.
 */
public class LocalDataBase {

    //PageName
    public static String PageName = "PageName";

                                 /*  Before LogIn  */

    public static String Tag_HomeBeforLogin = "PWD Delhi Online";
    /**
     * Holds the same text as Tag_HomeBeforLogin but is a separate field, so reassigning one leaves
     * the other unchanged.
     */
    public static String Tag_Login = "PWD Delhi Online";

                                    /*  After LogIn  */
    public static String Tag_Home = "Home";
    /**
     * Title texts for screens. They are non-final, so any code can overwrite one, and every later
     * reader in the process then sees the new text.
     */
    public static String Tag_List = "Work List";
    public static String Tag_InventPendancy = "Inventory Pendancy";
    public static String Tag_LitgatPendancy = "Litigation Pendancy";
    public static String Tag_WorkList = "Input MB Work List";
    /**
     * Starts as empty text, so anything displaying it shows nothing until a value is assigned.
     * Tag_MultiLink, Tag_SingleLink and Tag_PhotoList_At_Contractor start the same way.
     */
    public static String Tag_Inventory_List = "";
    public static String Tag_Complaint = "Complaint";
    public static String Tag_Complaint_List = "Pending Complaints";
    public static String Tag_Notification = "Notification";
    public static String Tag_Gallery = "Photo Gallery";
    public static String Tag_Conatct = "Help Desk";
    public static String Tag_Aboutus = "About Us";
    public static String Tag_SubOffice_List = "Subordinate Offices";
    /**
     * Tag_Item_List and Tag_ItemWiseList hold identical text, so comparing a title with equals
     * cannot tell which of the two was meant.
     */
    public static String Tag_Item_List = "MB Detail";
    public static String Tag_ItemWiseList = "MB Detail";
    /**
     * Same text as Tag_Gallery, but a separate field that can be changed on its own.
     */
    public static String Tag_Photo = "Photo Gallery";
    public static String Tag_Attendance = "Me";
    public static String Tag_SubAttendance = "Subordinate Office";
    public static String Tag_OnOffice = "Own Office Attendance";
    public static String Tag_Inventory = "Inventory";
    public static String Tag_OfficeWorkOfficeList = "Project Pendancy";
    public static String Tag_OrgStructure = "Organisation Struture";
    public static String Tag_Privacy_Policy = "Privacy Policy";
    public static String Tag_Complaint_Detail = "Reply";
    public static String Tag_MultiLink = "";
    public static String Tag_SingleLink = "";
    public static String Tag_Circular = "Order / Circular";
    public static String Tag_CompleteImage = "Complaint Image";
    public static String Tag_DraftImages = "Saved Images";
    public static String Tag_ImageList = "List of Images";


    /* OpenAppWith Notification */

    public static String Open_compId = "";

    /*   OFFLINE INSPECTION AND LATEST TAGS     */
    public static String Tag_Inspection_Home = "Inspection";
    public static String Tag_PhotoPendingForVerify = "Photo pending for verification";
    /**
     * Repeats the text of Tag_Complaint_List in its own field. A change to one does not carry over
     * to the other.
     */
    public static String Tag_Pending_Complaint_List = "Pending Complaints";
    public static String Tag_View_Map = "Location on Map";

                        /* Notification Notification Flags */

    public static String OpenNotification="";

                                /* image URL */
    public static String Image_URL="";

                                    /* Help Desk */
    public static String Tag_OfficeInfo = "Office Address Phone no";

                                    /*    WorkList */
    public static String  Tag_WorkDetail = "Update Current Status";
    /**
     * Tag_WorkList_BL starts with the same text as Tag_List, and the two can drift apart once
     * either is reassigned.
     */
    public static String Tag_WorkList_BL = "Work List";
    public static String Tag_WorkListTestCheck = "Work List for Test Check";
    /**
     * Tag_WorkListPhotoUpload, Tag_UploadPhotoByContractor, Tag_Invent_Photo and Tag_Photo_Upload
     * all start as Photo Upload, so this text alone does not identify which field produced it.
     */
    public static String Tag_WorkListPhotoUpload = "Photo Upload";
    public static String Tag_WorkListVerifyPhoto = "Verify Photo Upload";
    public static String Tag_WorkList_For_Receipt = "Receipt of Material at Site";
    public static String Tag_WorkList_Labour = "Manpower Deployment Details";
    public static String Tag_UploadPhotoByContractor = "Photo Upload";
    public static String Tag_PhotoList_At_Contractor = "";

    /* Work CSR */
    public static String Tag_CSR = "Work CSR";

    /*Inventory*/
    public static String Tag_Verify_Photo = "Photo Verify";
    public static String Tag_Invent_Photo = "Photo Upload";
    public static String Tag_Invent_Update_Building = "Update Inventory Building";
    public static String Tag_Invent_Update_Road = "Update Inventory Road";
    public static String Tag_Invent_Update_FlyOver = "Update Inventory FlyOver";
    public static String Tag_Invent_Update_Fob = "Update Inventory FOB";
    public static String Tag_Invent_Update_SubWay = "Update Inventory SubWay";

    /* Photo Upload */

    public static String Tag_Photo_Upload = "Photo Upload";

    /*  Submit Complaint  */

    public static String Tag_Submit_Comp = "Submit Complaint";

    public static String Tag_Edit_Complaint = "Edit Complaint";

    /*  Case List  */
    public static String Tag_CaseList = "Case List";
    /**
     * Case_Status starts as Open rather than empty, so a reader that checks it before any
     * assignment sees Open.
     */
    public static String Case_Status = "Open";

    public static String Tag_CitizenChart = "Citizen Charter";


    /*  Obstruction     */

    public static String InspectionName="0";

    public static String BuildName = "";

    /* Address */
    public static String Address = "";

    /* Complainer Email */
    public static String ComplainerEmail = "";

    /*Complainer Contect No.*/
    public static String ComplainerContectNo = "";

    /* Complaint Comment */
    public static String ComplaintComment = "";

    /**
     * The Open-prefixed complaint fields start empty. A value of empty text here cannot be told
     * apart from one that was assigned empty text.
     */
    public static String OpenAddress = "";
    public static String OpenEmailID = "";
    public static String OpenContactNo = "";
    public static String OpenComplainant = "";


    /*  Online data vlaue */

    public static String Web_Response = "";
    /**
     * Session values start empty and are static, so they survive moves between screens. They
     * return to these defaults whenever the process is recreated.
     */
    public static String Is_Login = "";
    public static String Tag_ActivityHome = "Work / Project";
    public static String UserId = "";
    public static String UserType = "";
    public static String UserName = "";

    /**
     * PIN and ImeiNumber are ordinary static strings, so they stay in memory for the life of the
     * process unless reassigned.
     */
    public static String PIN = "";
    public static String ImeiNumber = "";
    public static String ComplainerName = "";
    public static String Remarks = "";
    public static String WorkType = "";
    /**
     * OfficeId, OfficeName and OfficeCode are set independently, and nothing here keeps the three
     * consistent with each other.
     */
    public static String OfficeId = "";
    public static String OfficeName = "";
    public static String OfficeCode = "";
    public static String CompId = "";
    public static String CompDate = "";
    /**
     * Coordinates are kept as text. A reader converting them with Double.parseDouble gets a
     * NumberFormatException while they are still empty.
     */
    public static String CompLatitude = "";
    public static String CompLongitude = "";
    public static String CompLocation = "";

    public static String Mobile = "";

    /**
     * CompImg holds its image as a String alongside its own type and date texts. CompImg2 is a
     * separate slot with no type or date fields of its own.
     */
    public static String CompImg = "";
    public static String CompImg_Type = "";
    public static String CompImg_Date = "";
    public static String CompImg2 = "";
    public static String RoleID = "";

    public static String RoleName = "";


    public static String SSID = "";

    public static String Designation = "";

    /**
     * BuildingId, RoadId, FlyOverId, FOBId and SubWayId differ from buildingId, FObId and SubwayId
     * further down only in case. Java names are case-sensitive, so writing one never updates the
     * other.
     */
    public static String BuildingId = "";
    public static String RoadId = "";
    public static String FlyOverId = "";
    public static String FOBId = "";
    public static String SubWayId = "";


    /**
     * Sel_Cat is the only field in this class declared final, so it cannot be reassigned. As a
     * constant expression it stays the same empty text everywhere it is read.
     */
    public static final String Sel_Cat = "";
    /**
     * Dates are stored as text with no format enforced here, so any parsing, and the format it
     * expects, is left to the reader.
     */
    public static String TodayDate = "";
    public static String InputDate = "";
    public static String TypeName = "";
    public static String InventType = "";

    public static String FlagDetailAssign = "";
    public static String MOSID="";


    /*  GPS Tacker    */
    public static double ELat;
    /**
     * ELat, ELong, SLat and SLong have no initializer, so Java sets them to 0.0. Because 0.0 is a
     * valid coordinate, the value alone does not show whether one has been assigned.
     */
    public static double ELong;
    public static double SLat;
    public static double SLong;

    /**
     * Lat and Long start as the texts 1.0 and 2.0, not empty, so parsing them before assignment
     * succeeds and yields those numbers.
     */
    public static String Lat = "1.0";
    public static String Long = "2.0";
    /**
     * GetLocation and the other flags below that start at 0 are Strings. Compare them with equals
     * against text such as 0, since == only checks whether two references are the same object.
     */
    public static String GetLocation = "0";


    public static String PhotoID = "";

    public static String Return_Not = "0";

    public static String WorkListBack = "";

    public static String AutoSearch = "0";

    public static String Back="0";


    public static String InventoryType="0";

    /**
     * draftSize is an int with no initializer, so it starts at 0.
     */
    public static int draftSize;



    public static String BranchType = "";

    public static String CompStatusID = "";

    public static String Source = "";


    public static String Arbitration_ID="";

    public static String CourtCase_ID="";

    /**
     * SubWorkID starts with the same text as Tag_CSR rather than empty, so an emptiness check
     * treats it as already set.
     */
    public static String SubWorkID="Work CSR";

        /**
         * The fingerprint and PIN flags use different text conventions: Fingure_InTouch and
         * Shortcutid start as N, Fingure_Failed as No, and most others as empty. Each check
         * therefore has to match the exact text that its field uses.
         */
        public static String CheckAllowFingerPrint = "";
        public static String Fingure_In = "";
        public static String Fingure_InN = "";
        public static String Fingure_InTouch = "N";
        public static String CheckPin = "";
        public static String IsWaterLog = "";
        public static String gotoFingerPrint = "";
        public static String Fingure_ToManyTime = "";
        public static String Key_LinkAssignPendency = "";
        public static String Key_LinkReplyPendency = "";
        public static String Tag_Arbitration_Case_Updation = "Arbitration Case Details";
        public static String Tag_Court_Case_Updation = "Court Case Details";
        public static String Tag_AssignSendBack = "Assign and Send Back";
        public static String Fingure_Failed = "No";
        public static String Fingure_Enable = "";
        public static String Shortcutid="N";
        public static String Come_From="";
        public static String Flag_Come_From="";
        public static String Tag_Reopen_Complaint="Reopen Complaint";
        public static String Flag_Detail_Link="";
        public static String OpenLogin = "";
        public static String Go_To_WorkActivity = "";


/* Complaint */

        public static String ComplaintNo = "";
        public static String ComplaintReplay = "";
        public static String ComplaintReplayDate = "";
        public static String Flag_Come_From2 = "";

    /*   Complaint Reamrk     */
        public static String OpenAssetName = "";
        public static String OpenComment = "";
        public static String OpenComplaintSrNo = "";
        public static String CompStatus = "";

        public static String Tag_Assign_Office="Assign Office";
        public static String Reopen_Click_ID = "";
        public static String CPCB_ComplaintNo = "";
        public static String Multilink_Open = "";
        public static String Dual = "";

        public static String Reply = "";
        public static String ReplyFlag = "";

        public static String ReopenComplaintNo = "";

        public static String Update_For = "";

/* Details Complaints Links */
        public static String Key_LinkOwnPendancy = "";
        public static String Key_linkSubOrdinate = "";


        /**
         * Return_Not1 starts at the text 0 like Return_Not, but it is a separate field, so the two
         * can hold different values.
         */
        public static String Return_Not1="0";


   /* Subordinate*/

        public static String OfficeId_For_Work_list = "";
        public static String Header_WorkList="";
        public static String Litigation_Pen_Type="";
        public static String PendancyType="";
        public static String GoFromPendency="";
        /**
         * ActualClickPos starts at 0, which is also the first list index, so 0 by itself cannot
         * mark that no row was clicked.
         */
        public static int ActualClickPos=0;
        public static String Link_Attendance="";

  /* Parameter Value */

        public static String ParameterID="";
        public static String ParameterStep="";

    /* Complaint List */

        public static String CompList_Click_ID="";
        public static String SubOrdinateListClicked="";
        public static String UpdateType_CaseList="";
        public static String Flag_CaseList = "";
        public static String List_Click_UserType="";
        public static String List_Click_UserId="";
        public static String List_Click_Office_ID="";
        public static String List_Click_BranchType = "";

    /*Latitude and Longtidute*/

        public static String Golatitude = "";
        public static String GoLongitude = "";

   public static String Work_Id="";
   public static String Work_List_Type="";

    /*Commn Vlue Part two*/
        public static String Sub_Sector_Name = "";


//********************************   Inspection ****************************************


//            Inspection➡Objection
        public static String Work_Status = "";
        public static String Photo_Status = "";
        public static String Sub_SectorId = "";
        public static String SubSubSectorId = "";
        public static String Work_Name = "";
        public static String Comp_List_Type="";

        public static String Work_Flag = "";
        /**
         * Photo_CountApproved, Photo_CountReject and Photo_CountPeding hold counts as text.
         * Arithmetic on them needs Integer.parseInt, which throws NumberFormatException on the
         * empty default.
         */
        public static String Photo_CountApproved = "";
        public  static String Photo_CountReject = "";
        public static String Photo_CountPeding = "";





//            Inspection➡Enforcement
        public static String InspectionComment="";

//            Shqow Complaint List
        public static String ComplaintType="";
        public static String ReportType="";
        public static String ReportId="";


        public static String Work_Name_Sub = "";
        public static String Work_Data_Id = "";

//            Create road inspection
        public static String CheckBox="No";
        /**
         * These lists are created when the class loads, so they start empty rather than null.
         * ArrayList is not synchronized, so a background thread writing while the UI thread reads
         * needs outside locking.
         */
        public static ArrayList<ModelInspectionImage> modelInspectionImages=new ArrayList<>();
        /**
         * latLoglist has the same element type as modelInspectionImages but is a separate list, so
         * adding to one leaves the other unchanged.
         */
        public static ArrayList<ModelInspectionImage> latLoglist=new ArrayList<>();

        public static String imageIns="";
        public static String latitudeIns="";
        public static String longitudeIns="";
    public static String InsTime="";

    public static String SectorId="";
    public static String SubWorkName="";
    public static String Work_Id_Sub = "";

    public static String Photo_Type = "";

    public static String ReportType2="";



/* Work List And Update  */

    public static String CompRepImgAfterAction = "";
    public static String CompRepImgBeforeAction = "";
    public static String CompRepFlaf = "";
    public static String AmountType = "";
    public static String HeaderType = "";


    /**
     * Shared lists keep their items for the whole process until some code removes them. Refilling
     * one without calling clear first appends to the old entries.
     */
    public static ArrayList<ModelMaterialList> GModelMaterialList = new ArrayList<>();
    /**
     * GModelMaterialList3 holds ModelAddedMBList items, a different element type from the
     * ModelMaterialList list above despite the similar name.
     */
    public static ArrayList<ModelAddedMBList> GModelMaterialList3 = new ArrayList<>();

    public static String AttTypeId="";

    public static String CompRepOffcContact = "";

    public static String NewPIN="";

/* BeforeLogin */

    public static String Selected = "";

    /**
     * Tag_PIN starts with the same text as Tag_Login but is held in its own field.
     */
    public static String Tag_PIN="PWD Delhi Online";


    public static String ComplintReplayOffice = "";



    public static String Qr_WorkId = "";


    public static String Date = "";

/* HoSPITAL */

    public static ArrayList<ModelHospital> GModelHospital = new ArrayList<>();



    /**
     * MB item fields keep quantities as text. Arithmetic between UptoDateQuant, BalanceQuant,
     * ExecutQuant and SanctionedQuant needs parsing first, and the empty defaults do not parse.
     */
    public static String UptoDateQuant = "";
    public static String Unit = "";
    public static String BalanceQuant = "";
    public static String ItemNo = "";
    public static String ItemDesc = "";
    public static String UpdateDate = "";
    public static String SpecialCategory = "";
    public static String ExecutQuant = "";
    public static String SanctionedQuant = "";
    public static String Tag_Add_View_MB = "Add / View MB Detail";


    /**
     * Demo_Desc is one fixed text built from string literals joined with +. As a constant
     * expression, the joining is not repeated on each read.
     */
    public static String Demo_Desc = "Earth work in excavation by mechanical means (Hydraulic excavator) / manual means over areas " +
            "(exceeding 30cm in depth. 1.5 m in width as well as 10 sqm on plan) including disposal of excavated earth, for all lead and lift upto 1.5m." +
            " (i) All kinds of soil Note:- a) Limited working space is available at site for construction/storage. Part of the excavated earth has to be temporarily transported" +
            " and stacked outside the campus at the place to be arranged by the agency on its own cost and brought back as and when required for raising or back filling. " +
            "Nothing extra shall be payable on this account b) The surplus excavated earth (which is not required at site either for filling or raising the ground to achieve desired " +
            "formation level as per architectural/structural drawings) shall be disposed of outside the campus and nothing extra shall be paid on this account.";

    /* **************Location Based Project  = */

    public static String InventoryName="";
    public static String InventoryId="";

//Path Lat Long

    public static String StartPoint = "";
    /**
     * StartPoint, EndPoint and PolyLine are plain text, and nothing here checks their format.
     */
    public static String EndPoint = "";
    public static String PolyLine = "";


    public static int mmm=0;

    public static String ComeEndPoint = "";
    public static String ComeStartPoint = "";

    public static String StartLocName = "";
    public static String EndLocName = "";

    /**
     * StartLat, StartLong, EndLat and EndLong are text, separate from the double fields SLat,
     * SLong, ELat and ELong above. Setting one kind does not update the other.
     */
    public static String StartLat = "";
    public static String StartLong = "";
    public static String EndLat = "";
    public static String EndLong = "";

    public static  String ComeERequestCode = "";
    public static  String ComeSRequestCode = "";
    public static  int ComePosition = 0;


/**
 * Holds the same text as Tag_Inventory, in its own field.
 */
public static String Inventory_Preference = "Inventory";

    /*

    For New Interactive Attendance

     */

    public static ArrayList<ModelAttendance> modelAttendances = new ArrayList<>();

    /**
     * Because this list is static, every reader of data sees the same instance and the same items.
     */
    public static  ArrayList<SpinerOfficeGetSetpwdoffice> data = new ArrayList<>();

    public static  String Tag_Alert_Notification = "Alert Notification";


    /*     Road Inspection    */

    public static  String IS_Cancel_Visible = "1";


    /**
     * Key-name texts for saved road inspection values. Every key in this group holds distinct
     * text, so none collides with another when used as a key in the same store.
     */
    public static String Preference_RoadDetails="Road_Details";


    public static String Preference_StartLatLong= "Start_LatLong";
    public static String Preference_StartLat= "Start_Lat";
    public static String Preference_StartLong="Start_Long";
    public static String Preference_StartTime = "Start_Time";
    public static String Preference_StartDate="Start_Date";
    public static String Preference_StartLocation = "Start_Location";


    /**
     * The end-side keys use their own spellings, such as End_LatLong, End_Latitude and
     * End_Longitude. Code should use these fields rather than build key text by swapping Start for
     * End.
     */
    public static String Preference_EndLatLong="End_LatLong";
    public static String Preference_OfficerName="Officer_Name";
    public static String Preference_OfficerId="Officer_ID";
    public static String Preference_OfficerOfficeId="Officer_OfficeID";
    public static String Preference_EndLocation="End_Location";
    public static String Preference_EndLatitude = "End_Latitude";
    public static String Preference_EndLongitude = "End_Longitude";
    public static String Preference_InspecWith="Inspect_With";

    public static String Preference_RoadName="Road_Name";
    public static String Preference_RoadID ="Road_ID";

    public static String Peference_Is_Exist = "Data_Exist";
    public static String Preference_Is_EndExist = "End_Exist";
    public static String Preference_Is_StartExist = "Start_Exist";
    public static String Preference_ImagesList = "Image_List";
    public static String Preference_IsImagesExist = "ImageList_Exist";

    //List create image

    public static String Tag_Road_Inspection = "Road Inspection";

    /**
     * modelCheckListsss and modelImageRoads start as empty lists, never null, unless some code
     * reassigns the fields.
     */
    public static ArrayList<ModelCheckList> modelCheckListsss = new ArrayList<>();
    public static ArrayList<ModelImageRoad> modelImageRoads = new ArrayList<>();

    public static String ImageName="Image_Name";
    public static String ThumName="Thum_Name";
    public static String ImageLocation="Image_Location";

    /*
    Intro Check List

     */


    public static String Preference_Is_Install="Is_Install";

       /*   Base Line Survey   */

        public static String Tag_Project="Project Tracking";

        /**
         * Four permission names held as a String[], since Manifest.permission constants are plain
         * strings. Neither the field nor the array is final, so any code can replace the array or
         * change an element.
         */
        public static String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE

        };


/*   Task values    */


    public static String TaskTitle_pan = "";
    /**
     * Task fields mix the suffixes _pan, _Pan and _Pen, and each name is its own field. Code must
     * use the exact declared spelling, for example UpdateBy_Pen, not UpdateBy_pan.
     */
    public static String Description_pan = "";
    public static String Priority_pan = "";
    public static String Image_pan = "";
    public static String Location_pan = "";
    public static String AssignTo_pan = "";
    public static String AssignName_pan = "";

    public static String LatLong_pan = "";
    public static String OfficeId_Pan = "";
    public static String UserId_Pan = "";
    public static String TaskStatus_pan = "";
    public static String TaskId_pan = "";
    public static String Createdon_pan = "";
    public static String CreatedBy_pan = "";
    public static String UpdateBy_Pen = "";
    public static String UpdateOn_Pen = "";

    public static String TaskReplyDescription_Pen = "";
    public static String ReplyBy_Pen = "";
    public static String ReplyDate_Pen = "";
    public static String ReplyOfficeName_Pen = "";

    public static String Tag_CreateTask = "Create Task";
    public static String Tag_TaskPendancy = "Task Pendency";
    public static String Tag_Complete="Complete Task";

  /**
   * Time_OutError starts false. Because it is static, once set to true it stays true for every
   * later reader until some code resets it.
   */
  public static boolean Time_OutError = false;
   public static String  Pref_Circular_Data = "Circular_Data";

   public static String Pref_GPS_URL = "http://203.0.113.10/external_ec_apps/api/vts/v1/getVehicleLocation/YOUR_API_KEY/YOUR_DEVICE_ID";

    /**
     * SelectOffice starts as ALL rather than empty, so a reader sees ALL until some code picks an
     * office.
     */
    public static String SelectOffice = "ALL";

    /**
     * Six numbered search slots, plus Temp_Search_Text, Temp_Upto and Temp_Select_Search below.
     * Each starts empty and keeps its last value until reassigned.
     */
    public static String Temp_Search1 = "";
    public static String Temp_Search2 = "";
    public static String Temp_Search3 = "";
    public static String Temp_Search4 = "";
    public static String Temp_Search5 = "";
    public static String Temp_Search6 = "";

    /**
     * This_Is_Back starts false and, like the other static flags, keeps whatever value was last
     * written.
     */
    public static boolean This_Is_Back = false;
    public static String Temp_Search_Text = "";
    public static String Temp_Upto = "";
    public static String Temp_Select_Search = "";

    /**
     * The click positions for the three page levels start at 0, which is also a valid first index,
     * so 0 does not mean no click.
     */
    public static int FirstPageClickPos = 0;
    public static int SecondPageClickPos = 0;
    public static int ThirdPageClickPos = 0;

    /**
     * ListClickOfficeID and ListClickUserType are separate from List_Click_Office_ID and
     * List_Click_UserType above, so code reading one set does not see values written to the other.
     */
    public static String ListClickOfficeID = "";
    public static String ListClickUserType = "";
    /**
     * ComeFrom is a separate field from Come_From, Flag_Come_From and Flag_Come_From2 above.
     */
    public static String ComeFrom = "";

   /**
    * Five OfficeDetailModel lists, for the first through fourth pages and a search page. Each is
    * its own instance, so filling modelSecondPage leaves modelFirstPage as it was.
    */
   public static ArrayList<OfficeDetailModel> modelFirstPage = new ArrayList<>();
    public static ArrayList<OfficeDetailModel> modelSecondPage = new ArrayList<>();
    public static ArrayList<OfficeDetailModel> modelThirdPage = new ArrayList<>();
    public static ArrayList<OfficeDetailModel> modelFourthPage = new ArrayList<>();
    public static ArrayList<OfficeDetailModel> modelSearchPage = new ArrayList<>();

    /**
     * The 2 and 3 variants are further independent slots, not copies that follow ListClickOfficeID
     * and ListClickUserType.
     */
    public static String ListClickOfficeID2 = "";
    public static String ListClickUserType2 = "";
    public static String ListClickOfficeID3 = "";
    public static String ListClickUserType3 = "";


    /**
     * Crash_Details, Is_Crash and Crash_Cause hold text equal to their own names, unlike the
     * empty-string value fields.
     */
    public static String Crash_Details = "Crash_Details";
    public static String Is_Crash = "Is_Crash";
    public static String Crash_Cause = "Crash_Cause";
    public static String TokenId = "";
    public static String Tag_SMS_Email="SMS";

    public static String RemovedList = "No";


    public static String Tag_Fire_Pendency = "Plan Approval for Fire Department";


/**
 * DesignationID starts at the text 0 and OfficeType at pwd, so neither reads as empty before
 * assignment.
 */
public static String PendingType = "";
public static String DesignationID = "0";
public static String OfficeType = "pwd";

public  static String FireWorkStatusCount = "FireWorkStatusCount";
     /**
      * FirePendingType starts as non-empty text, so an emptiness check treats it as already set.
      */
     public static String FirePendingType = "abc";
    /*    ***  Value for Duac ----****  */

    public static String Tag_Duac_Pendency = "DUAC";

    public static String DuacType =  "";
/*   *** For PE_TS ****    */

    public static String Tag_PE =   "Preliminary Estimate";
    public static String Tag_TS =   "Technical Sanction";
    public static String Tag_OL =   "Office Details/Location";


    /**
     * PEType, PESP, PEPA and PERB each hold their own name as text.
     */
    public static String PEType = "PEType";
    public static String PESP = "PESP";
    public static String PEPA = "PEPA";
    public static String PERB = "PERB";

///Public Complaint

    public static String Tag_Header = "";
    public static String LoginId = "";
    public static String LoginPass = "";

    public static String Pass1 = "";
    public static String L1 = "";

    /* Other Depertmnet Approval  */
    public static String Tag_Other_Department = "Pendency with Other Department Approval / NOC";
    public static String DepartmentId = "";

    /*   ***   VIP Reference   *** */

    public static String VIP_References = "VIP References";
    /**
     * VIP title texts. PendingList below holds the same text as VIP_Reply in a separate field.
     */
    public static String VIP_Edit = "Edit VIP Reference";
    public static String VIP_Reply = "VIP Reference Pending for Reply";
    public static String VIP_Close = "VIP Reference - Close and Re-Open";
    public static String VIP_General = "VIP Reference - Report";
    public static String Pending_Upload = "Pending for Uploading Letter";
    public static String Pending_Assign = "Pending for Assign";

 //// Public Complaint
    public static  String DepartmentName = "";

    public static String potHoleId = "";

    /**
     * officeID differs from OfficeId above only in case, so the two are independent fields.
     */
    public static String officeID = "";
    public static String VipID = "";
    public static  String VipNo = "";
    public static  String pending_VipNo = "";
    public static String ConstituencyType = "";
    public static String AssignOfficeID = "";
    public static String PendingList = "VIP Reference Pending for Reply";

    public static String SubOfficeId = "";
    public static String Email = "";
    public static String IsExpired = "";

  /**
   * Reassigning loginDetailModels with = replaces the list for all later readers, while calling
   * clear() empties the one shared instance in place.
   */
  public static ArrayList<LoginDetailModel> loginDetailModels = new ArrayList<>();


        /**
         * QR fields start empty. Each Name and Id is kept in its own field with no link between
         * them, so updating an Id leaves the matching Name unchanged.
         */
        public static String buildingId = "";
        public static String FlatId = "";
        public static String FlatNo = "";
        public static String RoadQRId = "";
        public static String PoleNo = "";
        public static String PoleId = "";
        public static String FlyOverQrId = "";
        public static String FObId = "";
        public static String SubwayId = "";
        public static String MainWorkId = "";
        public static String MainWorkName = "";
        public static String SubWorkQRId = "";
        public static String SubWorkQrName = "";
        public static String UsedTypeQr = "";
        public static String QrUpWorkId = "";
        public static String QrUpWorkName = "";
        public static String BuildingName = "";
        public static String RoadNameQr = "";
        public static String FOBName = "";
        public static String FlyoverName = "";
        public static String SubwayName = "";
        public static String WorkIDList = "";
        public static String WorkNameShow = "";
        public static String ComplaintTypeId = "";
        public static String StatusQrCom = "";


    public static String SendDefaultAddress = "";


    public static String Tag_Litigationhome = "Litigation";


    /*    Check NetWork    */

    public static boolean isNetwork(Context cntx){
        // Casts the system service to ConnectivityManager and reads the active network. cntx must
        // be non-null, and the app needs ACCESS_NETWORK_STATE in its manifest, or this call throws
        // SecurityException.
        NetworkInfo info = ((ConnectivityManager)cntx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null is checked
        // first. Otherwise the network must report both connected and available.
        if (info == null || !info.isConnected() || !info.isAvailable())
            return false;
        // True means a network link is up, not that any server answers, so a request can still
        // fail after this returns true.
        return true;
    }

    }

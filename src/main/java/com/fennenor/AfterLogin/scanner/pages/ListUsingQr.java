/*
 * Shows the link menu for the item whose QR code was just scanned, and sends the user to the
 * screen for the link they tap. The shared LocalDataBase.UsedTypeQr value picks which group of
 * links is shown. One group is the asset group (inspection, photos, complaints) and the other is
 * the project group (progress, site photo, complaints). Before each screen is opened, the code
 * sets the LocalDataBase globals that the next screen reads. For project items it first copies the
 * scanned work id into QrUpWorkId, which ProjectworklistQr later sends to the server. The back
 * action returns to the scanner.
 */
package com.fennenor.AfterLogin.scanner.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.InspectionHome;
import com.fennenor.AfterLogin.Inspection.roadNew.RoadInspection;
import com.fennenor.AfterLogin.Inventory.common.PhotoUploadInvent;
import com.fennenor.AfterLogin.scanner.ScanCodeActivity;
import com.fennenor.AfterLogin.scanner.complaints.PendingComList;
import com.fennenor.AfterLogin.scanner.project.ProjectPhotoUpload;
import com.fennenor.AfterLogin.scanner.project.ProjectworklistQr;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class ListUsingQr extends Fragment implements WorkActivity.OnBackPressedListener, View.OnClickListener {
    /**
     * Text that pageNameAppCrash saves under LocalDataBase.PageName in the "Crash_Details"
     * preferences.
     */
    String StPageName = "ListUsingQr";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    private TextView mInspection, mAssestPhoto, mPendingC, mCloseC, mProgress, mSitePhoto, mPendingPro, mClosePro;
    private LinearLayout mAssestLayout, mProjectLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_using_qr, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        TextView AssestName = rootView.findViewById(R.id.tv_workName_Qr);

        mProjectLayout = rootView.findViewById(R.id.ll_porjectQr);
        mProgress = rootView.findViewById(R.id.progressQR);
        mSitePhoto = rootView.findViewById(R.id.sitephotoQR);
        mPendingPro = rootView.findViewById(R.id.propendingQR);
        mClosePro = rootView.findViewById(R.id.procloseComQR);


        mAssestLayout = rootView.findViewById(R.id.ll_assets);
        mInspection = rootView.findViewById(R.id.inspectionQR);
        mAssestPhoto = rootView.findViewById(R.id.assestQR);
        mPendingC = rootView.findViewById(R.id.pendingComQR);
        mCloseC = rootView.findViewById(R.id.closeComQR);

        // UsedTypeQr is used with equals directly, so it must be set before this view is created.
        // Seven asset types show the asset links. A value that is neither an asset type nor
        // MainWork/SubWork changes neither layout and leaves the heading as inflated.
        if (LocalDataBase.UsedTypeQr.equals("Building") || LocalDataBase.UsedTypeQr.equals("Building_Flat") ||
                LocalDataBase.UsedTypeQr.equals("Flyover") || LocalDataBase.UsedTypeQr.equals("Subway") || LocalDataBase.UsedTypeQr.equals("FOB") || LocalDataBase.UsedTypeQr.equals("Road") || LocalDataBase.UsedTypeQr.equals("Road_Pole")) {
            mAssestLayout.setVisibility(View.VISIBLE);
            mProjectLayout.setVisibility(View.GONE);
            AssestName.setText(LocalDataBase.InventoryName);

        } else if (LocalDataBase.UsedTypeQr.equals("MainWork") || LocalDataBase.UsedTypeQr.equals("SubWork")) {
            mAssestLayout.setVisibility(View.GONE);
            mProjectLayout.setVisibility(View.VISIBLE);

            // Example: for MainWork, QrUpWorkId, QrUpWorkName and InventoryId all take MainWorkId
            // and MainWorkName. SubWork takes SubWorkQRId and SubWorkQrName instead.
            if (LocalDataBase.UsedTypeQr.equals("MainWork")) {
                LocalDataBase.QrUpWorkId = LocalDataBase.MainWorkId;
                LocalDataBase.QrUpWorkName = LocalDataBase.MainWorkName;
                LocalDataBase.InventoryId = LocalDataBase.QrUpWorkId;
                AssestName.setText(LocalDataBase.QrUpWorkName);
            } else {
                LocalDataBase.QrUpWorkId = LocalDataBase.SubWorkQRId;
                LocalDataBase.QrUpWorkName = LocalDataBase.SubWorkQrName;
                LocalDataBase.InventoryId = LocalDataBase.QrUpWorkId;
                AssestName.setText(LocalDataBase.QrUpWorkName);
            }

        }


        // All eight views get listeners whichever group is visible. Views in a GONE layout are not
        // shown, so they cannot be tapped.
        mProgress.setOnClickListener(this);
        mSitePhoto.setOnClickListener(this);
        mPendingPro.setOnClickListener(this);
        mClosePro.setOnClickListener(this);

        mInspection.setOnClickListener(this);
        mAssestPhoto.setOnClickListener(this);
        mPendingC.setOnClickListener(this);
        mCloseC.setOnClickListener(this);

        pageNameAppCrash();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inspectionQR:
                // Only the exact value "Building" opens InspectionHome, with ComeFrom "15". Every
                // other type, including "Building_Flat" and "Road", opens RoadInspection with
                // ComeFrom "16".
                if (LocalDataBase.UsedTypeQr.equals("Building")) {
                    LocalDataBase.ComeFrom = "15";
                    InspectionHome mScanCode = new InspectionHome();
                    ((WorkActivity) getActivity()).changefragment(mScanCode, LocalDataBase.Tag_Inspection_Home);
                } else {
                    LocalDataBase.ComeFrom = "16";
                    RoadInspection mmScanCode = new RoadInspection();
                    ((WorkActivity) getActivity()).changefragment(mmScanCode, LocalDataBase.Tag_Inspection_Home);
                }
                break;
            case R.id.assestQR:
                LocalDataBase.ComeFrom = "25";
                PhotoUploadInvent mAnnouncementLink = new PhotoUploadInvent();
                ((WorkActivity) getActivity()).changefragment(mAnnouncementLink, LocalDataBase.Tag_Invent_Photo);
                break;

            case R.id.pendingComQR:
                // The three globals must be set before PendingComList is created.
                // Tag_Pending_Complaint_List is also the fragment tag passed to changefragment.
                LocalDataBase.Flag_Detail_Link = "PFR";
                LocalDataBase.Tag_Pending_Complaint_List = "Pending For Reply";
                LocalDataBase.StatusQrCom = "Pending";
                PendingComList mPendingComList = new PendingComList();
                ((WorkActivity) getActivity()).changefragment(mPendingComList, LocalDataBase.Tag_Pending_Complaint_List);
                break;

            case R.id.closeComQR:
                LocalDataBase.Flag_Detail_Link = "PFR";
                LocalDataBase.StatusQrCom = "Close";
                LocalDataBase.Tag_Pending_Complaint_List = "Closed Complaint";
                PendingComList mClosedComList = new PendingComList();
                ((WorkActivity) getActivity()).changefragment(mClosedComList, LocalDataBase.Tag_Pending_Complaint_List);
                break;

            // ProjectworklistQr requests work for QrUpWorkId, which only the MainWork/SubWork
            // branch of onCreateView sets.
            case R.id.progressQR:
                ProjectworklistQr projectworklistQr = new ProjectworklistQr();
                ((WorkActivity) getActivity()).changefragment(projectworklistQr, "WorkList");
                break;

            case R.id.sitephotoQR:
                // This button route uses ComeFrom "35". Picking a row in ProjectworklistQr opens
                // the same ProjectPhotoUpload screen with "36".
                LocalDataBase.ComeFrom = "35";
                ProjectPhotoUpload mProjectPhotoUpload = new ProjectPhotoUpload();
                ((WorkActivity) getActivity()).changefragment(mProjectPhotoUpload, "Photo Upload");
                break;

            case R.id.propendingQR:
                // Sets the same globals as the asset pending-complaints link, so both open an
                // identical list.
                LocalDataBase.Flag_Detail_Link = "PFR";
                LocalDataBase.Tag_Pending_Complaint_List = "Pending For Reply";
                LocalDataBase.StatusQrCom = "Pending";
                PendingComList mPendingComListPro = new PendingComList();
                ((WorkActivity) getActivity()).changefragment(mPendingComListPro, LocalDataBase.Tag_Pending_Complaint_List);
                break;

            case R.id.procloseComQR:
                LocalDataBase.Flag_Detail_Link = "PFR";
                LocalDataBase.StatusQrCom = "Close";
                LocalDataBase.Tag_Pending_Complaint_List = "Closed Complaint";
                PendingComList mClosedComListPro = new PendingComList();
                ((WorkActivity) getActivity()).changefragment(mClosedComListPro, LocalDataBase.Tag_Pending_Complaint_List);
                break;
        }
    }

    /**
     * Saves this page's name with apply(), which writes in the background, so the call does not
     * block view creation.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.apply();
    }

    @Override
    public void doBack() {
        // Goes back to the scanner with changefragmentwithoutanim, so this transition has no
        // animation, unlike the forward ones.
        ScanCodeActivity mScanCode = new ScanCodeActivity();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(mScanCode, "Scan QR Code");
    }

}

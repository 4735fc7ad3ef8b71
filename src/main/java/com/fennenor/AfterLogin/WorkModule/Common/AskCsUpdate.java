/*
 * Offers three entries, planning, progress and sanction, and each one opens the shared WorkList
 * screen preset for a CS update. Each click writes the work status, update target, list type and
 * back marker into static LocalDataBase fields before WorkList is created and shown. The three
 * listeners differ only in the Work_Status value they write. The back key returns to
 * DivisionPendency without a confirmation.
 */
package com.fennenor.AfterLogin.WorkModule.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class AskCsUpdate extends Fragment implements WorkActivity.OnBackPressedListener {
    String StPageName="AskCsUpdate";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    LinearLayout jll_progress,jll_planning,jll_sanction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ask_cs, container, false);
        jll_progress = (LinearLayout) view.findViewById(R.id.ll_prog_cs_link);
        jll_planning = (LinearLayout) view.findViewById(R.id.ll_plan_cs_link);
        jll_sanction = (LinearLayout) view.findViewById(R.id.ll_sanc_cs_link);

        ((WorkActivity) getActivity()).setOnBackPressedListener(AskCsUpdate.this);

        // Onclick dereferences the three layouts, so it has to run after they are found above.
        Onclick();
        //*******************Storing page name for crash details********************//
        pageNameAppCrash();

        return view;
    }
    //*******************Storing page name for crash details********************//

    public void pageNameAppCrash(){
        sharedPreferences=getActivity().getSharedPreferences("Crash_Details",Context.MODE_PRIVATE);
        sharedUserDetail=getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }
    //************************** ALL CLICKS*****************************//
    public void Onclick(){
        jll_planning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four static values are set before WorkList is created; the list type and
                // back marker are "1" for all three entries.
                LocalDataBase.Work_Status = "Planning";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                LocalDataBase.WorkListBack = "1";
                WorkList installmentPendency = new WorkList();
                ((WorkActivity) getActivity()).changefragment(installmentPendency, LocalDataBase.Tag_WorkList);
            }
        });
        jll_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Progress";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                LocalDataBase.WorkListBack = "1";
                WorkList installmentPendency = new WorkList();
                ((WorkActivity) getActivity()).changefragment(installmentPendency, LocalDataBase.Tag_WorkList);

            }
        });
        jll_sanction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Sanction";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                LocalDataBase.WorkListBack = "1";
                WorkList installmentPendency = new WorkList();
                ((WorkActivity) getActivity()).changefragment(installmentPendency, LocalDataBase.Tag_WorkList);

            }
        });
    }


    @Override
    public void doBack() {
        // Back goes to a new DivisionPendency through backFragment, tagged with the work-list tag,
        // instead of asking the user first.
        DivisionPendency divisionPendency=new DivisionPendency();
        ((WorkActivity)getActivity()).backFragment(divisionPendency,LocalDataBase.Tag_WorkList);
    }
}

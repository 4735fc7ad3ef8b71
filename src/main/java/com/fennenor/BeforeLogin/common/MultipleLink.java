/*
 * Shows a menu of project categories in three groups (buildings, school buildings and
 * infrastructure) and opens a report list for whichever category the user taps. onCreateView
 * inflates the layout and registers this fragment as the activity's back handler and as the click
 * listener for every entry. It also records the page name in preferences and uses the static
 * LocalDataBase.Multilink_Open flag to pick which group is visible. onClick passes the choice to
 * the next screen only through static fields on LocalDataBase and LocalLinks, which must all be
 * written before changefragment is called with a new CommonCountList. doBack returns to
 * HomeBeforeLogin when the activity forwards a back press.
 */
package com.fennenor.BeforeLogin.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.Hospital.CommonCountList;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.LocalLinks;
import com.fennenor.R;

/**
 * Every lifecycle and click path casts getActivity() to HomeActivity, so this fragment must be
 * hosted by HomeActivity or those casts throw ClassCastException; it serves both as the activity's
 * back-press listener and as the single click handler for all of its entries.
 */
public class MultipleLink extends Fragment implements HomeActivity.OnBackPressedListener, View.OnClickListener {
    /**
     * Tab pair that switches between the building panel and the school panel; onClick swaps their
     * background and text colours so the selected tab shows the accent colour.
     */
    TextView buildngButton, schoolButton;
    /**
     * Category entries; each is bound to a layout id in onCreateView and dispatched by that id in
     * onClick, so a new entry needs both a lookup there and a case there.
     */
    TextView delhiHighCourt, bldcss, jtv_hospital, jtv_dispensary, educationElemSchool, jtv_higrEdu, jtv_tech;
    TextView artCulture, jtv_court, courtFamily, jtv_jail, jtv_fireStationm, jtv_officeAccom;
    TextView jtv_house, jtv_social, transPort, indDepart, ruralDepart, jtv_police;
    TextView depositWork, dcOffice, electionOffc, utcs, dsssb, fishers;
    TextView miscBuilding, buildAllProjects;
    TextView jtv_fly, jtv_ring, jtv_outRing, jtv_othRoad, rohiniRoad;
    /**
     * Infrastructure entries, shown only when the infrastructure panel is visible.
     */
    TextView transRoad, nationalHighways, pedesSubway, fobEsc, jtv_fob, urbanDept, unOthColony, infaAllProject;
    /**
     * School-building entries, reachable only after the school tab has been tapped.
     */
    TextView jtv_bld_sch_pucca, jtv_bld_sch_add, tv_bld_sch_prog;

    /**
     * Container of the two tabs; it is hidden when the screen opens in infrastructure mode, so
     * there is then no way to reach the building or school panels from here.
     */
    LinearLayout buttonLayout;
    /**
     * Three panels of which onCreateView shows exactly one; afterwards only the two tabs switch
     * visibility, and only between the building and school panels.
     */
    LinearLayout jll_build, jll_infra, ll_school;
    /**
     * Value written under the crash-details page-name key each time the view is created.
     */
    String StPageName = "MultipleLink";

    /**
     * Set by pageNameAppCrash; stays null until onCreateView has run.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences, sharedUserDetail;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; all
     * setup happens in onCreateView instead.
     */
    public MultipleLink() {

    }

    /**
     * Builds the view, wires every entry to onClick, and chooses the initial panel; it runs again
     * whenever the fragment's view is recreated, so the listener registration and page-name write
     * are repeated each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Right after inflating, this fragment registers itself with
        // HomeActivity so back presses reach doBack.
        View vw = inflater.inflate(R.layout.layouy_multiple_links, container, false);

        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        // Records this screen's name before any lookup, so the stored page name is already updated
        // if building the view fails later.
        pageNameAppCrash();

        // The tab container is looked up separately because infrastructure mode hides it as a
        // whole.
        buttonLayout = (LinearLayout) vw.findViewById(R.id.buttonLayout);

        // Panel ids differ from field names; the building and infrastructure panels use ll_ ids,
        // the school panel uses schoolLayout.
        jll_build = (LinearLayout) vw.findViewById(R.id.ll_build_project);
        jll_infra = (LinearLayout) vw.findViewById(R.id.ll_infra_project);
        ll_school = (LinearLayout) vw.findViewById(R.id.schoolLayout);

        // findViewById returns null if an id is missing from this layout, and the
        // setOnClickListener calls below would then throw.
        buildngButton = (TextView) vw.findViewById(R.id.buildingPro);
        schoolButton = (TextView) vw.findViewById(R.id.schoolProject);

        // The tabs share this same listener; onClick tells them apart by view id.
        buildngButton.setOnClickListener(this);
        schoolButton.setOnClickListener(this);

        //Building Project
        delhiHighCourt = (TextView) vw.findViewById(R.id.tv_bld_delhiHighCourt);
        // Lookups for the main building categories; each id must match a case in onClick or the
        // tap falls into the default branch and does nothing.
        bldcss = (TextView) vw.findViewById(R.id.tv_bld_css);
        jtv_hospital = (TextView) vw.findViewById(R.id.tv_bld_hsptl);
        jtv_dispensary = (TextView) vw.findViewById(R.id.tv_bld_dispen);
        educationElemSchool = (TextView) vw.findViewById(R.id.tv_bld_edSchool);
        jtv_higrEdu = (TextView) vw.findViewById(R.id.tv_bld_hredu);
        jtv_tech = (TextView) vw.findViewById(R.id.tv_bld_techEdu);
        artCulture = (TextView) vw.findViewById(R.id.tv_bld_artCulture);
        jtv_court = (TextView) vw.findViewById(R.id.tv_bld_court);
        courtFamily = (TextView) vw.findViewById(R.id.tv_bld_courtFamily);
        jtv_jail = (TextView) vw.findViewById(R.id.tv_bld_jail);
        jtv_fireStationm = (TextView) vw.findViewById(R.id.tv_bld_frstation);
        jtv_officeAccom = (TextView) vw.findViewById(R.id.tv_bld_officeAccom);
        jtv_house = (TextView) vw.findViewById(R.id.tv_bld_house);
        jtv_social = (TextView) vw.findViewById(R.id.tv_bld_socioWelfare);
        transPort = (TextView) vw.findViewById(R.id.tv_bld_transport);
        indDepart = (TextView) vw.findViewById(R.id.tv_bld_indDept);
        ruralDepart = (TextView) vw.findViewById(R.id.tv_bld_ruralDept);
        jtv_police = (TextView) vw.findViewById(R.id.tv_bld_police);
        depositWork = (TextView) vw.findViewById(R.id.tv_bld_depWork);
        dcOffice = (TextView) vw.findViewById(R.id.tv_bld_dcOffice);

        //Additional Building
        electionOffc = (TextView) vw.findViewById(R.id.tv_elcOffice);
        // Additional building categories sit in the building panel, so they are visible whenever
        // that panel is.
        utcs = (TextView) vw.findViewById(R.id.tv_utcs);
        dsssb = (TextView) vw.findViewById(R.id.tv_dsssb);
        fishers = (TextView) vw.findViewById(R.id.tv_fishers);
        miscBuilding = (TextView) vw.findViewById(R.id.tv_miscBuilding);
        buildAllProjects = (TextView) vw.findViewById(R.id.tv_bld_allProjects);

        // Every entry uses this fragment as its listener, so all navigation decisions are made in
        // the one onClick switch.
        delhiHighCourt.setOnClickListener(this);
        bldcss.setOnClickListener(this);
        jtv_hospital.setOnClickListener(this);
        jtv_dispensary.setOnClickListener(this);
        educationElemSchool.setOnClickListener(this);
        jtv_higrEdu.setOnClickListener(this);
        jtv_tech.setOnClickListener(this);
        artCulture.setOnClickListener(this);
        jtv_court.setOnClickListener(this);
        courtFamily.setOnClickListener(this);
        jtv_jail.setOnClickListener(this);
        jtv_fireStationm.setOnClickListener(this);
        jtv_officeAccom.setOnClickListener(this);
        jtv_house.setOnClickListener(this);
        jtv_social.setOnClickListener(this);
        transPort.setOnClickListener(this);
        indDepart.setOnClickListener(this);
        ruralDepart.setOnClickListener(this);
        jtv_police.setOnClickListener(this);
        depositWork.setOnClickListener(this);
        dcOffice.setOnClickListener(this);
        electionOffc.setOnClickListener(this);
        utcs.setOnClickListener(this);
        dsssb.setOnClickListener(this);
        fishers.setOnClickListener(this);
        miscBuilding.setOnClickListener(this);
        buildAllProjects.setOnClickListener(this);

        //Schools Building Project
        jtv_bld_sch_pucca = (TextView) vw.findViewById(R.id.tv_bld_sch_pucca);
        // These ids are matched by the three school cases that share SectorId "5".
        jtv_bld_sch_add = (TextView) vw.findViewById(R.id.tv_bld_sch_add);
        tv_bld_sch_prog = (TextView) vw.findViewById(R.id.tv_bld_sch_prog);

        // School entries are registered even while their panel is hidden, so they respond as soon
        // as the school tab makes them visible.
        jtv_bld_sch_pucca.setOnClickListener(this);
        jtv_bld_sch_add.setOnClickListener(this);
        tv_bld_sch_prog.setOnClickListener(this);

        //Infra Project
        jtv_fly = (TextView) vw.findViewById(R.id.tv_infra_fly);
        // Infrastructure lookups; their onClick cases set a smaller set of static fields than most
        // building cases.
        jtv_ring = (TextView) vw.findViewById(R.id.tv_infra_ring);
        jtv_outRing = (TextView) vw.findViewById(R.id.tv_infra_outerring);
        jtv_othRoad = (TextView) vw.findViewById(R.id.tv_infra_otherrod);
        rohiniRoad = (TextView) vw.findViewById(R.id.tv_infra_rohinirod);

        transRoad = (TextView) vw.findViewById(R.id.tv_infra_transrod);
        nationalHighways = (TextView) vw.findViewById(R.id.tv_infra_nationalHigway);
        pedesSubway = (TextView) vw.findViewById(R.id.tv_infra_pedsbway);
        fobEsc = (TextView) vw.findViewById(R.id.tv_infra_fobEsc);
        jtv_fob = (TextView) vw.findViewById(R.id.tv_infra_footover);

        urbanDept = (TextView) vw.findViewById(R.id.tv_infra_urbanD);
        unOthColony = (TextView) vw.findViewById(R.id.tv_infra_unUth);
        infaAllProject = (TextView) vw.findViewById(R.id.tv_infra_allProjects);

        // Registration for the infrastructure entries, in the same order as the lookups above.
        jtv_fly.setOnClickListener(this);
        jtv_ring.setOnClickListener(this);
        jtv_outRing.setOnClickListener(this);
        jtv_othRoad.setOnClickListener(this);
        rohiniRoad.setOnClickListener(this);

        transRoad.setOnClickListener(this);
        nationalHighways.setOnClickListener(this);
        pedesSubway.setOnClickListener(this);
        fobEsc.setOnClickListener(this);
        jtv_fob.setOnClickListener(this);

        urbanDept.setOnClickListener(this);
        unOthColony.setOnClickListener(this);
        infaAllProject.setOnClickListener(this);

        // All three panels are hidden first so that exactly one is made visible by the branch
        // below, whatever visibility the layout declares.
        jll_build.setVisibility(View.GONE);
        jll_infra.setVisibility(View.GONE);
        ll_school.setVisibility(View.GONE);

        // Multilink_Open must be non-null here, because equals is called on it. The value "I"
        // opens the infrastructure panel with the tabs hidden; any other value opens the building
        // panel with the tabs shown. The tab colours are not set here, so the initial highlight
        // comes from the layout.
        if (LocalDataBase.Multilink_Open.equals("I")) {
            jll_infra.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            jll_build.setVisibility(View.VISIBLE);
        }

        // The panel choice is fixed for this view; a later change to Multilink_Open has no effect
        // until the view is created again.
        return vw;
    }

    /**
     * Each category case follows the same order: write the static navigation fields, then replace
     * this screen with a fresh CommonCountList under the Tag_SingleLink value just written. Fields
     * a case does not assign keep whatever an earlier click or screen left in them. Switching on
     * R.id values works because they are compile-time constants in the app module.
     */
    @Override
    public void onClick(View view) {
        // Views not matched by any case fall to the default branch and are ignored.
        switch (view.getId()) {
            //button click
            case R.id.buildingPro:
                // Building tab: shows the building panel, hides the school panel, and gives this
                // tab the accent background with white text while the school tab goes light with
                // black text.
                ll_school.setVisibility(View.GONE);
                jll_build.setVisibility(View.VISIBLE);

                // getColor(int) on Resources reads the colour without a theme; the two tabs always
                // receive opposite colour pairs.
                schoolButton.setBackgroundColor(getResources().getColor(R.color.Primary_Light));
                buildngButton.setBackgroundColor(getResources().getColor(R.color.Aceant_Color));

                schoolButton.setTextColor(getResources().getColor(R.color.textBlack));
                buildngButton.setTextColor(getResources().getColor(R.color.textWhite));

                break;
            // School tab: the exact mirror of the building case, so tapping it repeatedly leaves
            // the same state.
            case R.id.schoolProject:
                ll_school.setVisibility(View.VISIBLE);
                jll_build.setVisibility(View.GONE);

                schoolButton.setBackgroundColor(getResources().getColor(R.color.Aceant_Color));
                buildngButton.setBackgroundColor(getResources().getColor(R.color.Primary_Light));

                schoolButton.setTextColor(getResources().getColor(R.color.textWhite));
                buildngButton.setTextColor(getResources().getColor(R.color.textBlack));
                break;

            //Building Projrct
            case R.id.tv_bld_delhiHighCourt: //Delhi High Court
                // Tag_SingleLink serves both as the title and as the fragment tag passed to
                // changefragment. Example: this tap leaves SectorId "37", ReportType "2",
                // Sub_SectorId "0" and ShowLink Build_Hospital, while SubSubSectorId keeps its
                // previous value.
                LocalDataBase.Tag_SingleLink = "Delhi High Court";
                LocalDataBase.SectorId = "37";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                // A new instance is created on every tap, so the list screen reads the static
                // fields afresh instead of holding state from an earlier visit.
                CommonCountList delhiHightCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(delhiHightCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_css: //CSS
                // Same field pattern as the previous case, with SectorId "38".
                LocalDataBase.Tag_SingleLink = "Minority Concentration Districts (CSS)";
                LocalDataBase.SectorId = "38";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList css = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(css, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_hsptl: // Hospital
                // This case sets neither ShowLink nor SubSubSectorId, so both carry over from
                // whatever was set last; for example, tapping Jail and then Hospital leaves
                // ShowLink at Build_Jail.
                LocalDataBase.Tag_SingleLink = "Hospital";
                LocalDataBase.SectorId = "6";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList commonCountList = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(commonCountList, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_dispen: //Dispensary
                // Like Hospital, this case leaves ShowLink and SubSubSectorId unchanged and sets
                // SectorId "26".
                LocalDataBase.Tag_SingleLink = "Dispensary";
                LocalDataBase.SectorId = "26";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList countListeduSchool = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(countListeduSchool, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_edSchool: //Education : Elem. & Sec. (Schools
                // SectorId "5" is shared with the three school cases; they are told apart only by
                // Sub_SectorId and SubSubSectorId, which here are "0" and "1".
                LocalDataBase.Tag_SingleLink = "Education : Elem. & Sec. (Schools)";
                LocalDataBase.SectorId = "5";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList edCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(edCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_hredu: //Higher Education (Colleges)
                // No ShowLink or SubSubSectorId assignment here, so earlier values remain in
                // force.
                LocalDataBase.Tag_SingleLink = "Higher Education (Colleges)";
                LocalDataBase.SectorId = "11";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList ct = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(ct, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_techEdu: //Tech. Education
                // Sets SectorId "24"; ShowLink and SubSubSectorId carry over from earlier taps.
                LocalDataBase.Tag_SingleLink = "Tech. Education";
                LocalDataBase.SectorId = "24";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList commonCountList1 = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(commonCountList1, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_artCulture: //Education: Art/Culture/Sports
                // Sets all six fields, with ShowLink Build_Hospital and SubSubSectorId "1", so the
                // result does not depend on earlier taps.
                LocalDataBase.Tag_SingleLink = "Education: Art/Culture/Sports";
                LocalDataBase.SectorId = "14";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList commonCountList2 = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(commonCountList2, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_court: //Court - District
                // SectorId "2" with the four common fields only.
                LocalDataBase.Tag_SingleLink = "Court - District";
                LocalDataBase.SectorId = "2";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList cntDstrct = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(cntDstrct, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_courtFamily: //Court - Family
                // Unlike Court - District, this case also fixes SubSubSectorId and ShowLink, so
                // the two court entries can send different link settings for the same earlier
                // history.
                LocalDataBase.Tag_SingleLink = "Court - Family";
                LocalDataBase.SectorId = "27";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList cntFamly = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(cntFamly, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_jail: //Jail Department
                // ShowLink is assigned before the other fields; the order among these static
                // writes does not matter as long as all of them come before changefragment.
                LocalLinks.ShowLink = LocalLinks.Build_Jail;
                LocalDataBase.Tag_SingleLink = "Jail Department";
                LocalDataBase.SectorId = "3";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList jl = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(jl, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_frstation: //Fire Department
                // Common four fields only, with SectorId "4".
                LocalDataBase.Tag_SingleLink = "Fire Department";
                LocalDataBase.SectorId = "4";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList fr = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(fr, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_officeAccom: //Office Accomodation
                // Chooses Infra_Office_Accomodation as the link set, even though this entry is in
                // the building panel.
                LocalLinks.ShowLink = LocalLinks.Infra_Office_Accomodation;
                LocalDataBase.Tag_SingleLink = "Office Accomodation";
                LocalDataBase.SectorId = "8";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList of = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(of, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_house: //PWD Housing
                // Uses Infra_Housing as the link set with SectorId "1".
                LocalLinks.ShowLink = LocalLinks.Infra_Housing;
                LocalDataBase.Tag_SingleLink = "PWD Housing";
                LocalDataBase.SectorId = "1";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList housing = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(housing, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_socioWelfare: //Social Welfare
                // Leaves ShowLink and SubSubSectorId as previously set.
                LocalDataBase.Tag_SingleLink = "Social Welfare";
                LocalDataBase.SectorId = "7";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList socialWelfare = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(socialWelfare, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_transport: //Transport Department
                // Transport, Industries, Rural, Deposit Work and D C Office all set the full six
                // fields with Sub_SectorId "0" and SubSubSectorId "1", differing only in tag and
                // SectorId.
                LocalDataBase.Tag_SingleLink = "Transport Department";
                LocalDataBase.SectorId = "13";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList th = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(th, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_indDept: //Industries Department
                LocalDataBase.Tag_SingleLink = "Industries Department";
                LocalDataBase.SectorId = "12";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList cl = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(cl, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_ruralDept: //Rural Department
                LocalDataBase.Tag_SingleLink = "Rural Department";
                LocalDataBase.SectorId = "25";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList rural = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(rural, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_depWork: //Deposit Work
                LocalDataBase.Tag_SingleLink = "Deposit Work";
                LocalDataBase.SectorId = "10";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList depWork = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(depWork, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_police: //Police Departrment
                // Police gets its own Build_Police link set; SubSubSectorId is not changed.
                LocalLinks.ShowLink = LocalLinks.Build_Police;
                LocalDataBase.Tag_SingleLink = "Police Departrment";
                LocalDataBase.SectorId = "9";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList plc = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(plc, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_dcOffice: //D C Office
                // SectorId "32" with the full six-field pattern.
                LocalDataBase.Tag_SingleLink = "D C Office";
                LocalDataBase.SectorId = "32";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList dc = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(dc, LocalDataBase.Tag_SingleLink);
                break;

            //Adtional Build Project
            case R.id.tv_elcOffice: //Election Office
                // The additional-building cases (Election Office, UTCS, DSSSB, Fisheres, Misc.
                // Building) share one pattern: full six fields, Sub_SectorId "0", SubSubSectorId
                // "1", ShowLink Build_Hospital.
                LocalDataBase.Tag_SingleLink = "Election Office";
                LocalDataBase.SectorId = "30";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList eleCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(eleCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_utcs: //UTCS
                // SectorId "31" under the shared additional-building pattern.
                LocalDataBase.Tag_SingleLink = "UTCS";
                LocalDataBase.SectorId = "31";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList ut = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(ut, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_dsssb: //DSSSB
                // SectorId "33" under the same pattern.
                LocalDataBase.Tag_SingleLink = "DSSSB";
                LocalDataBase.SectorId = "33";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList df = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(df, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_fishers: //Fisheres
                // The tag text keeps the spelling "Fisheres", and that string is also the fragment
                // tag passed to changefragment.
                LocalDataBase.Tag_SingleLink = "Fisheres";
                LocalDataBase.SectorId = "34";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList fh = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(fh, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_miscBuilding: //Misc. Building
                // SectorId "39" under the same pattern.
                LocalDataBase.Tag_SingleLink = "Misc. Building";
                LocalDataBase.SectorId = "39";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList mi = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(mi, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_allProjects: //All Project / Works
                // SectorId "-1" is used only here; the infrastructure All Projects case writes the
                // same tag text but SectorId "-2", so the next screen can tell them apart only
                // through SectorId.
                LocalDataBase.Tag_SingleLink = "All Project / Works";
                LocalDataBase.SectorId = "-1";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                LocalDataBase.SubSubSectorId = "1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList al = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(al, LocalDataBase.Tag_SingleLink);
                break;

            //Schools Building Projects
            case R.id.tv_bld_sch_pucca: //Construction of Pucca School
                // The school cases each pair Sub_SectorId with an equal SubSubSectorId under
                // SectorId "5". Example: Pucca gives "1"/"1", Additional Class Rooms gives
                // "2"/"2", and Progress Report gives "3"/"3".
                LocalDataBase.Tag_SingleLink = "Construction of Pucca School";
                LocalDataBase.SectorId = "5";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId="1";
                LocalDataBase.SubSubSectorId="1";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList pucCah = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(pucCah, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_sch_add: //Construction of Additional Class Rooms
                // Sub and sub-sub ids "2" distinguish this entry from the other two school entries
                // that share SectorId "5".
                LocalDataBase.Tag_SingleLink = "Construction of Additional Class Rooms";
                LocalDataBase.SectorId = "5";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId="2";
                LocalDataBase.SubSubSectorId="2";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList addClass = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(addClass, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_bld_sch_prog: //Progress Report of E.O.R. Works of School
                // Sub and sub-sub ids "3"; the ShowLink and ReportType values are the same as in
                // the other school cases.
                LocalDataBase.Tag_SingleLink = "Progress Report of E.O.R. Works of School";
                LocalDataBase.SectorId = "5";
                //redirect to report 2
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId="3";
                LocalDataBase.SubSubSectorId="3";
                LocalLinks.ShowLink = LocalLinks.Build_Hospital;
                CommonCountList prog = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(prog, LocalDataBase.Tag_SingleLink);
                break;

            //Infrastructure
            case R.id.tv_infra_fly: //Flyovers, Bridges
                // Infrastructure cases write only the tag, SectorId, ReportType "2" and
                // Sub_SectorId "0". ShowLink and SubSubSectorId are left as any earlier tap set
                // them.
                LocalDataBase.Tag_SingleLink = "Flyovers, Bridges";
                LocalDataBase.SectorId = "22";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList flyoover = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(flyoover, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_ring: //Ring Road
                // SectorId "21"; otherwise identical to the other infrastructure cases.
                LocalDataBase.Tag_SingleLink = "Ring Road";
                LocalDataBase.SectorId = "21";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList ringCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(ringCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_outerring: //Outer Ring Road
                // SectorId "19"; only the tag and sector differ from the neighbouring road cases.
                LocalDataBase.Tag_SingleLink = "Outer Ring Road";
                LocalDataBase.SectorId = "19";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList outerRingCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(outerRingCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_otherrod: //Other Road
                // SectorId "23".
                LocalDataBase.Tag_SingleLink = "Other Road";
                LocalDataBase.SectorId = "23";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList otherRoadCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(otherRoadCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_rohinirod: //Rohini Road
                // SectorId "20".
                LocalDataBase.Tag_SingleLink = "Rohini Road";
                LocalDataBase.SectorId = "20";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList rohinriCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(rohinriCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_transrod: //Trans Yamuna Road
                // SectorId "16".
                LocalDataBase.Tag_SingleLink = "Trans Yamuna Road";
                LocalDataBase.SectorId = "16";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList transCt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(transCt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_nationalHigway: //National Highways
                // SectorId "17".
                LocalDataBase.Tag_SingleLink = "National Highways";
                LocalDataBase.SectorId = "17";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList nationCT = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(nationCT, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_pedsbway: //Pedestrian Subways
                // SectorId "15".
                LocalDataBase.Tag_SingleLink = "Pedestrian Subways";
                LocalDataBase.SectorId = "15";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList perditSub = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(perditSub, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_fobEsc: //Foot Over Bridges with Escalators
                // SectorId "28" separates this entry from plain Foot Over Bridges, which uses
                // "29".
                LocalDataBase.Tag_SingleLink = "Foot Over Bridges with Escalators";
                LocalDataBase.SectorId = "28";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList footOverBrg = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(footOverBrg, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_footover: //Foot Over Bridges
                // SectorId "29".
                LocalDataBase.Tag_SingleLink = "Foot Over Bridges";
                LocalDataBase.SectorId = "29";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList filOver = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(filOver, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_urbanD: //Urban Development
                // SectorId "35".
                LocalDataBase.Tag_SingleLink = "Urban Development";
                LocalDataBase.SectorId = "35";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList urDvpmnt = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(urDvpmnt, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_unUth: //Unauthorised Colony
                // SectorId "36".
                LocalDataBase.Tag_SingleLink = "Unauthorised Colony";
                LocalDataBase.SectorId = "36";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList unutorisedCol = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(unutorisedCol, LocalDataBase.Tag_SingleLink);
                break;
            case R.id.tv_infra_allProjects: //All Projects
                // Reuses the building list's "All Project / Works" tag, so both entries push their
                // fragment under the same tag; only SectorId "-2" marks this one as the
                // infrastructure list.
                LocalDataBase.Tag_SingleLink = "All Project / Works";
                LocalDataBase.SectorId = "-2";
                LocalDataBase.ReportType = "2";
                LocalDataBase.Sub_SectorId = "0";
                CommonCountList allPrjc = new CommonCountList();
                ((HomeActivity) getActivity()).changefragment(allPrjc, LocalDataBase.Tag_SingleLink);
                break;
            // Covers any other view that uses this fragment as its listener; nothing changes and
            // no navigation happens.
            default:
                break;
        }
    }

    /**
     * Writes StPageName under the key LocalDataBase.PageName into the private "Crash_Details"
     * preferences. It needs an attached activity, since getActivity() is dereferenced directly;
     * onCreateView is the only caller shown and is called only while the fragment is attached.
     */
    public void pageNameAppCrash() {
        // Both preference files are opened in MODE_PRIVATE, so only this app can read them.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // A fresh editor is taken on every call and kept in the field, replacing any earlier one.
        editor = sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously on the calling thread, here the UI thread, and its boolean
        // result is ignored, so a failed write goes unnoticed.
        editor.commit();
    }

    /**
     * Replaces this screen with a new SingleLink, using whatever value Tag_SingleLink holds at
     * that moment as the fragment tag; before any category tap, that is the value left by earlier
     * screens.
     */
    public void goForward() {

        SingleLink searchByProjectName = new SingleLink();
        ((HomeActivity) getActivity()).changefragment(searchByProjectName, LocalDataBase.Tag_SingleLink);
    }

    /**
     * Called by HomeActivity through the listener registered in onCreateView. It always builds a
     * new HomeBeforeLogin and hands it to backFragment with Tag_HomeBeforLogin, so going back does
     * not depend on the fragment back stack.
     */
    @Override
    public void doBack() {
        HomeBeforeLogin homeFrag = new HomeBeforeLogin();
        ((HomeActivity) getActivity()).backFragment(homeFrag, LocalDataBase.Tag_HomeBeforLogin);
    }
}

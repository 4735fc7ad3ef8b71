package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.classes.AbstractReport;
import com.fennenor.AfterLogin.VipReference.classes.AddRefrence;
import com.fennenor.AfterLogin.VipReference.classes.CloseReopen;
import com.fennenor.AfterLogin.VipReference.classes.GeneralReport;
import com.fennenor.AfterLogin.VipReference.classes.EditReference;
import com.fennenor.AfterLogin.VipReference.classes.PendingForAssign;
import com.fennenor.AfterLogin.VipReference.classes.ReplyReference;
import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Map;

public class VipTest extends AppTest {

    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void set(WorkActivity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Picks a file for the screen's open upload dialog, as the file chooser hands it back. */
    static void pickFile(WorkActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload).performClick();
        File f = File.createTempFile("letter", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 letter".getBytes());
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void addReferenceThenUploadItsLetter() throws Exception {
        loginAs("division");
        WorkActivity a = work(new AddRefrence());
        Spinner type = a.findViewById(R.id.selectVip);
        waitFor(() -> type.getAdapter() != null && type.getAdapter().getCount() == 4);
        type.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        set(a, R.id.ed_consit, "Resident welfare association");
        set(a, R.id.letter_no, "RWA/12");
        set(a, R.id.date_vip, "10/12/2026");
        set(a, R.id.adress_add, "Executive Engineer");
        set(a, R.id.add_subject, "Broken benches in park");
        set(a, R.id.add_remarks, "Urgent");
        a.findViewById(R.id.submit_vip).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("VIP/5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> text(a).contains("Broken benches in park"));
        RecyclerView list = a.findViewById(R.id.recycler_addRef);
        int row = text(list.getChildAt(0)).contains("Broken benches") ? 0 : 1;
        list.getChildAt(row).findViewById(R.id.tv_upload).performClick();
        pickFile(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        Db db = StandInServer.db();
        waitFor(() -> !"".equals(db.find("VipRefs", "VIPId", "5").get("FilePath")));
        assertEquals("Others", db.find("ConstituencyTypes", "Id", db.find("VipRefs", "VIPId", "5").get("ConstituencyType")).get("Constituency"));
    }

    @Test
    public void editReference() throws Exception {
        loginAs("division");
        WorkActivity a = work(new EditReference());
        set(a, R.id.ed_vip, "1");
        a.findViewById(R.id.search_vip).performClick();
        waitFor(() -> "Repair of school road".equals(((TextView) a.findViewById(R.id.add_subject)).getText().toString()));
        waitFor(() -> ((Spinner) a.findViewById(R.id.selectVip)).getAdapter() != null);
        set(a, R.id.add_subject, "Repair of school road and drain");
        a.findViewById(R.id.submit_vip).performClick();
        Db db = StandInServer.db();
        waitFor(() -> db.find("VipRefs", "VIPId", "1").get("Subject").equals("Repair of school road and drain"));
        assertEquals("2", db.find("VipRefs", "VIPId", "1").get("ConstituencyType"));
        assertEquals("21", db.find("VipRefs", "VIPId", "1").get("ConstituencyId"));
    }

    @Test
    public void editNeedsReferenceId() throws Exception {
        loginAs("division");
        WorkActivity a = work(new EditReference());
        a.findViewById(R.id.search_vip).performClick();
        assertTrue(dialogText().contains("Please enter VIP Reference Id"));
    }

    /** Types into the open dialog's office box and picks the suggestion holding the name. */
    static void pickOffice(String typed, String name) {
        AutoCompleteTextView box = ShadowDialog.getLatestDialog().findViewById(R.id.ed_assign);
        box.setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 1);
        int i = 0;
        while (!((DropDownModel) box.getAdapter().getItem(i)).getName().equals(name)) i++;
        box.showDropDown();
        box.setListSelection(i);
        box.performCompletion();
    }

    @Test
    public void assignReferenceToOffice() throws Exception {
        loginAs("division");
        WorkActivity a = work(new PendingForAssign());
        waitFor(() -> text(a).contains("Street lights in park"));
        RecyclerView list = a.findViewById(R.id.assignList);
        list.getChildAt(0).findViewById(R.id.tv_assign).performClick();
        pickOffice("Sub-Division", "Civil Sub-Division 1111");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign).performClick();
        Db db = StandInServer.db();
        waitFor(() -> "6".equals(db.find("VipRefs", "VIPId", "2").get("AssignOfficeId")));
    }

    @Test
    public void replyOwnPendingReference() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ReplyReference());
        waitFor(() -> text(a).contains("Own Office\n1\nPending"));
        assertTrue(text(a).contains("Subordinate\n1\nPending"));
        a.findViewById(R.id.pendingReply).performClick();
        waitFor(() -> text(a).contains("Water logging at market"));
        ((RecyclerView) a.findViewById(R.id.recycler_pending)).getChildAt(0).findViewById(R.id.tv_reply).performClick();
        pickFile(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        Db db = StandInServer.db();
        waitFor(() -> !"".equals(db.find("VipRefs", "VIPId", "3").get("ReplyPath")));
    }

    @Test
    public void passSubordinateReferenceOn() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ReplyReference());
        waitFor(() -> text(a).contains("Subordinate\n1\nPending"));
        a.findViewById(R.id.subReply).performClick();
        RecyclerView offices = ShadowDialog.getLatestDialog().findViewById(R.id.sub_dialog_list);
        waitFor(() -> offices.getChildCount() > 0);
        offices.getChildAt(0).performClick();
        waitFor(() -> text(a).contains("Footpath encroachment"));
        ((RecyclerView) a.findViewById(R.id.recycler_pending)).getChildAt(0).findViewById(R.id.tv_pertainTo).performClick();
        pickOffice("Sub-Division", "Civil Sub-Division 1112");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign).performClick();
        Db db = StandInServer.db();
        waitFor(() -> "7".equals(db.find("VipRefs", "VIPId", "4").get("AssignOfficeId")));
    }

    @Test
    public void reportScreensFromTheMenu() throws Exception {
        loginAs("division");
        work(new AbstractReport());
        assertTrue(text(work(new GeneralReport())).contains("Re-Open"));
        WorkActivity a = work(new CloseReopen());
        assertTrue(text(a).contains("Re-Open"));
        a.onBackPressed();
        assertTrue(dialogText().contains("Do you want to go home ?"));
    }
}

/*
 * Drives the task screens, the SMS/e-mail sender and the alert sender inside a WorkActivity under
 * Robolectric, then checks what reaches the StandInServer database. The task screens covered are
 * pendency counts and lists, creating, assigning, responding to, closing and reassigning tasks,
 * and completed-task history. Each test logs in with loginAs, opens a fragment through work,
 * clicks views by id, and answers dialogs through ShadowDialog.getLatestDialog, so the newest
 * dialog must be the one the step means. submitTask, rows and openPending hold the click paths
 * that several tests share. The asserted values, such as TaskStatus strings, are the ones the
 * database rows are expected to hold after each action.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.SMS_Email.SMS_Email;
import com.fennenor.AfterLogin.SendNotification.AlertNotificatonHome;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.AfterLogin.Task.New_map;
import com.fennenor.AfterLogin.Task.Sh_Complete_Task;
import com.fennenor.AfterLogin.Task.Sh_Create_Task;
import com.fennenor.AfterLogin.Task.Sh_Task_History;
import com.fennenor.AfterLogin.Task.Sh_Task_Pendency;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTest {

    /** Fills the new task's form (priority and the first office listed) and submits it. */
    static void submitTask(WorkActivity a, String title, String description) {
        ((TextView) a.findViewById(R.id.et_task_title)).setText(title);
        ((TextView) a.findViewById(R.id.et_description)).setText(description);
        ((Spinner) a.findViewById(R.id.sp_priority)).setSelection(1);
        // Spinner reports a selection through a posted message, so the main looper is idled to run
        // that callback before the office dialog is opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_select_office).performClick();
        // The office dialog's adapter may still be empty when the dialog opens, so the test waits
        // for at least one entry before laying the rows out.
        ListView offices = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        waitFor(() -> offices.getAdapter().getCount() > 0);
        // A Robolectric ListView has no child views until populateItems lays them out; without it
        // getChildAt(0) would return null.
        shadowOf(offices).populateItems();
        offices.performItemClick(offices.getChildAt(0), 0, 0);
        a.findViewById(R.id.tv_submit_create_task).performClick();
        // Submit only opens a confirmation dialog; the Yes button on that dialog is what sends the
        // task.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Submit_Yes).performClick();
    }

    /**
     * Returns the list with its rows laid out, so callers can reach row views with getChildAt.
     * Without populateItems the ListView has no children in Robolectric.
     */
    static ListView rows(WorkActivity a, int list) {
        ListView lv = a.findViewById(list);
        shadowOf(lv).populateItems();
        return lv;
    }

    @Test
    public void pendencyCountsListAndMap() throws Exception {
        // The division login is expected to see exactly one task waiting for assignment and one
        // waiting to be closed.
        loginAs("division");
        WorkActivity a = work(new Sh_Task_Pendency());
        waitFor(() -> text(a).contains("1 Task Pending for Assign"));
        assertTrue(text(a).contains("1 Task Pending for Close"));
        a.findViewById(R.id.tv_for_assign_task_pendency).performClick();
        waitFor(() -> text(a).contains("Repair footpath"));
        ListView lv = rows(a, R.id.lv_task);
        // The row's image icon opens a dialog whose ImageView receives the downloaded picture. The
        // wait requires a BitmapDrawable with a non-null bitmap, and the picture is expected to be
        // 8 pixels wide.
        lv.getChildAt(0).findViewById(R.id.ivPenImage).performClick();
        ImageView photo = ShadowDialog.getLatestDialog().findViewById(R.id.Imagehere);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        lv.getChildAt(0).findViewById(R.id.ivMap).performClick();
        // The map icon starts New_map; next returns that started activity so its text can be read.
        New_map map = next(a, New_map.class);
        assertTrue(text(map).contains("Task Location"));
    }

    @Test
    public void createTaskWithAssignee() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Create_Task());
        // The first office in the picker is used, so the AssignTo checked below is the assignee of
        // that first office.
        submitTask(a, "Fill pothole", "Deep pothole at gate 2");
        Db db = StandInServer.db();
        // The wait requires both that the row exists and that its TaskStatus is "2" before the
        // assignee is read.
        waitFor(() -> db.find("Tasks", "TaskTitle", "Fill pothole") != null && "2".equals(db.find("Tasks", "TaskTitle", "Fill pothole").get("TaskStatus")));
        Map<String, Object> t = db.find("Tasks", "TaskTitle", "Fill pothole");
        assertEquals("Arun Das", t.get("AssignTo"));
    }

    /** A landscape camera picture sent with a new task is stored upright, as its preview shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void createTaskLandscapeCameraPhotoIsStoredUpright() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Create_Task());
        // The camera result is fed straight to the shown fragment. It uses request code 1 with a
        // 40-wide, 30-tall landscape bitmap in the "data" extra, which is the form a camera
        // thumbnail comes back in.
        a.shown().onActivityResult(1, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
        submitTask(a, "Fallen tree", "Across the service lane");
        Db db = StandInServer.db();
        waitFor(() -> db.find("Tasks", "TaskTitle", "Fallen tree") != null);
        // TaskPhoto holds a URL, so the stored JPEG is fetched from it and decoded to read its
        // size.
        android.graphics.Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(db.find("Tasks", "TaskTitle", "Fallen tree").get("TaskPhoto").toString()).openStream());
        // Worked example: the 40x30 picture is expected back as 30 wide and 40 tall, that is
        // turned a quarter so it stands upright.
        assertEquals("30x40", stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void createTaskNeedsTitle() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Create_Task());
        // Submitting an untouched form is expected to stop at the title check with a toast, before
        // any confirmation dialog.
        a.findViewById(R.id.tv_submit_create_task).performClick();
        assertEquals("Task title should not empty.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a task of the pendency list as the app does: the count link, then the row. */
    static WorkActivity openPending(String user, int link, String title) throws Exception {
        loginAs(user);
        WorkActivity a = work(new Sh_Task_Pendency());
        waitFor(() -> text(a).contains("Task Pending for"));
        a.findViewById(link).performClick();
        waitFor(() -> text(a).contains(title));
        // Only the first row is ever opened. The wait on title just proves the list has loaded, so
        // callers pass a title that sits in that first row.
        rows(a, R.id.lv_task).getChildAt(0).findViewById(R.id.tv_task_titile_Pen).performClick();
        // Idling lets the detail view triggered by the row click be shown before callers read the
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void assignPendingTask() throws Exception {
        WorkActivity a = openPending("division", R.id.tv_for_assign_task_pendency, "Repair footpath");
        // The detail is taken as loaded once its status text "Created" appears.
        waitFor(() -> text(a).contains("Created"));
        a.findViewById(R.id.tv_select_office_create_task_for_assign).performClick();
        ListView offices = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        shadowOf(offices).populateItems();
        offices.performItemClick(offices.getChildAt(0), 0, 0);
        a.findViewById(R.id.tv_Assign_create_task_for_assign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Submit_Yes).performClick();
        Db db = StandInServer.db();
        // TaskId 1 is the task the list showed as Repair footpath. After the Yes confirmation its
        // TaskStatus is expected to be "2" and AssignTo the first office's assignee.
        waitFor(() -> "2".equals(db.find("Tasks", "TaskId", "1").get("TaskStatus")));
        assertEquals("Arun Das", db.find("Tasks", "TaskId", "1").get("AssignTo"));
    }

    @Test
    public void respondToTask() throws Exception {
        // The sub-division login opens the task waiting for its action, which is TaskId 2.
        WorkActivity a = openPending("subdiv", R.id.tv_for_action_task_pendency, "Clear drain");
        ((TextView) a.findViewById(R.id.et_response_pan_create_task_for_Action)).setText("Drain cleared");
        a.findViewById(R.id.tv_Assign_create_task_for_Action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Submit_Yes).performClick();
        Db db = StandInServer.db();
        // The reply is stored as its own TaskReplies row keyed by TaskId. Meanwhile the task row's
        // status moves to "3" and its title stays unchanged.
        waitFor(() -> "3".equals(db.find("Tasks", "TaskId", "2").get("TaskStatus")));
        assertEquals("Drain cleared", db.find("TaskReplies", "TaskId", "2").get("TaskReplyDescription"));
        assertEquals("Clear drain", db.find("Tasks", "TaskId", "2").get("TaskTitle"));
    }

    @Test
    public void closeRepliedTask() throws Exception {
        WorkActivity a = openPending("division", R.id.tv_fo_desposal_task_pendency, "Paint railing");
        waitFor(() -> text(a).contains("History of Reply"));
        // The reply-history header opens a dialog that lists the replies; its rows need
        // populateItems before their text can be read.
        a.findViewById(R.id.tv_head_reply_list_close).performClick();
        ListView replies = ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_list_hist);
        shadowOf(replies).populateItems();
        assertTrue(text(replies).contains("Railing painted"));
        // The history dialog is closed, as a user would close it, before Close is pressed.
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.tv_submit_create_task_pan_close_Close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Submit_Yes).performClick();
        Db db = StandInServer.db();
        waitFor(() -> "5".equals(db.find("Tasks", "TaskId", "3").get("TaskStatus")));
        // After the status reaches "5" a result dialog is expected, and its whole decor view is
        // searched for the success text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Close task successfully"));
    }

    @Test
    public void reassignGoesToThePickedOffice() throws Exception {
        WorkActivity a = openPending("division", R.id.tv_fo_desposal_task_pendency, "Paint railing");
        waitFor(() -> text(a).contains("History of Reply"));
        a.findViewById(R.id.tv_select_office_create_task_for_close).performClick();
        ListView offices = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        // At least two offices must be loaded, because the second one is picked.
        waitFor(() -> offices.getAdapter().getCount() > 1);
        shadowOf(offices).populateItems();
        offices.performItemClick(offices.getChildAt(1), 1, 1); // Old Account; the task is with Arun Das
        a.findViewById(R.id.tv_submit_create_task_pan_close_reassign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Submit_Yes).performClick();
        Db db = StandInServer.db();
        // Reassigning to the second office is expected to move TaskStatus to "4" and to set
        // AssignTo to that office's name.
        waitFor(() -> "4".equals(db.find("Tasks", "TaskId", "3").get("TaskStatus")));
        assertEquals("Old Account", db.find("Tasks", "TaskId", "3").get("AssignTo"));
    }

    @Test
    public void mapOfATaskWithoutLocation() throws Exception {
        StandInServer.db().find("Tasks", "TaskId", "1").put("LatLong", null); // the server holds no location for it
        loginAs("division");
        WorkActivity a = work(new Sh_Task_Pendency());
        waitFor(() -> text(a).contains("1 Task Pending for Assign"));
        a.findViewById(R.id.tv_for_assign_task_pendency).performClick();
        waitFor(() -> text(a).contains("Repair footpath"));
        rows(a, R.id.lv_task).getChildAt(0).findViewById(R.id.ivMap).performClick();
        // With LatLong set to null, the map icon is expected to toast instead of starting New_map.
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedTaskAndItsHistory() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Complete_Task());
        // Sh_Complete_Task first shows counts; the link for tasks completed by others opens their
        // list.
        waitFor(() -> text(a).contains("1 Task Complete by Other"));
        a.findViewById(R.id.tv_fo_other_complete_task_pendency).performClick();
        waitFor(() -> text(a).contains("Fix street light"));
        rows(a, R.id.lv_task).getChildAt(0).findViewById(R.id.tv_task_titile_Pen).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The opened detail is expected to show the task's description.
        assertTrue(text(a).contains("Pole 12 dark"));
        // The fragment is switched inside the same activity; the history is expected to list both
        // the reply text and the task title.
        a.changefragment(new Sh_Task_History(), "Task History");
        waitFor(() -> text(a).contains("Lamp replaced"));
        assertTrue(text(a).contains("Fix street light"));
    }

    @Test
    public void smsFromTemplateToChosenReceivers() throws Exception {
        loginAs("division");
        WorkActivity a = work(new SMS_Email());
        Spinner type = a.findViewById(R.id.sp_smsType);
        // The test waits for more than one SMS type so that index 1 exists to be selected.
        waitFor(() -> type.getAdapter() != null && type.getAdapter().getCount() > 1);
        type.setSelection(1);
        // Idling runs the spinner's posted selection, so the template fields for that type are in
        // place before they are filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) a.findViewById(R.id.et_task_titlesms)).setText("31/12/2026");
        int[] blanks = {R.id.et_text1, R.id.et_text2, R.id.et_text3, R.id.et_text4};
        // The date field and the four blank fields feed the chosen template. The expected message
        // begins "A meeting on x", so the blanks take the template's places in order.
        for (int id : blanks) ((TextView) a.findViewById(id)).setText("x");
        // The first submit moves from the template to the office list. The second submit, made
        // after a checkbox is ticked, loads the receivers of the ticked office.
        a.findViewById(R.id.tv_submit_sms_email).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 2 is the third office row; ticking it should limit the receivers to that office's
        // people.
        rows(a, R.id.lv_list_sms_email).getChildAt(2).findViewById(R.id.sms_checkbox1_status).performClick();
        a.findViewById(R.id.tv_submit_sms_email).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> text(a).contains("Arun Das") && text(a).contains("Old Account"));
        // A person who is not in the ticked office must not be listed.
        assertTrue(!text(a).contains("Farah Khan"));
        ListView receivers = rows(a, R.id.lv_list_sms_email1);
        // Ticking the second receiver opens a dialog, which is answered with tv_yes.
        receivers.getChildAt(1).findViewById(R.id.cb_select_sms2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Adds one receiver from outside the lists, given only by a mobile number and an e-mail.
        a.findViewById(R.id.tv_add_other).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        ((TextView) other.findViewById(R.id.et_add_mobile_other_sms)).setText("9876543210");
        ((TextView) other.findViewById(R.id.et_add_email_other_sms)).setText("rwa@mail.example");
        other.findViewById(R.id.tv_add_submit_other_sms).performClick();
        a.findViewById(R.id.tv_submit_sms_email1).performClick();
        // The final dialog is answered with tv_no1, and an SmsSent row is still awaited after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no1).performClick();
        Db db = StandInServer.db();
        waitFor(() -> !db.table("SmsSent").isEmpty());
        Map<String, Object> sms = db.table("SmsSent").get(0);
        assertTrue(sms.get("SMSText").toString().startsWith("A meeting on x"));
        // SelectionList is the chosen receiver's fields joined by commas, and AddedAnyOutPWDUser
        // is the typed mobile and e-mail joined the same way.
        assertEquals("106,6,9810000106,csd1111@works.example", sms.get("SelectionList"));
        assertEquals("9876543210,rwa@mail.example", sms.get("AddedAnyOutPWDUser"));
    }

    @Test
    public void smsNeedsType() throws Exception {
        loginAs("division");
        WorkActivity a = work(new SMS_Email());
        waitFor(() -> ((Spinner) a.findViewById(R.id.sp_smsType)).getAdapter() != null);
        a.findViewById(R.id.tv_submit_sms_email).performClick();
        // The expected toast text begins with a space.
        assertEquals(" Please select SMS Type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertToSelectedOfficial() throws Exception {
        loginAs("division");
        WorkActivity a = work(new AlertNotificatonHome());
        ((TextView) a.findViewById(R.id.et_input_title)).setText("Rain");
        ((TextView) a.findViewById(R.id.et_input_msg)).setText("Heavy rain tonight");
        Db db = StandInServer.db();
        // User 106 is given a push token before anything is sent; the notification row is expected
        // to carry it as SenderListP.
        db.find("Users", "UserId", "106").put("TokenId", "tok-106");
        ((CheckBox) a.findViewById(R.id.chk_pwd_select)).setChecked(true);
        // Ticking chk_pwd_select is expected to reveal the Search official link.
        waitFor(() -> text(a).contains("Search official"));
        a.findViewById(R.id.tv_search_official).performClick();
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        waitFor(() -> found.getAdapter().getCount() > 0);
        int i = 0;
        while (!((SearchAdapter) found.getAdapter()).getItem(i).getDesignation().equals("Arun Das")) i++;
        found.performItemClick(null, i, 0);
        a.findViewById(R.id.tv_confirm).performClick();
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> !db.table("Notifications").isEmpty());
        Map<String, Object> n = db.table("Notifications").get(0);
        assertEquals("tok-106", n.get("SenderListP"));
        assertEquals("3", n.get("NotificationType"));
        // The typed title is stored with a prefix, so "Rain" becomes "PWD Delhi Rain";
        // NotificationType is expected to be "3".
        assertEquals("PWD Delhi Rain", n.get("Title"));
    }
}

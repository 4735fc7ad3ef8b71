package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Task.New_map;
import com.fennenor.AfterLogin.Task.Sh_Create_Task;
import com.fennenor.AfterLogin.Task.Sh_Task_Pendency;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTest {

    static ListView rows(WorkActivity a, int list) {
        ListView lv = a.findViewById(list);
        shadowOf(lv).populateItems();
        return lv;
    }

    @Test
    public void pendencyCountsListAndMap() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Task_Pendency());
        waitFor(() -> text(a).contains("1 Task Pending for Assign"));
        assertTrue(text(a).contains("1 Task Pending for Close"));
        a.findViewById(R.id.tv_for_assign_task_pendency).performClick();
        waitFor(() -> text(a).contains("Repair footpath"));
        ListView lv = rows(a, R.id.lv_task);
        lv.getChildAt(0).findViewById(R.id.ivMap).performClick();
        New_map map = next(a, New_map.class);
        assertTrue(text(map).contains("Task Location"));
    }

    @Test
    public void createTaskWithAssignee() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Create_Task());
        ((TextView) a.findViewById(R.id.et_task_title)).setText("Fill pothole");
        ((TextView) a.findViewById(R.id.et_description)).setText("Deep pothole at gate 2");
        ((Spinner) a.findViewById(R.id.sp_priority)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_select_office).performClick();
        ListView offices = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        waitFor(() -> offices.getAdapter().getCount() > 0);
        shadowOf(offices).populateItems();
        offices.performItemClick(offices.getChildAt(0), 0, 0);
        a.findViewById(R.id.tv_submit_create_task).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Submit_Yes).performClick();
        Db db = StandInServer.db();
        waitFor(() -> db.find("Tasks", "TaskTitle", "Fill pothole") != null);
        Map<String, Object> t = db.find("Tasks", "TaskTitle", "Fill pothole");
        assertEquals("2", t.get("TaskStatus"));
        assertEquals("Arun Das", t.get("AssignTo"));
    }

    @Test
    public void createTaskNeedsTitle() throws Exception {
        loginAs("division");
        WorkActivity a = work(new Sh_Create_Task());
        a.findViewById(R.id.tv_submit_create_task).performClick();
        assertEquals("Task title should not empty.", ShadowToast.getTextOfLatestToast());
    }
}

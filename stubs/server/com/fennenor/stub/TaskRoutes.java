// Part of the stand-in for the department's web services: tasks, SMS / e-mail and alert notifications
// (tables Tasks, TaskHistory, TaskReplies, SmsTypes, SenderTypes, SmsSent, Notifications of task.json).
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Tasks move 1 (created) -> 2 (assigned) -> 3 (replied) -> 4 (re-assigned) / 5 (closed). */
public class TaskRoutes implements Part {
    static final String[] STATUS = {"", "Created", "Assigned", "Replied", "Re-Assigned", "Closed"};

    public void register(Routes r, Db db) {
        r.register("Url_GetCounofTask", q -> {
            Map<String, Object> m = Reply.ok("");
            String[] keys = {"PendingForAssign", "WaitingForReply", "WaitingforAction", "WaitingForClose", "AssignCompleteTask", "MyCompleteTask"};
            String[] types = {"1", "2", "4", "3", "6", "5"};
            for (int i = 0; i < keys.length; i++) m.put(keys[i], String.valueOf(pending(db, types[i], q.get("Userid")).size()));
            return m;
        });
        r.register("GetPendencytaskList", q -> Reply.ok("", "TaskMasterLists", pending(db, q.get("PendencyType"), q.get("Userid"))));
        r.register("Url_Get_OfficeData2", q -> {
            // the users of the offices under the user's own office
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("OfficeId")))
                for (Map<String, Object> u : db.filter("Users", "OfficeId", o.get("OfficeId")))
                    out.add(Reply.row("OfficeType", o.get("OfficeUserType"), "OfficeName", o.get("OfficeName") + " - " + u.get("UserName"),
                            "OfficeId", o.get("OfficeId"), "Userid", u.get("UserId")));
            return Reply.ok("", "TaskOfficeLists", out);
        });
        r.register("PostTaskDetail", q -> post(db, q));
        r.register("GetHistoryDetail", q -> {
            Map<String, Object> m = Reply.ok("", "TaskMasterLists", db.filter("TaskHistory", "TaskId", q.get("TaskId")));
            m.put("ReplytaskHistory", db.filter("TaskReplies", "TaskId", q.get("TaskId")));
            return m;
        });

        // SMS / e-mail
        r.register("GetOtherSMS", q -> {
            Map<String, Object> m = Reply.ok("", "DropDownListWithSMSStaticText", db.table("SmsTypes"));
            m.put("SenderTypeList", db.table("SenderTypes"));
            return m;
        });
        r.register("GetOfficeListAsPerType", q -> {
            // receivers: users whose office type is one of the chosen sender types (Type7 "all": everyone)
            List<String> types = new ArrayList<>();
            for (int i = 1; i <= 7; i++) types.add(q.get("Type" + i));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : db.table("Users")) {
                Map<String, Object> o = db.find("Offices", "OfficeId", u.get("OfficeId"));
                if (o == null || !(types.contains("all") || types.contains(o.get("OfficeUserType")))) continue;
                out.add(Reply.row("UserCompleteName", u.get("UserName"), "UserName", u.get("LoginId"), "OfficeName", o.get("OfficeName"),
                        "OfficeCode", o.get("OfficeCode"), "UserId", u.get("UserId"), "OfficeId", o.get("OfficeId"),
                        "MobileNo", u.get("MobileNo"), "EmailId", u.get("UserEmailID"), "OfficeUserType", o.get("OfficeUserType")));
            }
            return Reply.ok("", "UserOfficeLists", out);
        });
        r.register("postSendSMStoUser", q -> {
            if (q.get("SMSText").isEmpty()) return Reply.fail("SMS text is empty");
            db.insert("SmsSent", "SmsId", Reply.row("UserId", q.get("UserId"), "SMSText", q.get("SMSText"), "SMSType", q.get("SMSType"),
                    "ValidityDate", q.get("ValidityDate"), "SelectionList", q.get("SelectionList"), "AddedAnyPwDUser", q.get("AddedAnyPwDUser"),
                    "AddedAnyOutPWDUser", q.get("AddedAnyOutPWDUser"), "SendEmails", q.get("SendEmails")));
            return Reply.ok("SMS sent");
        });

        // alert notifications
        r.register("Url_Get_OfficeData", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : db.table("Users")) {
                if (Db.eq(u.get("UserId"), q.get("Userid"))) continue;
                Map<String, Object> o = db.find("Offices", "OfficeId", u.get("OfficeId"));
                out.add(Reply.row("OfficeName", o == null ? "" : o.get("OfficeName"), "UserName", u.get("UserName"),
                        "TokenId", u.getOrDefault("TokenId", ""), "MobileNo", u.get("MobileNo")));
            }
            return Reply.ok("", "PWDNotificationDetaillist", out);
        });
        r.register("Url_SendNotification", q -> {
            if (q.get("BodyMessage").isEmpty()) return Reply.fail("Message is empty");
            int n = q.get("SenderListP").equals("No") ? 0 : q.get("SenderListP").split(",").length;
            db.insert("Notifications", "NotificationId", Reply.row("Title", q.get("Title"), "BodyMessage", q.get("BodyMessage"),
                    "SenderListP", q.get("SenderListP"), "NotificationType", q.get("NotificationType"), "UserId", q.get("UserId")));
            return Reply.ok("Notification sent to " + n + " officials");
        });
    }

    static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }

    /** The user's tasks of one pendency type (1 assign, 2 reply, 4 action, 3 close, 5 I completed, 6 others completed for me). */
    static List<Map<String, Object>> pending(Db db, String type, String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : db.table("Tasks")) {
            String s = String.valueOf(t.get("TaskStatus"));
            boolean mine = Db.eq(t.get("CreateBy"), user), forMe = Db.eq(t.get("AssignUserId"), user);
            boolean in = type.equals("1") ? mine && s.equals("1")
                    : type.equals("2") ? mine && (s.equals("2") || s.equals("4"))
                    : type.equals("4") ? forMe && (s.equals("2") || s.equals("4"))
                    : type.equals("3") ? mine && s.equals("3")
                    : type.equals("5") ? forMe && s.equals("5")
                    : type.equals("6") && mine && s.equals("5");
            if (in) out.add(t);
        }
        return out;
    }

    static Object post(Db db, Req q) throws Exception {
        String flag = q.get("Flag"), by = q.get("CreateBy");
        if (q.get("TaskTitle").isEmpty()) return Reply.fail("Task title is empty");
        Map<String, Object> u = db.find("Users", "UserId", by), o = db.find("Offices", "OfficeId", q.get("CreateOfficeId"));
        Map<String, Object> au = db.find("Users", "UserId", q.get("AssignUserId")), ao = db.find("Offices", "OfficeId", q.get("AssignOfficeId"));
        String photo = q.get("Base64String").isEmpty() ? "" : Photos.save(q.get("Base64String"), "jpg");
        Map<String, Object> t;
        if (flag.equals("I")) {
            t = db.insert("Tasks", "TaskId", Reply.row("TaskTitle", q.get("TaskTitle"), "TaskDescription", q.get("TaskDescription"),
                    "Location", q.get("Location"), "LatLong", q.get("LatLong"), "TaskPhoto", photo, "Priority", q.get("Priority"),
                    "CreateBy", by, "CreateByName", u == null ? "" : u.get("UserName"), "CreateOfficeId", q.get("CreateOfficeId"),
                    "CreateOfficeName", o == null ? "" : o.get("OfficeName"), "CreateDate", now()));
        } else {
            t = db.find("Tasks", "TaskId", q.get("TaskId"));
            if (t == null) return Reply.fail("No such task");
        }
        String status = q.get("TaskStatus");
        if (Arrays.asList("I", "A", "RE").contains(flag)) {
            // no assignee (0) is kept empty, as the app reads it
            t.put("AssignUserId", q.get("AssignUserId").equals("0") ? "" : q.get("AssignUserId"));
            t.put("AssignOfficeId", q.get("AssignOfficeId").equals("0") ? "" : q.get("AssignOfficeId"));
            t.put("AssignTo", au == null ? "" : au.get("UserName"));
            t.put("AssignOfficeName", ao == null ? "" : ao.get("OfficeName"));
        }
        if (flag.equals("A")) {
            t.put("TaskTitle", q.get("TaskTitle"));
            t.put("TaskDescription", q.get("TaskDescription"));
            t.put("Priority", q.get("Priority"));
        }
        if (flag.equals("R")) db.insert("TaskReplies", "TaskReplyId", Reply.row("TaskId", t.get("TaskId"),
                "TaskReplyDescription", q.get("TaskDescription"), "TaskReplyPhoto", photo, "ReplyLatLong", q.get("LatLong"),
                "ReplyBy", u == null ? "" : u.get("UserName"), "ReplyOfficeName", o == null ? "" : o.get("OfficeName"), "ReplyDate", now()));
        t.put("TaskStatus", status); // last, once the reply is stored
        Map<String, Object> h = new java.util.LinkedHashMap<>(t);
        h.put("TaskStatusName", STATUS[Integer.parseInt(status)]);
        h.put("UpdateOn", now());
        h.put("UpdateByName", u == null ? "" : u.get("UserName"));
        h.put("UpdateByOffice", o == null ? "" : o.get("OfficeName"));
        h.put("UpdateOfficeId", q.get("CreateOfficeId"));
        db.insert("TaskHistory", h);
        return Reply.ok("Task saved");
    }
}

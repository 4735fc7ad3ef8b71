/*
 * Turns each incoming push broadcast into a system notification and appends a record of it to a
 * stored history. onReceive loads the history (a JSON array string), the next notification id and
 * a running count from the notificationDetails preferences. GenerateNotification then picks the
 * title and body from the extras and passes them to buildNotification. That method posts the
 * notification, advances the id and count, and saves the extended history and counters to
 * preferences and the local database. The fields set in onReceive must be in place before
 * buildNotification runs.
 */
package com.fennenor.FirebaseCloudClasses;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.RemoteViews;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends BroadcastReceiver {
    String NotBody = "";
    String NotTitle = "";
    String title, body;
    int id = 0;
    MyLocalDataBase myDataBaseHelper;
    /**
     * Static, but reloaded from Not_Id on each onReceive: a stored 4 posts notification id 4 and
     * saves 5.
     */
    public static int not_id = 0;
    public static int not_count = 0;
    SharedPreferences shared;
    SharedPreferences shared2;
    String type = "A";
    String officeid = "0";
    SharedPreferences.Editor sharedPrefrenceEditor;
    JSONArray jarr = new JSONArray();
    String Not_Data = "";
    JSONObject jsonObject;
    String month, day;
    Bundle bundle = new Bundle();
    @Override
    public void onReceive(Context context, Intent intent) {


        ComponentName comp = new ComponentName(context.getPackageName(), HomeActivity.class.getName());
        WakefulBroadcastReceiver.startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
        shared = context.getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
        shared2 = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        sharedPrefrenceEditor = shared.edit();
        sharedPrefrenceEditor.apply();
        myDataBaseHelper = new MyLocalDataBase(context);
        Calendar ct = Calendar.getInstance(TimeZone.getDefault());
        day = String.valueOf(ct.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so a message received in March is stored with Month "2";
        // the day is 1-based.
        month = String.valueOf(ct.get(Calendar.MONTH));
        jsonObject = new JSONObject();

        Not_Data = shared.getString("Data", "");
        not_id = shared.getInt("Not_Id", 0);
        not_count = shared.getInt("Not_Count", 0);
        // If Data isn't valid JSON, the exception is only printed and jarr keeps its earlier
        // value, an empty array on a new instance. The next save then replaces the stored history
        // with just the new entry.
        if (!Not_Data.equals("")) {
            try {
                jarr = new JSONArray(Not_Data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jarr = new JSONArray();
        }
        GenerateNotification(intent, context);

    }





    public void GenerateNotification(Intent intent, Context context) {

        NotBody = intent.getExtras().getString("body");
        NotTitle = intent.getExtras().getString("title");

        // A top-level body extra selects body and title; otherwise both come from the
        // gcm.notification keys, even when a title extra exists.
        if (NotBody == null) {
            body = intent.getExtras().getString("gcm.notification.body");
            title = intent.getExtras().getString("gcm.notification.title");
        } else {
            body = NotBody;
            title = NotTitle;
        }

        buildNotification(context, body, title, intent);

    }

    public void buildNotification(Context context, String body, String title, Intent intent) {
        String channelid = "channel-01";
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The incoming intent, aimed at HomeActivity in onReceive, becomes the tap target.
        // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task, with Title and Body
        // carried as extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Title", title);
        intent.putExtra("Body", body);
        // Each notification uses its own id as the request code. With FLAG_ONE_SHOT, the PendingIntent can be
        // sent only once; FLAG_UPDATE_CURRENT gives it this message's Title and Body.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, not_id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Channels exist only from Android O; creating channel-01 again on later messages reuses
        // the existing channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelid, "Channel Name", importance);
            notificationManager.createNotificationChannel(channel);
        }
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews remoteViews=new RemoteViews(context.getPackageName(),R.layout.layout_notification);
        remoteViews.setImageViewResource(R.id.notification_image, R.drawable.pwd_logo);
        remoteViews.setTextViewText(R.id.notify_title,title);
        remoteViews.setTextViewText(R.id.notification_text,body);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelid)
                .setContentTitle(title)
                .setContent(remoteViews)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(notificationSoundURI)
                .setSmallIcon(R.drawable.pwd_logo)

                .setContentIntent(pendingNotificationIntent);

                // Posting before the increment gives each message its own id, so it doesn't
                // replace the previous notification.
                notificationManager.notify(not_id,builder.build());
        not_id++;
        not_count++;

        // The whole array is rewritten as one string under Data alongside the new counters; isSeen
        // false and isNotification true mark the new item as unread.
        try {
            jsonObject.put("Title", title);
            jsonObject.put("Body", body);
            jsonObject.put("Month", month);
            jsonObject.put("Day", day);
            jsonObject.put("Type", type);
            jsonObject.put("OfficeId", officeid);
            jsonObject.put("Status", "0");
            jarr.put(jsonObject);
            sharedPrefrenceEditor.putString("Data", jarr.toString());
            sharedPrefrenceEditor.putInt("Not_Id", not_id);
            sharedPrefrenceEditor.putInt("Not_Count", not_count);
            sharedPrefrenceEditor.putBoolean("isSeen", false);
            myDataBaseHelper.saveNotDetail(title, body, day, month, type, officeid);
            sharedPrefrenceEditor.putBoolean("isNotification", true);
            sharedPrefrenceEditor.apply();
            sharedPrefrenceEditor.commit();
        } catch (JSONException e) {
            // If building the record throws, none of these preference writes are applied, so the
            // in-memory id advance isn't saved.
            e.printStackTrace();
        }
    }
}

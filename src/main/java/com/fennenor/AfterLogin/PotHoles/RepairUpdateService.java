/*
 * Uploads one pothole repair record per start command. onStartCommand launches an UpdateAttendance
 * task. Its onPreExecute runs on the main thread and snapshots the LocalDataBase fields into a
 * one-element JSON array. doInBackground posts that array with HttpPostCall and reads Result and
 * Message, and onPostExecute raises a notification on "true" or shows a toast otherwise before
 * stopping. Callers must therefore fill the static fields before calling startService.
 */
package com.fennenor.AfterLogin.PotHoles;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that posts one repair update per start command. The payload comes entirely from
 * static LocalDataBase fields filled by RepairUpdate. When the upload ends the service stops
 * itself.
 */
public class RepairUpdateService extends Service {

    /**
     * Fixed id, so each successful upload replaces the previous notification instead of stacking a
     * new one.
     */
    public static final int NOTIF_ID=56;
    String WebMessage="";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        new UpdateAttendance().execute();

        // START_NOT_STICKY: if the process is killed mid-upload, the service is not recreated and
        // the post is not retried.
        return START_NOT_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    //................Notification Show..............//
    public void notification(){
        NotificationManager notificationmgr=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationintent = new Intent(this, WorkActivity.class);
        // Tapping the notification opens WorkActivity; FLAG_ONE_SHOT lets this PendingIntent be
        // used only once.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,notificationintent,PendingIntent.FLAG_ONE_SHOT);

        // Channels exist from Android O on; creating "channel-01" again on later calls does not
        // reset the user's settings for it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            CharSequence name = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("channel-01", name, importance);
            notificationmgr.createNotificationChannel(mChannel);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final RemoteViews view = new RemoteViews(getPackageName(),R.layout.layout_notification);
        //...........set notification image.............//
        view.setImageViewResource(R.id.notification_image, R.drawable.pwd_logo);
        view.setTextViewText(R.id.notification_text, "Photo Successfully Upload");
        view.setTextViewText(R.id.notify_title, "Photo Upload");
        // The channel id here must match the one created above for the notification to appear on
        // Android O and later.
        NotificationCompat.Builder notificationCompat=new NotificationCompat.Builder(this,"channel-01")
                .setContentTitle("Photo Upload")
                .setContent(view)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(alarmSound)
                .setSmallIcon(R.drawable.pwd_logo)
                .setContentIntent(pendingIntent);
        notificationmgr.notify(NOTIF_ID,notificationCompat.build());
    }

    private class UpdateAttendance extends AsyncTask<String, String, String> {

        String url;
        JSONArray jarr = new JSONArray();
        JSONArray jarr2 = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null;
        String intime_response="";
        String intime_message="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url__PostPotHole);
            try {
                // Runs on the main thread when the task starts, so the values are captured now;
                // later changes to LocalDataBase do not affect this post.
                jsonObj.put("PotHolesID", LocalDataBase.potHoleId);
                jsonObj.put("DisposalOfficeid", LocalDataBase.OfficeId);
                jsonObj.put("DisposalBy", LocalDataBase.UserId);
                jsonObj.put("Latitude", LocalDataBase.Golatitude);
                jsonObj.put("Longitude", LocalDataBase.GoLongitude);
                jsonObj.put("Location", LocalDataBase.SendDefaultAddress);
                jsonObj.put("Remarks", LocalDataBase.Remarks);
                jsonObj.put("DisposalPhotoPath", LocalDataBase.Image_URL);
                jsonObj.put("AppLoginId", "YOUR_APP_LOGIN_ID");
                jsonObj.put("AppPassword", "YOUR_APP_PASSWORD");
                jsonObj.put("WSName", "PostGSPAttendanceDetail");
                jsonObj.put("UpdationType","2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The endpoint receives an array holding this single object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Resulttttttt = HttpPostCall.call(url, jarr, RepairUpdateService.this);
                // The response must be JSON with both "Result" and "Message". A missing key,
                // non-JSON text or no reply at all (no network) is treated as failure ("false").
                JSONObject jsoN = new JSONObject(Resulttttttt);
                intime_response = jsoN.getString("Result");
                intime_message = jsoN.getString("Message");
                System.out.println("response" + intime_response);
            } catch (JSONException | NullPointerException e1) {
                e1.printStackTrace();
                // intime_message keeps its empty default on failure, so the log line carries no
                // server text.
                intime_response = "false";
                Log.d("Attendance", intime_message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (intime_response != null) {
                // Only the exact lowercase "true" counts as success; any other value, including
                // "false" set on a parse failure, shows the failure toast.
                if (intime_response.equals("true")) {
                    notification();
                } else {
                    Toast.makeText(RepairUpdateService.this, Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
                }
            }
            // Reached after either outcome, so the service ends once this task's result has been
            // reported.
            stopSelf();
        }
    }

}

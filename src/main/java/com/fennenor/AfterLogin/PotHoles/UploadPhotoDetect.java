/*
 * Runs a one-shot background upload of a single pothole record. onStartCommand starts an
 * UpdateAttendance task. On the UI thread, onPreExecute reads the target URL and static
 * LocalDataBase fields into a one-element JSON array. doInBackground posts the array through
 * HttpPostCall and stores the reply's "Result" in intime_response. onPostExecute reads that field
 * to choose between the notification and the toast.
 */
package com.fennenor.AfterLogin.PotHoles;

import android.app.Notification;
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
 * Posts one pothole record built from LocalDataBase fields. On success it shows a notification; on
 * failure it shows a toast. Either way the service then stops itself.
 */
public class UploadPhotoDetect extends Service
{

    /**
     * A fixed id makes each successful upload replace the previous notification, so there is only
     * one entry.
     */
    public static final int NOTIF_ID = 56;
    String WebMessage="";
    @Override
    public IBinder onBind(Intent intent) {
       // Returning null means the service can only be started, not bound.
       return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each start command creates and runs its own task, so each start posts its own record.
        new UpdateAttendance().execute();
        // If the process is killed mid-upload, the system does not recreate the service, so that
        // upload is dropped.
        return Service.START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void notification() {

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, WorkActivity.class);
        // FLAG_ONE_SHOT lets the pending intent fire only once; tapping the notification opens
        // WorkActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Channels are required from API 26. Creating an existing channel id again does not change
        // the importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The custom RemoteViews layout is passed to setContent below, so its image and two texts
        // form the notification body.
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.layout_notification);

        notificationView.setImageViewResource(R.id.notification_image, R.drawable.pwd_logo);

        notificationView.setTextViewText(R.id.notification_text, "Photo Successfully Upload");

        notificationView.setTextViewText(R.id.notify_title, "Photo Upload");

        Notification mNotification = new NotificationCompat.Builder(this, "channel-01")
                .setContentTitle("Photo Upload")
                .setContent(notificationView)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(notificationSound)
                .setSmallIcon(R.drawable.pwd_logo)
                .setContentIntent(contentIntent).build();

        mNotifyMgr.notify(NOTIF_ID, mNotification);
    }
    /*AsyncTask Starts from here*/
    private class UpdateAttendance extends AsyncTask<String, String, String> {

        String url;
        JSONArray jarr = new JSONArray(),jarr2=new JSONArray();
        JSONObject jsonObj=new JSONObject();

        String Resulttttttt=null;
        String intime_response = "", intime_message = "";

        protected void onPreExecute() {
            super.onPreExecute();


            // The URL is read here on the UI thread so doInBackground does no resource lookups.
            url=getString(R.string.Url__PostPotHole);

            try {

                // The LocalDataBase values are captured when the task starts, so changes made
                // after that point are not sent.
                jsonObj.put("PotHolesID","0");
                jsonObj.put("Officeid",LocalDataBase.OfficeId);
                jsonObj.put("CreateBy",LocalDataBase.UserId);
                jsonObj.put("Latitude",LocalDataBase.Golatitude);
                jsonObj.put("Longitude",LocalDataBase.GoLongitude);
                jsonObj.put("Location",LocalDataBase.SendDefaultAddress);
                jsonObj.put("Remarks",LocalDataBase.Remarks);
                jsonObj.put("PhotoPath",LocalDataBase.Image_URL);
                jsonObj.put("AppLoginId","<APP_LOGIN_ID>");
                jsonObj.put("AppPassword","<APP_PASSWORD>");
                jsonObj.put("WSName","PostGSPAttendanceDetail");
                jsonObj.put("CreateOfficeId",LocalDataBase.OfficeId);
                jsonObj.put("UpdationType","1");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This sits outside the try, so the object is still added if a put fails, carrying
            // only the fields set before the failure.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Resulttttttt= HttpPostCall.call(url,jarr,UploadPhotoDetect.this);
                JSONObject jsonObj = new JSONObject(Resulttttttt);
                // If "Result" or "Message" is missing, a JSONException is thrown, and with no
                // network (a null reply) a NullPointerException; either way the outcome becomes
                // "false".
                intime_response = jsonObj.getString("Result");
                intime_message = jsonObj.getString("Message");
                System.out.println("response"+intime_response);



            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                intime_response = "false";
                // intime_message is still "" unless "Message" was parsed before the exception.
                Log.d("Attendance",intime_message);
            }
            // The outcome reaches onPostExecute through intime_response, not through the return
            // value.
            return null;
        }

        protected void onPostExecute(String unused) {

            if(intime_response != null) {

                // The match is exact and case-sensitive, so "True" or any other value leads to the
                // failure toast.
                if (intime_response.equals("true")) {
                      notification();
                } else {
                    Toast.makeText(UploadPhotoDetect.this,Message.NotSuccessfully_Uploaded_Photo,Toast.LENGTH_SHORT).show();
                }
            }
            // The service stops on both branches, after the user-facing feedback has been issued.
            stopSelf();

        }

        @Override
        protected void onCancelled() {
        }


    }
}

/*
 * Uploads the inspection held in LocalDataBase's static fields to a web service as a background
 * job, then reports the outcome to the user. enqueueWork schedules the job, and onHandleWork runs
 * the nested UpdateInspectionPhoto task and blocks on it. The task builds one JSON object in
 * onPreExecute from string resources and LocalDataBase. It posts that object, wrapped in a
 * one-element array, in doInBackground. In onPostExecute it either calls notification() on success
 * or shows a toast on failure, and the task's own fields carry the payload and the response
 * between these three steps.
 */
package com.fennenor.AfterLogin.Inspection.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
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

public class UploadImages extends JobIntentService {

    /**
     * JobIntentService needs the same job id on every enqueueWork call for this class, and a
     * different id from any other job service in the app.
     */
    public static final int JOB_ID = 100;
    public static final int NOTIF_ID = 56;

    /**
     * Static entry point for callers. onHandleWork ignores the Intent's contents, because the
     * payload is read from LocalDataBase instead.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UploadImages.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // This waits until the task's background work is done, so the job stays active meanwhile.
        // The HTTP call runs on the AsyncTask's own thread, and the result handling runs on the
        // main thread.
        try {
            new UpdateInspectionPhoto().execute().get();
        } catch (Exception e) {
            // Failures while waiting are only printed, so the job finishes either way. These
            // include an exception from building the payload, which execute() raises on this
            // thread.
            e.printStackTrace();
        }
    }

    /**
     * execute() passes no arguments and doInBackground returns null, so the outcome travels in
     * intime_response rather than through the String result.
     */
    private class UpdateInspectionPhoto extends AsyncTask<String, String, String> {

        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1;
        JSONObject jsonObj2;
        String url;
        String Resulttttttt = null;
        /**
         * These are filled from the server's Result and Message fields. onPostExecute compares
         * intime_response with the literals "true" and "false", and any other value, including the
         * initial empty string, shows nothing.
         */
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the thread that calls execute(), here the job's worker thread, so the
            // payload is fixed before the request starts.
            url = getString(R.string.Url_Inspection_Upload);
            try {
                // Credentials and the service name come from string resources. The remaining
                // values come from LocalDataBase statics, which must already hold the current
                // inspection.
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);
                jsonObj.put("InspectionType", LocalDataBase.InspectionName);
                jsonObj.put("InspectionTypeId", LocalDataBase.InventoryId);
                // Integer.parseInt needs UserId to be a decimal integer string. A
                // NumberFormatException is not a JSONException, so it escapes this try.
                jsonObj.put("InspectionBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("InspectionByDesigId", "0");
                jsonObj.put("InspectionDetail", LocalDataBase.InspectionComment);
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("CreateOfficeId", LocalDataBase.OfficeId);

                JSONArray jARInspectionImages = new JSONArray();
                // One entry is added per captured image. putOpt skips a pair whose value is null,
                // so an image with no comment, for example, is sent without a Comments key.
                for (int i = 0; i < LocalDataBase.modelInspectionImages.size(); i++) {
                    jsonObj1 = new JSONObject();

                    jsonObj1.putOpt("Base64String", LocalDataBase.modelInspectionImages.get(i).getImage());
                    jsonObj1.putOpt("Location", "");
                    jsonObj1.putOpt("Location_Latitude ", LocalDataBase.modelInspectionImages.get(i).getLatitude());
                    jsonObj1.putOpt("Location_Longitude ", LocalDataBase.modelInspectionImages.get(i).getLogitude());
                    jsonObj1.putOpt("Comments", LocalDataBase.modelInspectionImages.get(i).getComment());
                    jARInspectionImages.put(jsonObj1);
                }
                jsonObj.putOpt("InspectionPhotoList", jARInspectionImages);


                // The route list holds a single point taken from the first image, so
                // modelInspectionImages must hold at least one entry before the job runs.
                JSONArray jARInspectionImagesRoute = new JSONArray();
                jsonObj2 = new JSONObject();
                jsonObj2.putOpt("LocationPoint", "");
                jsonObj2.putOpt("LocationPoint_Latitude", LocalDataBase.modelInspectionImages.get(0).getLatitude());
                jsonObj2.putOpt("LocationPoint_Longitude", LocalDataBase.modelInspectionImages.get(0).getLogitude());
                jARInspectionImagesRoute.put(jsonObj2);
                jsonObj.put("InspectionRouteList", jARInspectionImagesRoute);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even after a JSONException, so any keys set before the failure
            // are still sent.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... strings) {


            try {
                // The posted array holds exactly one inspection object.
                Resulttttttt = HttpPostCall.call(url, jarr, UploadImages.this);

                // Any failure here falls into the catch and counts as a failed upload. That covers
                // a thrown call, a response that is not a JSON object, or a missing Result or
                // Message key.
                JSONObject jsonObject = new JSONObject(Resulttttttt);

                intime_response = jsonObject.getString("Result");
                intime_message = jsonObject.getString("Message");
                System.out.println("response" + intime_response);
            } catch (Exception e) {
                intime_response = "false";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String Result) {
            // A Result of "true" posts the notification. On "false" the toast text comes from the
            // Message constants, not from the server's Message.
            if (intime_response.equals("true")) {
                notification();
            } else if (intime_response.equals("false")) {
                Toast.makeText(getApplicationContext(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Posts a high-importance notification with sound and a custom layout. Tapping it opens
     * WorkActivity, and FLAG_ONE_SHOT lets the PendingIntent fire only once.
     */
    public void notification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, WorkActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second one, so repeated successes reuse it.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "channel-01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        // This must match the channel id created above so that on API 26 and later the
        // notification is posted on that channel.
        String CHANNEL_ID = "channel-01";
        remoteViews.setImageViewResource(R.id.notification_image, R.drawable.pwd_logo);
        remoteViews.setTextViewText(R.id.notify_title, "Inspection");
        remoteViews.setTextViewText(R.id.notification_text, "Inspection data uploaded successfully");

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Image Upload")
                .setContent(remoteViews)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(alarmSound)
                .setSmallIcon(R.drawable.pwd_logo)
                .setContentIntent(pIntent)
                .build();

        // The fixed id makes each later success replace the previous
        // notification instead of adding another.
        notificationManager.notify(NOTIF_ID, notification);
    }
}

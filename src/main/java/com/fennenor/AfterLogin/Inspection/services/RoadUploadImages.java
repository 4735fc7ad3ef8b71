/*
 * Uploads one inspection record to the server as a background job. The record holds the user,
 * office, comment, a photo list with per-photo coordinates and the recorded route points.
 * enqueueWork schedules the job, and onHandleWork runs an AsyncTask on the job's thread. The
 * task's onPreExecute builds the JSON payload from static LocalDataBase fields, doInBackground
 * posts it and reads "Result" and "Message", and onPostExecute shows a notification on "true" or a
 * toast on "false". The route points are the ones RootService appends to LocalDataBase.latLoglist
 * when it is stopped, so that service's stop action must come before this upload for the route to
 * be included.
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
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.inspection.ModelInspectionImage;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadUploadImages extends JobIntentService {

    public static final int NOTIF_ID = 56;
    /**
     * JobIntentService expects every enqueue for one service class to use the same job id, so this
     * value should stay fixed.
     */
    public static final int JOB_ID = 100;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, RoadUploadImages.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Starts the upload task and waits for its background work to finish before returning.
        try {
            // Called from the job's worker thread, execute runs onPreExecute right here on this
            // thread, so the payload is complete before doInBackground starts.
            new UpdateInspectionPhoto().execute().get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the job thread still sees the interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
        }
    }

    private class UpdateInspectionPhoto extends AsyncTask<String, String, String> {

        String Result = null;
        JSONParser JPRS;
        /**
         * The request body is this array holding exactly one inspection object, added at the end
         * of onPreExecute.
         */
        JSONArray jarr = new JSONArray();
        String url;
        JSONObject jsonObj1, jsonObj2;
        JSONObject jsonObj = new JSONObject();

        String Resulttttttt = null;
        /**
         * Starts empty; doInBackground sets it to the server's "Result" or to "false" on any
         * exception.
         */
        String intime_response = "", intime_message = "";
        String jsonStr;

        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_Inspection_Upload);

            try {
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);
                jsonObj.put("InspectionType", LocalDataBase.InspectionName);
                jsonObj.put("InspectionTypeId", LocalDataBase.InventoryId);
                // A UserId that is not a number throws here and is caught below; every field after
                // this point is then left out, but the partial object is still sent.
                jsonObj.put("InspectionBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("InspectionByDesigId", "0");
                jsonObj.put("InspectionDetail", LocalDataBase.InspectionComment);
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("CreateOfficeId", LocalDataBase.OfficeId);

                JSONArray jsoninspectionPhoto = new JSONArray();


                // One JSON object per captured image, in list order.
                for (int i = 0; i < LocalDataBase.modelInspectionImages.size(); i++) {

                    jsonObj1 = new JSONObject();
                    // putOpt skips a null value, so a photo with no comment or no coordinates is
                    // sent without that key.
                    jsonObj1.putOpt("Base64String", LocalDataBase.modelInspectionImages.get(i).getImage());
                    jsonObj1.putOpt("Location", "");
                    jsonObj1.putOpt("Location_Latitude ", LocalDataBase.modelInspectionImages.get(i).getLatitude());
                    jsonObj1.putOpt("Location_Longitude ", LocalDataBase.modelInspectionImages.get(i).getLogitude());
                    jsonObj1.putOpt("Comments", LocalDataBase.modelInspectionImages.get(i).getComment());
                    jsoninspectionPhoto.put(jsonObj1);
                }

                jsonObj.putOpt("InspectionPhotoList", jsoninspectionPhoto);

                JSONArray jsoninspectionRoute = new JSONArray();
                ArrayList<ModelInspectionImage> inspectionRoutes = new ArrayList<>();
                // The freshly made list is discarded and replaced by a reference to the shared
                // static route list, so an empty latLoglist sends an empty "InspectionRouteList".
                inspectionRoutes = LocalDataBase.latLoglist;

                for (int i = 0; i < inspectionRoutes.size(); i++) {

                    jsonObj2 = new JSONObject();
                    jsonObj2.putOpt("LocationPoint", "");
                    jsonObj2.putOpt("LocationPoint_Latitude", inspectionRoutes.get(i).getLatitude());
                    jsonObj2.putOpt("LocationPoint_Longitude", inspectionRoutes.get(i).getLogitude());
                    jsoninspectionRoute.put(jsonObj2);
                }

                jsonObj.put("InspectionRouteList", jsoninspectionRoute);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            // Runs even after an exception above, so the server may receive a partly filled
            // object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params1) {
            try {
                // The post uses the service as its context; the raw reply must be a JSON object
                // with "Result" and "Message" or the parse below throws.
                Resulttttttt = HttpPostCall.call(url, jarr, RoadUploadImages.this);
                // This local shadows the payload field of the same name.
                JSONObject jsonObj = new JSONObject(Resulttttttt);
                intime_response = jsonObj.getString("Result");
                intime_message = jsonObj.getString("Message");
                System.out.println("response" + intime_response);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                // Each failure path maps to "false", which leads to the failure toast in
                // onPostExecute.
                intime_response = "false";
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // Any reply other than "true" or "false" shows nothing to the user.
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
     * Posts the upload-success notice with a custom layout; tapping it opens WorkActivity, and
     * FLAG_ONE_SHOT lets that pending intent fire only once.
     */
    public void notification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, WorkActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // On Android 8 and later, posting needs the channel to exist; creating it again on later
        // uploads keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        remoteViews.setImageViewResource(R.id.notification_image, R.drawable.pwd_logo);
        remoteViews.setTextViewText(R.id.notify_title, "Inspection");
        remoteViews.setTextViewText(R.id.notification_text, "Inspection data uploaded successfully");

        // Uses the same "channel-01" id as RootService, so whichever service creates the channel
        // first fixes its importance.
        Notification notification = new NotificationCompat.Builder(this, "channel-01")
                .setContentTitle("Image Upload")
                .setContent(remoteViews)
                .setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setSound(alarmSound)
                .setSmallIcon(R.drawable.pwd_logo)
                .setContentIntent(contentIntent).build();

        notificationManager.notify(NOTIF_ID, notification);
    }
}

/*
 * Runs in the foreground during an inspection and records the device's location about every 15
 * seconds. The start action goes to the foreground, reads one GPS fix into mList and, on the first
 * successful fix, schedules a timer. Each timer tick sends the start action back to this service,
 * so every sample re-enters onStartCommand. The stop action cancels the timer, appends mList to
 * LocalDataBase.latLoglist for the upload job, leaves the foreground and stops the service.
 */
package com.fennenor.AfterLogin.Inspection.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inspection.ModelInspectionImage;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RootService extends Service {

    private static final String TAG = "RootService";
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    public static final int NOTIF_ID = 56;
    /**
     * latLongNot is set after startInForeground has run, so each refreshed notification shows the
     * point from the previous start.
     */
    String saveLatitude, saveLongitude, latLongNot;

    /**
     * Grows by one point per successful fix across all ticks of this service instance.
     */
    private ArrayList<ModelInspectionImage> mList = new ArrayList<>();

    double ComeLatitude, ComeLongitude;
    GPSTracker gps;

    /**
     * A cancelled Timer cannot schedule again; after stopping, a new service instance gets a fresh
     * one.
     */
    Timer timer = new Timer();
    TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which does nothing here, so sampling resumes
        // only when the start action is sent again.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        switch (intent.getAction()) {
            case ACTION_START_FOREGROUND_SERVICE:

                startInForeground();
                gps = new GPSTracker(RootService.this);
                // Without a fix the point is skipped; on the first start this also skips
                // scheduling, so no periodic sampling begins.
                if (gps.canGetLocation()) {

                    ComeLatitude = gps.getLatitude();
                    ComeLongitude = gps.getLongitude();

                    saveLatitude = String.valueOf(ComeLatitude);
                    saveLongitude = String.valueOf(ComeLongitude);
                    latLongNot = "LatLong : " + saveLatitude + "," + saveLongitude;
                    ModelInspectionImage inspectionImage = new ModelInspectionImage();

                    inspectionImage.setLatitude(saveLatitude);
                    inspectionImage.setLogitude(saveLongitude);

                    mList.add(inspectionImage);

                    // The periodic task re-sends the start action, so it is scheduled only once
                    if (timerTask == null) {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                System.out.println("done");
                                Intent intent = new Intent(getApplicationContext(), RootService.class);
                                intent.setAction(ACTION_START_FOREGROUND_SERVICE);
                                startService(intent);
                            }
                        };
                        // The first tick comes after 15000 ms and later ticks every 15000 ms, so
                        // one minute adds about four points after the initial one.
                        timer.scheduleAtFixedRate(timerTask, (15 * 1000), (15 * 1000));
                    }
                }
                break;
            case ACTION_STOP_FOREGROUND_SERVICE:
                if (timer != null) {
                    timer.cancel();
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                }
                // Appends to the shared list rather than replacing it.
                LocalDataBase.latLoglist.addAll(mList);
                stopForeground(true);
                stopSelf();
                break;
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer.cancel has no effect on an already cancelled timer, so this is harmless after the
        // stop action.
        timer.cancel();
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The last point's tracker stops its location updates with the service.
        if (gps != null) gps.stopUsingGPS();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Builds the persistent notification and makes sure its channel exists before startForeground
     * is called.
     */
    private void startInForeground() {

        Intent notificationIntent = new Intent(this, WorkActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the activity launch as coming from this notification.
        notificationIntent.putExtra("data", "fromoutside");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.forgroundnotification);
        remoteViews.setImageViewResource(R.id.forgroundImage, R.drawable.pwd_logo);
        remoteViews.setTextViewText(R.id.notificationlatlong, latLongNot);

        Notification notification = new NotificationCompat.Builder(RootService.this, "channel-01")
                .setContentTitle("Inspection")
                .setContent(remoteViews)
                .setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.pwd_logo)
                .setContentIntent(pendingIntent).build();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channel importance is fixed when the channel is first created, so a later call with
            // a different level does not change it.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        startForeground(NOTIF_ID, notification);
    }
}

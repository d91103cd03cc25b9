/*
 * Runs a Google Play services activity recognition session and uses it to decide when to start and
 * stop the live cycling stats service. onCreate records the static instance and connects the API
 * client. onConnected then requests updates every 3000 ms, delivered to
 * ActivityRecognitionIntentService, which passes them back to handleActivityRecognitionDetected.
 * That method keeps recent bicycle detections and cancels or schedules a stop of
 * UserActivityLiveStatsService; checkIfUserIsRidingBike starts that service once recent confidence
 * is high. Nothing happens while navigation is running.
 */
package fr.nornetor.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.github.mathieudebrito.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.DetectedActivity;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.injects.base.BaseService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.UiThreadExecutor;

public class ActivityRecognitionService extends BaseService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onCreate and cleared in onDestroy. isStarted, getInstance and stop all read it, so it
     * tracks whether a service object is alive.
     */
    private static ActivityRecognitionService instance;
    public GoogleApiClient mApiClient;
    /**
     * Holds at most ten ON_BICYCLE detections, oldest first.
     */
    public List<DetectedActivity> bikeHistory = new ArrayList<>();
    public List<DetectedActivity> stopBikeHistory = new ArrayList<>();
    /**
     * True while a delayed stop is pending, so repeated non-bike updates do not queue it again.
     */
    public boolean isWaitingToStopLiveStats;

    @Inject
    protected NavigationGuideManager navigationGuideManager;

    public static void start(Context context) {
        if (!isStarted() && !UserActivityLiveStatsService.isStarted()) {
            if (Prefs.getBoolean(context, context.getString(R.string.pref_user_traces)) && Prefs.getBoolean(context, context.getString(R.string.pref_is_activity_detection_needed_for_user_traces))) {

                Logs.info(ActivityRecognitionService.class, "start");
                // Launches the ActivityRecognitionService_ subclass, so its delayed version of
                // delayStopLiveStats is the one in effect.
                ActivityRecognitionService_.intent(context.getApplicationContext()).start();

            } else {

                Logs.warn(ActivityRecognitionService.class, "Won't recognize activity : UserTraces enabled : " + Prefs.getBoolean(context, context.getString(R.string.pref_user_traces)) + ", Activity detection : " + Prefs.getBoolean(context, context.getString(R.string.pref_is_activity_detection_needed_for_user_traces)));

                stop(context);
            }
        } else {
            Logs.warn(ActivityRecognitionService.class, "already started");
        }
    }

    public static void stop(Context context) {
        if (instance != null) {
            Logs.info(ActivityRecognitionService.class, "stop");
            // stopSelf leads to onDestroy, which clears instance; until then isStarted still
            // returns true.
            instance.stopSelf();
        } else {
            Logs.warn(ActivityRecognitionService.class, "already stopped");
        }
    }

    public static boolean isStarted() {
        return instance != null;
    }

    public static ActivityRecognitionService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logs.info(this, "init");
        instance = this;

        mApiClient = new GoogleApiClient.Builder(this)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mApiClient.connect();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and reconnects.
        return START_STICKY;
    }

    public void handleActivityRecognitionDetected(List<DetectedActivity> probableActivities) {

        if (!navigationGuideManager.isNavigationStarted()) {
            DetectedActivity bestBikeActivity = null;

            // Other activity types are only logged, and bestBikeActivity ends as the last bicycle
            // entry in the list.
            for (DetectedActivity activity : probableActivities) {
                Logs.verbose(this, "Activity " + activity.toString() + " : " + activity.getConfidence());
                switch (activity.getType()) {
                    case DetectedActivity.ON_BICYCLE:
                        bikeHistory.add(activity);
                        // Removing index 0 keeps the ten newest entries; an eleventh detection
                        // evicts the first.
                        if (bikeHistory.size() > 10) {
                            bikeHistory.remove(0);
                        }
                        bestBikeActivity = activity;
                        break;
                }
            }

            // An update with no bicycle entry schedules a stop unless one is already pending; any
            // bicycle entry cancels a pending stop.
            if (bestBikeActivity == null) {
                if (!isWaitingToStopLiveStats) {
                    isWaitingToStopLiveStats = true;
                    delayStopLiveStats();
                }
            } else {
                doNotStopLiveStats();
            }

            checkIfUserIsRidingBike();

        }
    }


    public void checkIfUserIsRidingBike() {
        if (!navigationGuideManager.isNavigationStarted()) {
            float average = 0.0f;
            int size = 0;
            // Averages the confidence of the most recent bike detections
            for (int i = bikeHistory.size() - 1; i >= 0 && size < 5; i--, size++) {
                average += bikeHistory.get(i).getConfidence();
            }
            // With no entries, size is 0 and average is NaN, which fails the test below, as does
            // any count under five. For example, the last five confidences 80, 70, 90, 75 and 80
            // sum to 395, average 79, and pass.
            average = average / size;

            // If inBike
            if (average >= 75. && size >= 5) {

                if (Prefs.getBoolean(context, getString(R.string.pref_is_activity_detection_needed_for_user_traces))) {

                    if (!UserActivityLiveStatsService.isStarted()) {
                        UserActivityLiveStatsService.start(context);
                    }
                } else {
                    if (!Prefs.getBoolean(context, "user_trace_activity_detection_have_been_deisplayed")) {
                    }
                }
            }
        }
    }

    public void doNotStopLiveStats() {
        Logs.method(this);
        // Cancels the task queued under "stop_live_stats" on the UI thread by
        // ActivityRecognitionService_.
        UiThreadExecutor.cancelAll("stop_live_stats");
        isWaitingToStopLiveStats = false;
    }

    public void delayStopLiveStats() {
        Logs.method(this);
        // Here the stop happens at once; the subclass runs this body only after a delay.
        UserActivityLiveStatsService.stop(context);
        isWaitingToStopLiveStats = false;
    }


    @Override
    public void onConnected(Bundle bundle) {
        Logs.method(this);

        Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
        // The same target class and request code 0 give a PendingIntent that matches the one
        // removed in onDestroy.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(mApiClient, 3000, pendingIntent);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logs.warn(this, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logs.error(this, "onConnectionFailed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; callers use the static start, stop and getInstance.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared first so the intent service stops forwarding results during teardown.
        instance = null;
        if (mApiClient.isConnected()) {
            Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mApiClient, pendingIntent);
        }
        mApiClient.disconnect();
        super.onDestroy();
    }

    public void clear() {
        // Discards both histories, so the next bike check needs five new detections.
        bikeHistory = new ArrayList<>();
        stopBikeHistory = new ArrayList<>();
    }
}

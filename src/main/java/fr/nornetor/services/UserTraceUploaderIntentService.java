/*
 * Turns the recorded location history into a UserTrace and sends it through UserTraceClient. The
 * trace that is saved locally is the returned one on success and the locally built one on failure;
 * the history and last itinerary are cleared either way. Uploading needs the record preference, at
 * least two entries, a distance of at least 100 and a duration of at least 60 seconds. Runs that
 * fall short also clear the state. The static isRunning flag keeps start() from queueing a second
 * run while one is pending.
 */
package fr.nornetor.services;

import android.content.Context;
import android.content.Intent;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.usertraces.UserTrace;
import fr.nornetor.core.usertraces.repositories.UserTraceRepository;
import fr.nornetor.core.usertraces.webservices.UserTraceClient;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.injects.base.BaseIntentService;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class UserTraceUploaderIntentService extends BaseIntentService {
    /**
     * Set when handling begins and cleared by resetUploadState, by the upload callbacks or on
     * exception. On the upload path it stays true until a callback fires.
     */
    public static boolean isRunning = false;

    @Inject protected GeoLocationHistoryRepository geoLocationHistoryRepository;
    @Inject protected NavigationGuideManager navigationGuideManager;
    @Inject protected UserTraceRepository userTraceRepository;
    @Inject protected UserTraceClient userTraceClient;

    public UserTraceUploaderIntentService() {
        // The string names the worker thread of the intent service.
        super("GcmIntentService");
    }

    public static void start(Context context, String itineraryJson) {
        if (isRunning == false) {
            Intent intent = new Intent(context, UserTraceUploaderIntentService.class);
            // May be null, as when called from UserActivityLiveStatsService; it ends up as
            // computedRouteId.
            intent.putExtra("extra_itinerary", itineraryJson);
            context.startService(intent);
        } else {
            Logs.warn(context, "Service already running");
        }
    }

    @Override
    protected void onHandleIntent(Intent arg) {
        try {
            isRunning = true;

            final String itineraryJson = arg.getStringExtra("extra_itinerary");
            Logs.method(this, "itinerary_json: " + itineraryJson);

            if (Prefs.getBoolean(context, context.getString(R.string.prefs_record_itineraries_key)) == true) {
                final UserTrace userTrace = new UserTrace();
                final List<GeoLocationHistory> histories = geoLocationHistoryRepository.all();

                // Two entries are needed for at least one segment and a duration above zero.
                if (histories.size() >= 2) {
                    userTrace.computedRouteId = itineraryJson;

                    DateTimeFormatter format = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss");
                    DateTime now = new DateTime();
                    // The title is the current local time to the second, not the start of the
                    // ride.
                    String s = now.toString(format);

                    userTrace.title = s;
                    userTrace.startDateTime = histories.get(0).created;
                    userTrace.endDateTime = histories.get(histories.size() - 1).created;
                    // Whole seconds, truncated; 59999 ms gives 59, which fails the 60-second
                    // check.
                    userTrace.duration = (userTrace.endDateTime.getMillis() - userTrace.startDateTime.getMillis()) / 1000;
                    userTrace.datetimes = new DateTimeList();
                    userTrace.speeds = new DoubleList();
                    userTrace.geometry = new GeoLineString();
                    userTrace.distance = 0;

                    GeoLocationHistory previousHistory = null;
                    for (GeoLocationHistory history : histories) {
                        userTrace.datetimes.add(history.created);
                        userTrace.speeds.add(history.getSpeed());
                        userTrace.geometry.add(history.location);
                        if (previousHistory != null) {
                            // Sums distanceTo between consecutive entries, the same way
                            // getLiveStats does.
                            userTrace.distance += previousHistory.location.distanceTo(history.location);
                        }

                        previousHistory = history;
                    }

                    // Both limits must hold; for example, a distance of 150 over 45 seconds is not
                    // uploaded and the history is still cleared.
                    if (userTrace.distance >= 100 && userTrace.duration >= 60) {
                        Logs.info(context, "UserTrace will be uploaded : " + userTrace);

                        // History is cleared only inside the callbacks, so it remains stored until
                        // the client answers.
                        userTraceClient.send(userTrace, new NornetorCallback() {

                            @Override
                            public void onSuccess(Object response) {
                                onTraceUploaded((UserTrace) response);
                            }

                            @Override
                            public void onFailure(ClientFailure failure) {
                                isRunning = false;
                                // The history is cleared right after this, so the saved trace is
                                // the only copy of the ride.
                                userTraceRepository.save(userTrace);
                                UserTraceUploaderIntentService.this.resetUploadState();
                            }

                            public void onTraceUploaded(UserTrace trace) {
                                isRunning = false;
                                // Saves the server's response, cast to UserTrace, instead of the
                                // local object.
                                userTraceRepository.save(trace);
                                UserTraceUploaderIntentService.this.resetUploadState();
                            }

                        });
                    } else {
                        Logs.warn(context, "UserTraces will not be uploaded, distance:" + userTrace.distance + ", duration:" + userTrace.duration);
                        resetUploadState();
                    }
                } else {
                    Logs.warn(context, "UserTraces will not be uploaded : not enough locations");
                    resetUploadState();
                }
            } else  {
                Logs.warn(context, "UserTraces will not be uploaded : you need to enable the feature");
                // Nothing is uploaded, but the history is cleared all the same, so the next ride
                // starts empty.
                resetUploadState();
            }
        } catch (Exception e) {
            // resetUploadState is not called here, so the history survives and the next run reads
            // old and new entries together.
            isRunning = false;
            ExceptionsHandler.handle(e);
        }
    }

    /**
     * Every path that ends without an exception reaches this method, which clears the history and
     * the last itinerary and then lowers isRunning.
     */
    private void resetUploadState() {
        Logs.method(context);
        geoLocationHistoryRepository.clear();
        navigationGuideManager.clearLastItinerary();
        isRunning = false;
    }
}

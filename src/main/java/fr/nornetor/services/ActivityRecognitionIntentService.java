/*
 * Receives the activity recognition results that ActivityRecognitionService requests in
 * onConnected and forwards the probable activities to the running service instance. Results that
 * arrive while no instance exists are dropped.
 */
package fr.nornetor.services;

import android.content.Intent;

import com.github.mathieudebrito.utils.Logs;
import com.google.android.gms.location.ActivityRecognitionResult;

import fr.nornetor.injects.base.BaseIntentService;

public class ActivityRecognitionIntentService extends BaseIntentService {

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    public ActivityRecognitionIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logs.method(this);
        // Intents that carry no recognition result are ignored.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (ActivityRecognitionService.isStarted()) {
                ActivityRecognitionService.getInstance().handleActivityRecognitionDetected(result.getProbableActivities());
            }
        }
    }

}

/*
 * Adds an intent builder for starting the service and turns delayStopLiveStats into a task run on
 * the UI thread after 20000 ms. The task id "stop_live_stats" is the one doNotStopLiveStats
 * cancels, so a bicycle detection within those 20 seconds keeps live stats running.
 */
package fr.nornetor.services;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class ActivityRecognitionService_
        extends ActivityRecognitionService {

    public static ActivityRecognitionService_.IntentBuilder_ intent(Context context) {
        return new ActivityRecognitionService_.IntentBuilder_(context);
    }

    @Override
    public void delayStopLiveStats() {
        UiThreadExecutor.runTask("stop_live_stats",
                new Runnable() {

                    @Override
                    public void run() {
                        ActivityRecognitionService_.super.delayStopLiveStats();
                    }
                }, 20000);
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<ActivityRecognitionService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ActivityRecognitionService_.class);
        }

    }
}

/*
 * Base activity that injects dependencies, listens on the app bus while started, and plays the
 * same transition animation when screens change. onCreate runs the injection before onStart uses
 * the bus. Registration in onStart is paired with unregistration in onStop, so an activity only
 * receives events between these two callbacks.
 */
package fr.nornetor.injects.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity contextActivity;

    @Inject
    protected AppBus bus;
    @Inject
    protected Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields. It must run before onStart, which dereferences bus; moving it
        // later would cause a NullPointerException there.
        GraphRetriever.from(this).inject(this);
        // Both fields point to this activity. context also acts as a marker that onCreate has run,
        // as checked in startActivity.
        context = this;
        contextActivity = this;
        Fabric.with(this, new Crashlytics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logs.info(this, "onStart()");
        bus.register(this);
    }

    @Override
    protected void onStop() {
        Logs.info(this, "onStop()");
        // Unregistering before super.onStop stops event delivery before the platform's stop
        // handling.
        bus.unregister(this);
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent is only logged here and is still forwarded to super.
        if (intent == null)
            Logs.error(this, "startActivity(null)");
        super.startActivity(intent);
        // The custom transition is only applied once onCreate has assigned context. A call made
        // before that uses the default animation.
        if (context != null)
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    @Override
    public void finish() {
        Logs.info(this, "finish()");
        super.finish();
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    @Override
    public void onDestroy() {
        // Runs the transition before super.onDestroy, the same way finish does after super.finish.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        super.onDestroy();
    }
}

/*
 * Sets up the application process when Android creates it. onCreate runs the base class setup
 * first and then init(). init turns on logging and time zone data, installs a process-wide crash
 * handler, starts crash reporting with device tags, asks for the current location, prepares
 * Mapsforge graphics and finally sets up preferences. The three injected managers are used
 * directly inside init().
 */
package fr.nornetor;

import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.github.mathieudebrito.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Devices;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.injects.base.BaseApplication;
import fr.nornetor.views.SplashScreenActivity_;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

public class App extends BaseApplication {

    /**
     * Any exception left uncaught on any thread lands here: it is passed to ExceptionsHandler and
     * the splash screen is started from the application context.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            ExceptionsHandler.handle(e);

            // Relaunch the splash screen
            SplashScreenActivity_.intent(getApplicationContext()).start();
        }
    };

    /**
     * This field and the next two are filled by injection. init() calls methods on all three, so
     * they must be set before init runs.
     */
    @Inject
    protected Analytics analytics;

    @Inject
    protected GeoLocationManager locationManager;

    @Inject
    protected AccountManager accountManager;

    static {
        // Runs once when the class loads, before any App instance exists, so vector drawables from
        // resources are enabled for every screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate() {
        // The base class setup must run before init(), which relies on the injected fields.
        super.onCreate();

        init();
    }

    public void init() {
        Logs.enableLog(false);
        Logs.enablePrintOnReleaseBuild();
        Logs.info(App.this, null);

        // Initialize Joda Time
        JodaTimeAndroid.init(this);

        // The context is given to ExceptionsHandler before the handler that calls it is installed.
        ExceptionsHandler.setContext(this);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        // Start fabric.io
        Fabric.with(this, new Crashlytics());
        // Only a status equal to SUCCESS counts as available. Any other result, such as missing or
        // outdated services, is logged as false.
        boolean isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS;
        Crashlytics.setBool("google_play_services", isGooglePlayServicesAvailable);
        Crashlytics.setString("device", Devices.getBrand() + " " + Devices.getManufacturer() + " : " + Devices.getModel());
        Crashlytics.setBool("account_connected", accountManager.isUserConnected());

        // The returned value is ignored; the call is made only for its side effect.
        locationManager.getCurrentLocation();

        // Mapsforge
        AndroidGraphicFactory.createInstance(this);

        // Preferences are set up last and receive the injected Analytics, which onUpdate uses.
        Prefs.init(this, analytics);
    }

}

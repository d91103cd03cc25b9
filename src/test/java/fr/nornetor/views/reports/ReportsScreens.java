package fr.nornetor.views.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.nornetor.R;
import fr.nornetor.core.account.webservices.RegistrationClient;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.user.User;
import fr.nornetor.injects.modules.WebServicesModule;
import fr.nornetor.views.MainActivity;
import fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.osmdroid.config.Configuration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import restserver.RestStandIn;

/**
 * The way to the report screens for their tests, as a user goes: the start (tutorial skipped), a new account, the
 * "my reports" screen and its grid of report types. Each test class starts the app once, since the app's singletons
 * keep the first application they were given.
 */
final class ReportsScreens {

    static final long TIMEOUT_MS = 60000;

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private ReportsScreens() {
    }

    /**
     * The report screens show the osmdroid map online when connected; its tile requests go through this proxy on
     * this machine, where nothing answers.
     */
    static void noTilesFromOutside() {
        Configuration.getInstance().setHttpProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
    }

    /**
     * The bus outlives the test: the activities leave it as Android would stop them.
     */
    static void leaveTheApp() {
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        idle();
    }

    static FragmentActivity mainScreenSignedIn() throws Exception {
        RestStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!(activity instanceof MainActivity && !activity.isFinishing())) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no main screen, still on " + activity);
            }
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            } else if (activity instanceof ShowCaseActivity && !activity.isFinishing()) {
                // The tutorial of the first launch, skipped as a user would.
                activity.findViewById(R.id.btn_showcase_skip).performClick();
            } else {
                Thread.sleep(20);
            }
        }
        idle();
        // A new account, as the registration screen makes it; reports are listed by their creator.
        final User[] user = new User[1];
        WebServicesModule module = new WebServicesModule();
        RegistrationClient registration = module.provideRegistrationClient(module.provideAuthenticationClient());
        registration.registerWithNornetor(UUID.randomUUID() + "@example.org", "secret", new NornetorCallback<User>() {
            @Override
            public void onSuccess(User result) {
                user[0] = result;
            }

            @Override
            public void onFailure(ClientFailure failure) {
                throw new AssertionError("registration: " + failure + " " + failure.getMessage());
            }
        });
        waitFor(new Condition() {
            public boolean met() {
                return user[0] != null;
            }
        });
        return (FragmentActivity) activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * The menu's "reports" button is hidden; its click handler is the present opener of the screen.
     */
    static MyReportsFragment openMyReports(final FragmentActivity main) throws Exception {
        final Fragment before = currentScreen(main);
        main.findViewById(R.id.menu_btn_alerts).performClick();
        waitFor(new Condition() {
            public boolean met() {
                Fragment current = currentScreen(main);
                return current instanceof MyReportsFragment && current != before && current.getView() != null;
            }
        });
        return (MyReportsFragment) currentScreen(main);
    }

    static void clickType(MyReportsFragment screen, String code) {
        AdapterView<?> grid = screen.grdReportTypes;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (code.equals(((ReportType) grid.getAdapter().getItem(i)).code)) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no report type " + code);
    }

    static Fragment currentScreen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_lay_content);
    }

    static Fragment waitForScreen(final FragmentActivity main, final Class<?> screen) throws Exception {
        waitFor(new Condition() {
            public boolean met() {
                Fragment current = currentScreen(main);
                return screen.isInstance(current) && current.getView() != null;
            }
        });
        return currentScreen(main);
    }

    /**
     * The text of the last notice dialog (Dialogs.notify).
     */
    static String notice() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    static void waitFor(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.met()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Answers from the REST stand-in come on other threads.
            Thread.sleep(20);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    interface Condition {
        boolean met() throws Exception;
    }
}

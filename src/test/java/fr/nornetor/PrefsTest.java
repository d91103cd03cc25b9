/*
 * Drives Prefs.init on the Robolectric application, using an Analytics whose appUpdate only
 * records the version it gets. The tests check that a first launch writes defaults without
 * reporting an update. They check that a version whose key is false is reported once and keeps
 * user settings. They also check that clearing version_reset_before_5 makes one later init restore
 * show_reports to false.
 */
package fr.nornetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {

    private Context context;
    private String updatedVersion;
    private Analytics analytics;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // appUpdate is overridden so a report shows up as a non-null updatedVersion; JUnit makes a
        // new test instance per test, so it starts null.
        analytics = new Analytics(context, 0) {
            @Override
            public void appUpdate(String version) {
                updatedVersion = version;
            }
        };
    }

    @Test
    public void aFirstLaunchWritesTheDefaultsOnceAndReportsNoUpdate() {
        Prefs.init(context, analytics);

        assertTrue(Prefs.getBoolean(context, "preferences_created"));
        // The current version name is itself stored as a boolean key, true after a launch.
        assertTrue(Prefs.getBoolean(context, AppUtils.getVersion(context)));
        assertFalse(Prefs.getBoolean(context, "show_reports"));
        assertTrue(Prefs.getBoolean(context, "show_parkings"));
        assertEquals(70060, Prefs.getInt(context, "previous_version"));
        assertNull(updatedVersion);

        // The next launches keep what the user chose
        Prefs.editBoolean(context, "show_reports", true);
        Prefs.init(context, analytics);
        assertTrue(Prefs.getBoolean(context, "show_reports"));
        assertNull(updatedVersion);
    }

    @Test
    public void aNewVersionIsReportedOnceAndKeepsTheSettings() {
        String version = AppUtils.getVersion(context);
        Prefs.init(context, analytics);
        Prefs.editBoolean(context, "show_reports", true);
        // As if the version had never been launched: the previous one created the preferences
        Prefs.editBoolean(context, version, false);
        Prefs.editInt(context, "previous_version", 1);

        Prefs.init(context, analytics);

        // The second init reports the current version once, marks its key true and moves
        // previous_version from 1 to 70060, leaving show_reports as the user set it.
        assertEquals(version, updatedVersion);
        assertTrue(Prefs.getBoolean(context, version));
        assertEquals(70060, Prefs.getInt(context, "previous_version"));
        assertTrue(Prefs.getBoolean(context, "show_reports"));

        updatedVersion = null;
        Prefs.init(context, analytics);
        // A further init, with the key already true, reports nothing.
        assertNull(updatedVersion);
    }

    @Test
    public void installsFromBeforeTheVersion5ResetAreResetOnce() {
        Prefs.init(context, analytics);
        Prefs.editBoolean(context, "show_reports", true);
        // With this flag false, the next init resets show_reports to false, and a second init no
        // longer does.
        Prefs.editBoolean(context, "version_reset_before_5", false);

        Prefs.init(context, analytics);
        assertFalse(Prefs.getBoolean(context, "show_reports"));

        Prefs.editBoolean(context, "show_reports", true);
        Prefs.init(context, analytics);
        assertTrue(Prefs.getBoolean(context, "show_reports"));
    }
}

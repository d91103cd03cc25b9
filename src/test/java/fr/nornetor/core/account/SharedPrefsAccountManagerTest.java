/*
 * Checks that SharedPrefsAccountManager keeps a sign-in across separate instances built on the
 * same Context, and that each connect or disconnect posts a UserAccountUpdatedEvent on the Otto
 * bus. The first test registers itself on AppBusOtto so its subscriber method counts those events,
 * and it unregisters once its checks pass.
 */
package fr.nornetor.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.user.User;
import fr.nornetor.core.user.events.UserAccountUpdatedEvent;
import fr.nornetor.injects.bus.AppBusOtto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsAccountManagerTest {

    /**
     * Counts UserAccountUpdatedEvent deliveries while this test is registered; the connect and the
     * disconnect each add one, which gives the 2 asserted below.
     */
    private int updates = 0;

    @Subscribe
    public void onAccountUpdated(UserAccountUpdatedEvent event) {
        updates++;
    }

    @Test
    public void aSignInOutlivesTheProcessUntilSignOut() {
        Context context = RuntimeEnvironment.getApplication();
        AppBusOtto.getInstance().register(this);
        AccountManager accounts = new SharedPrefsAccountManager(context);
        assertFalse(accounts.isUserConnected());

        User user = new User();
        user.id = "42";
        user.username = "alice";
        accounts.connect(user, "token-42");

        // As read by a new process
        AccountManager restarted = new SharedPrefsAccountManager(context);
        assertTrue(restarted.isUserConnected());
        assertEquals("42", restarted.getUser().getId());
        assertEquals("token-42", restarted.getAuthorizationToken());

        // The sign-out goes through the second instance but is checked on the first, so the first
        // instance must not answer from what it held since connect.
        restarted.disconnect();
        assertFalse(accounts.isUserConnected());
        assertNull(accounts.getUser());
        assertNull(accounts.getAuthorizationToken());
        assertEquals(2, updates);
        AppBusOtto.getInstance().unregister(this);
    }

    @Test
    public void aUserWithoutTokenIsNotConnected() {
        AccountManager accounts = new SharedPrefsAccountManager(RuntimeEnvironment.getApplication());
        // A User with an empty token string must not count as connected.
        accounts.connect(new User(), "");

        assertFalse(accounts.isUserConnected());
    }
}

/*
 * Robolectric tests of where MainActivity sends the launcher intent when no user is signed in.
 * launch builds MainActivity from the package's launch intent, waits for the activity it starts,
 * checks that it finishes itself, and returns the started class name. The tests show that a fresh
 * launch saves the store configuration and opens the authentication screen, and that a guest who
 * left the store list without choosing a store is sent there again.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velrivel.android.consumer.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.api();
    }

    /** The screen that the launcher opens. */
    private static String launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velrivel.android.consumer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // MainActivity only routes to another screen here and finishes itself.
        assertTrue(main.isFinishing());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void launcherFetchesTheConfigurationAndAsksToSignIn() {
        assertEquals(AuthenticationScreenActivity.class.getName(), launch());
        assertNotNull(Preferences.getStoreConfiguration(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aGuestWhoLeftTheStoreListWithoutAStoreIsAskedAgain() {
        AuthenticationScreenActivity auth = TestSupport.authenticationScreen();
        // Continuing as a guest opens the store list; launching again without choosing a store
        // leads back to the authentication screen.
        click(auth.guest);
        awaitStarted(auth, LocationsActivity.class);
        assertEquals(AuthenticationScreenActivity.class.getName(), launch());
    }
}

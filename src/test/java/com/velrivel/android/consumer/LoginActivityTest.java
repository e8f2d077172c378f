/*
 * Robolectric tests of LoginActivity, reached the way a user reaches it, by tapping login on the
 * authentication screen. open builds that screen, taps login and builds LoginActivity from the
 * captured intent. One test signs in and checks the stored session and the store shown on the next
 * screen; the other checks the required-field errors, a rejected password with no session saved,
 * and the link to ForgotPasswordActivity.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velrivel.android.consumer.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.api();
    }

    /**
     * Robolectric does not start the recorded intent, so LoginActivity is built from it by hand.
     */
    private LoginActivity open() {
        AuthenticationScreenActivity auth = TestSupport.authenticationScreen();
        click(auth.login);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
    }

    @Test
    public void signsInAndShowsTheUsersStore() {
        LoginActivity login = open();
        login.email.setText("ana@example.com");
        login.password.setText("secret1");
        click(login.findViewById(R.id.login));
        // A one-element array lets the lambda keep the intent it took, because
        // getNextStartedActivity removes it from the queue.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals("Ana", Preferences.getUserMeSessions(login).getFirstName());
        assertEquals("WalterMart Makati", TestSupport.storeShown(next[0]));
    }

    @Test
    public void requiresBothFieldsAndShowsTheApiError() {
        LoginActivity login = open();
        click(login.findViewById(R.id.login));
        // An empty form marks both fields at once, before any request is sent.
        assertEquals("Email is required", login.email.getError().toString());
        assertEquals("Password is required", login.password.getError().toString());

        login.email.setText("ana@example.com");
        login.password.setText("wrong");
        click(login.findViewById(R.id.login));
        assertEquals("The email or password is not correct", awaitDialogMessage());
        // A rejected password saves no session.
        assertNull(Preferences.getUserMeSessions(login));

        click(login.findViewById(R.id.forgot_password));
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

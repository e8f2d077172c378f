/*
 * Runs the forgot-password and reset-password screens against the stub API. The first screen needs
 * the store configuration, fetched once and kept in Preferences, before its progress bar goes
 * away. For a known email it requests a reset code and starts the reset screen. The stub records
 * issued codes in resetCodes, which the test reads to complete the reset. A direct HTTP sign-in
 * then shows the old password failing and the new one working.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.stub.ApiServer;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
    }

    private ForgotPasswordActivity start() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // The progress bar hides once the configuration arrives, so start() returns only a ready
        // screen.
        await(() -> activity.l_progressBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void resetsThePasswordThroughTheApi() throws Exception {
        ForgotPasswordActivity activity = start();
        assertNotNull(Preferences.getStoreConfiguration(activity));
        assertEquals(View.VISIBLE, activity.logo.getVisibility());

        click(activity.submit);
        // The empty email is caught on the screen, and the still-empty resetCodes shows no request
        // reached the API.
        assertEquals("Email is required", activity.email.getError().toString());
        assertTrue(api.resetCodes.isEmpty());

        activity.email.setText("nobody@example.com");
        click(activity.submit);
        assertEquals("No account uses the email nobody@example.com", awaitDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        activity.email.setText("ana@example.com");
        click(activity.submit);
        // A one-slot array is used because the lambda can capture only effectively final locals,
        // and it keeps the intent found during the wait.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ResetPasswordActivity.class.getName(), next[0].getComponent().getClassName());

        // The reset screen starts from that same intent, so whatever extras the first screen set
        // carry over. The reset code typed next is the only one the stub issued.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next[0]).setup().get();
        ((EditText) reset.findViewById(R.id.reset_code)).setText(api.resetCodes.keySet().iterator().next());
        ((EditText) reset.findViewById(R.id.password)).setText("newsecret");
        click(reset.findViewById(R.id.submit));
        await(reset::isFinishing);
        // A 401 for the old password and a 200 for the new one confirm that the change reached the
        // API.
        assertEquals(401, signIn("ana@example.com", "secret1"));
        assertEquals(200, signIn("ana@example.com", "newsecret"));
    }

    @Test
    public void aWrongResetCodeShowsTheApiError() {
        // Started without an intent from the first screen. Submitting empty flags the reset code,
        // and "000000", which the stub never issued, brings the API's message while the screen
        // stays open.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        click(reset.findViewById(R.id.submit));
        assertEquals("Reset code is required", ((EditText) reset.findViewById(R.id.reset_code)).getError().toString());
        ((EditText) reset.findViewById(R.id.reset_code)).setText("000000");
        ((EditText) reset.findViewById(R.id.password)).setText("newsecret");
        click(reset.findViewById(R.id.submit));
        assertEquals("The reset code is not valid", awaitDialogMessage());
        assertTrue(!reset.isFinishing());
    }

    @Test
    public void configurationIsFetchedOnceAndDismissCancels() throws Exception {
        // Moving the waltermart configuration under another key makes the fetch fail. The screen
        // shows the API's message, keeps its progress bar and stores no configuration.
        api.data.getAsJsonObject("configurations").add("other", api.data.getAsJsonObject("configurations").remove("waltermart"));
        ForgotPasswordActivity failed = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals("No app uses the asset key waltermart", awaitDialogMessage());
        assertEquals(View.VISIBLE, failed.l_progressBar.getVisibility());
        assertNull(Preferences.getStoreConfiguration(failed));

        // After api.reset() a start succeeds again and stores the configuration for the checks
        // that follow.
        api.reset();
        start().finish();
        // With the configuration gone from the stub, a new screen still hides its progress bar at
        // once, so it reuses the stored copy instead of fetching.
        api.data.getAsJsonObject("configurations").remove("waltermart");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals(View.GONE, activity.l_progressBar.getVisibility());

        click(activity.findViewById(R.id.l_dismiss));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private static int signIn(String email, String password) throws Exception {
        String json = "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        // Posts straight to the stub's sessions endpoint with the app's own OkHttp client,
        // bypassing the screens, and returns only the HTTP status code.
        Request request = new Request.Builder().url("http://127.0.0.1:" + ApiServer.PORT + "/1/sessions")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        return VelrivelApplication.httpClient.newCall(request).execute().code();
    }
}

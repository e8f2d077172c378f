/*
 * Starts the sign-in screen against the stub API, with each test editing the served configuration
 * before the start. It checks how that configuration shapes the screen: theme colour, legal links
 * that open in the app, open in a browser or are hidden, the guest button, the locale row, the
 * slider, dismissal and the location permission request. setUp keeps a handle on the "waltermart"
 * configuration so tests can change it in place. A second start within one test goes through
 * authenticationScreenAgain so that the edited configuration is what the screen reads.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.authenticationScreen;
import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivel.android.consumer.helper.LocaleHelper;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.stub.ApiServer;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationScreenActivityTest {

    private ApiServer api;
    private JsonObject configuration;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        // The object is taken straight out of api.data, so edits to it change what the stub serves
        // on the next fetch.
        configuration = api.data.getAsJsonObject("configurations").getAsJsonObject("waltermart");
    }

    @Test
    public void themedWithTheConfiguredLinksAndSlider() {
        AuthenticationScreenActivity auth = authenticationScreen();
        assertEquals(Theme.primaryColor, auth.guest.getCurrentTextColor());
        assertEquals("Terms of Use", auth.terms.getText().toString());
        assertEquals("Privacy", auth.privacy.getText().toString());
        assertEquals("Billing Terms", auth.billing.getText().toString());
        assertEquals(View.VISIBLE, auth.guest.getVisibility());
        assertEquals(View.GONE, auth.l_locale.getVisibility());
        assertEquals(View.GONE, auth.dismiss.getVisibility());
        // The slider appears only after its content loads, so the test waits for it instead of
        // asserting at once.
        await(() -> auth.l_slider.getVisibility() == View.VISIBLE);
        assertEquals(2, auth.sliderViewPager.getAdapter().getCount());

        click(auth.terms);
        // Terms, whose URL is on the stub's own server, open WebViewActivity with the label and
        // URL as extras, while privacy goes to a browser through ACTION_VIEW.
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Terms of Use", web.getStringExtra("mobileurl.label"));
        assertEquals("http://127.0.0.1:8765/assets/terms.html", web.getStringExtra("webviewurl"));
        click(auth.privacy);
        Intent browser = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/privacy", browser.getDataString());

        // The slider's timer stops with the screen
        ActivityController<AuthenticationScreenActivity> again = Robolectric.buildActivity(AuthenticationScreenActivity.class).setup();
        // A second screen is built for the timer check, and waiting until its timer exists means
        // the destroy below has a timer to stop.
        await(() -> again.get().timer != null);
        again.destroy();
        assertTrue(TestSupport.cancelled(again.get().timer));
    }

    @Test
    public void linksHiddenOrUnsetGuestDisabledAndNoSlider() {
        // An empty termsOfService URL keeps the terms link visible but makes a tap show the "URL
        // not set" message, while the links missing from the list are hidden.
        configuration.add("mobile_urls", JsonParser.parseString("[{\"identifier\":\"termsOfService\",\"url\":\"\"}]"));
        configuration.addProperty("disable_guest_mode", true);
        configuration.getAsJsonObject("wordpress").addProperty("url", "http://127.0.0.1:8765/nowhere");
        AuthenticationScreenActivity auth = authenticationScreen();
        assertEquals(View.VISIBLE, auth.terms_privacy.getVisibility());
        assertEquals(View.GONE, auth.privacy.getVisibility());
        assertEquals(View.GONE, auth.prePrivacy.getVisibility());
        assertEquals(View.GONE, auth.billing.getVisibility());
        assertEquals(View.GONE, auth.guest.getVisibility());
        click(auth.terms);
        assertEquals(auth.getString(R.string.err_url_not_set), awaitDialogMessage());

        // With no mobile URLs at all, the whole terms and privacy row is hidden and not just
        // single links. Empty incentives, together with the changed wordpress URL, leave the
        // slider hidden once pending work settles.
        configuration.add("mobile_urls", new JsonArray());
        api.data.add("incentives", new JsonArray());
        auth = authenticationScreenAgain();
        assertEquals(View.GONE, auth.terms_privacy.getVisibility());
        TestSupport.settle();
        assertEquals(View.GONE, auth.l_slider.getVisibility());
    }

    /** Another start of the screen once the configuration the API serves changed. */
    private AuthenticationScreenActivity authenticationScreenAgain() {
        // Clears the shared preferences named velrivel so nothing the first start stored carries
        // over, and the changed configuration takes effect.
        RuntimeEnvironment.getApplication().getSharedPreferences("velrivel", 0).edit().clear().commit();
        return authenticationScreen();
    }

    @Test
    public void localeRowOnlyWithSeveralLocalesAndPickingOneRestarts() {
        // Two locales make the locale row appear, whereas with the default configuration it is
        // hidden, as the first test asserts.
        configuration.add("locales", JsonParser.parseString("[\"en\",\"fil\"]"));
        AuthenticationScreenActivity auth = authenticationScreen();
        assertEquals(View.VISIBLE, auth.l_locale.getVisibility());
        assertEquals("English", auth.txt_locale.getText().toString());
        click(auth.l_locale);
        // The locale sheet is the only fragment here, and clicking its view's child at index 1
        // selects "fil", as the next assertion shows.
        DialogFragment sheet = (DialogFragment) auth.getSupportFragmentManager().getFragments().get(0);
        click(((ViewGroup) sheet.getView()).getChildAt(1));
        assertEquals("fil", LocaleHelper.currentLanguage);
        // Picking a language finishes this screen and starts a fresh one, so the new locale is
        // applied on restart.
        assertTrue(auth.isFinishing());
        assertEquals(AuthenticationScreenActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // LocaleHelper.currentLanguage is static, so English is set back here to keep "fil" from
        // reaching later tests.
        LocaleHelper.setLocale(auth, "en");
    }

    @Test
    public void dismissCancelsAndLocationIsAskedFor() {
        AuthenticationScreenActivity auth = authenticationScreen();
        // Without the permission granted, the screen asks for location with request code 1 as soon
        // as it starts.
        assertEquals(1, shadowOf(auth).getLastRequestedPermission().requestCode);
        click(auth.dismiss);
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());

        // Once fine location is granted, the next start requests nothing and stays open after
        // pending work settles.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        auth = authenticationScreenAgain();
        assertEquals(null, shadowOf(auth).getLastRequestedPermission());
        TestSupport.settle();
        assertTrue(!auth.isFinishing());
    }
}

/*
 * Drives the app in store-selector mode under Robolectric against the local API server. The
 * launcher opens the selector first. A pick whose configuration the server lacks shows an error
 * dialog and stores nothing. A pick that works stores the sub-app and its configuration and opens
 * authentication, and dismissing authentication clears the pick and returns to the selector. setUp
 * resets the server data and sets the store_selector override before any activity is built, and
 * tearDown clears the override.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.ShadowPropertiesReader;
import com.velrivel.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app as a store selector (store_selector=true): start, pick, and dismissing sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPropertiesReader.class, instrumentedPackages = "com.velrivel.android.consumer.utils")
public class StoreSelectorTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        // Set before any activity is built, because the app reads its properties through
        // ShadowPropertiesReader, which lays these overrides over the shipped file.
        ShadowPropertiesReader.overrides.setProperty("store_selector", "true");
    }

    @After
    public void tearDown() {
        // The overrides object is static, so it is emptied here to keep this setting out of other
        // tests.
        ShadowPropertiesReader.overrides.clear();
    }

    @Test
    public void startPicksAStoreAppThenSignsIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreSelectorActivity.class.getName(), next.getComponent().getClassName());

        StoreSelectorActivity selector = Robolectric.buildActivity(StoreSelectorActivity.class, next).setup().get();
        ListView list = selector.findViewById(R.id.sub_apps);
        // The adapter is set only after the sub_apps answer arrives on the paused main looper,
        // which await idles.
        await(() -> list.getAdapter() != null);
        assertEquals("WalterMart Express", list.getAdapter().getItem(1));
        // Taken out of the server's live data so that picking row 1 gets a 404, whose message the
        // app shows in a dialog. The element is kept so it can be put back after the relaunch
        // check.
        JsonElement express = api.data.getAsJsonObject("configurations").remove("waltermart-express");
        shadowOf(list).performItemClick(1);
        assertEquals("No app uses the asset key waltermart-express", awaitDialogMessage());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failed pick stored nothing, so a fresh launch still goes to the selector.
        assertEquals(StoreSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        api.data.getAsJsonObject("configurations").add("waltermart-express", express);
        shadowOf(list).performItemClick(1);
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda hand back the intent it polled.
        await(() -> (started[0] = shadowOf(selector).getNextStartedActivity()) != null);
        assertEquals(AuthenticationScreenActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("waltermart-express", Preferences.getSelectedSubApp(selector).getAssetKey());
        assertEquals("WalterMart Express", Preferences.getStoreConfiguration(selector).getJson().get("name").getAsString());

        AuthenticationScreenActivity auth = Robolectric.buildActivity(AuthenticationScreenActivity.class, started[0]).setup().get();
        assertEquals("WalterMart Express", auth.name.getText().toString());
        click(auth.dismiss);
        // Dismissing forgets the pick, so the launch path starts over at the selector.
        assertNull(Preferences.getSelectedSubApp(auth));
        assertEquals(StoreSelectorActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks AppProperties against the shipped waltermart.properties under Robolectric. It covers the
 * API base URLs per environment and URI type, and the WordPress URL taken from a stored store
 * configuration. It also covers the per-type keys, the defaults for keys the file lacks, and the
 * flags, including calls with a null context.
 */
package com.velrivel.android.consumer.api.utils;

import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.API;
import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.API_2;
import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.ASSET;
import static com.velrivel.android.consumer.api.utils.AppProperties.VelrivelURIType.WORDPRESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.google.gson.JsonParser;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of AppProperties on the shipped waltermart.properties. */
@RunWith(RobolectricTestRunner.class)
public class AppPropertiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void environmentChoosesTheBaseAndVersionPath() {
        // With no environment stored, the default environment's base is used, and each type adds
        // its own path: 1/ for API, 2/ for API_2, assets/1/ for ASSET.
        assertEquals("http://127.0.0.1:8765/1/", AppProperties.apiUri(context, API));
        assertEquals("http://127.0.0.1:8765/2/", AppProperties.apiUri(context, API_2));
        assertEquals("http://127.0.0.1:8765/assets/1/", AppProperties.apiUri(context, ASSET));
        // Writes the environment key straight into the velrivel preferences file, which
        // Preferences.getCurrentEnv reads back. commit, not apply, so the next read sees it at
        // once. Pre-production swaps the host to localhost and keeps the version paths.
        context.getSharedPreferences("velrivel", Context.MODE_PRIVATE).edit().putString("velrivel.CURRENT_ENV", "pre-production").commit();
        assertEquals("pre-production", Preferences.getCurrentEnv(context));
        assertEquals("http://localhost:8765/1/", AppProperties.apiUri(context, API));
        assertEquals("http://localhost:8765/2/", AppProperties.apiUri(context, API_2));
    }

    @Test
    public void wordpressComesFromTheStoredConfiguration() {
        // Without a stored configuration there is no WordPress base, so the URI is null.
        assertNull(AppProperties.apiUri(context, WORDPRESS));
        Preferences.setStoreConfiguration(context, new Configuration(JsonParser.parseString("{\"wordpress\":{\"url\":\"http://wp\"}}").getAsJsonObject()));
        // The configuration's wordpress.url gets wp-json/velrivel/v1/ appended after a slash.
        assertEquals("http://wp/wp-json/velrivel/v1/", AppProperties.apiUri(context, WORDPRESS));
    }

    @Test
    public void keysAndDefaults() {
        assertEquals("consumer-app", AppProperties.appKey(context, API));
        assertEquals("waltermart", AppProperties.appKey(context, ASSET));
        // API_2 has no app key, unlike API and ASSET.
        assertNull(AppProperties.appKey(context, API_2));
        assertEquals("waltermart", AppProperties.assetKey(context));
        assertEquals("1", AppProperties.getValue(context, "api_version"));
        // A key absent from the file reads as null from getValue, while the typed getters below
        // give an empty string or false.
        assertNull(AppProperties.getValue(context, "analytics_id"));
        assertEquals("", AppProperties.trackerId(context));
        assertEquals("", AppProperties.onesignalAppId(context));
        assertEquals("", AppProperties.splashColorBackgroundValue(context));
        assertFalse(AppProperties.splashColorBackground(context));
        assertFalse(AppProperties.useFirebase(context));
        assertEquals("consumer-firebase", AppProperties.firebaseApiKey(context));
    }

    @Test
    public void flagsReadTheFileAndAcceptNoContext() {
        assertTrue(AppProperties.hideCategoriesCount(context));
        assertFalse(AppProperties.hideStoreTitle(context));
        assertFalse(AppProperties.storeSelectorRequired(context));
        // A null context gives false for each flag.
        assertFalse(AppProperties.storeSelectorRequired(null));
        assertFalse(AppProperties.hideStoreTitle(null));
        assertFalse(AppProperties.hideCategoriesCount(null));
    }
}

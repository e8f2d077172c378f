/*
 * Keeps app state in a single private SharedPreferences file. Strings and booleans are stored
 * directly, and objects are turned into JSON with the shared Gson instance and read back by class.
 * The store configuration is the exception: it is kept as raw JSON text and rebuilt into a
 * JsonObject, so its unmodelled keys survive. Every accessor fetches the preferences again from
 * the Context, and writes use apply, so a read in the same process sees a write at once, even
 * before it reaches disk.
 */
package com.velrivel.android.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.model.session.Session;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.subapps.SubApp;
import com.velrivel.android.consumer.model.user.me.Me;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the app keeps between runs: the session, the store configuration and the user's choices.
 * Objects are kept as JSON.
 */
public class Preferences {

    /**
     * Each key must always be read with the same type it was written with, because
     * SharedPreferences throws ClassCastException when, for example, a boolean key is read as a
     * string.
     */
    private static final String STORE_CONFIGURATION = "velrivel.STORE_CONFIGURATION";
    private static final String SELECTED_SUB_APP = "velrivel.SELECTED_SUB_APP";
    private static final String TOKEN = "velrivel.TOKEN";
    private static final String CURRENT_ENV = "velrivel.CURRENT_ENV";
    private static final String LOGIN_INTENT = "velrivel.LOGIN_INTENT";
    private static final String GUEST_SESSION = "velrivel.GUEST_SESSION";
    private static final String GUEST_LOGIN = "velrivel.GUEST_LOGIN";
    private static final String INTENT_TYPE = "velrivel.INTENT_TYPE";
    private static final String USER_STORE = "velrivel.USER_STORE";
    private static final String GUEST_SELECTED_STORE = "velrivel.GUEST_SELECTED_STORE";
    private static final String USER_ME = "velrivel.USER_ME";
    private static final String DELIVERY_ADDRESS = "velrivel.DELIVERY_ADDRESS";
    private static final String ACTIVE_LIST_ID = "velrivel.ACTIVE_LIST_ID";
    private static final String RECENT_SEARCHES = "velrivel.RECENT_SEARCHES";
    private static final String LAST_USED_LIST = "velrivel.LAST_USED_LIST";
    private static final String TOUCH_ID = "velrivel.TOUCH_ID";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("velrivel", Context.MODE_PRIVATE);
    }

    private static void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    /**
     * A null value goes through putString(key, null), which removes the key. A later getObject
     * then returns null instead of a JSON "null".
     */
    private static void setObject(Context context, String key, Object value) {
        setString(context, key, value == null ? null : VelrivelService.gson.toJson(value));
    }

    /**
     * Only a plain Class can be given, so a generic type such as List<String> cannot be read here.
     * That is why the recent searches are read as String[].
     */
    private static <T> T getObject(Context context, String key, Class<T> type) {
        String json = getString(context, key);
        return json == null ? null : VelrivelService.gson.fromJson(json, type);
    }

    public static void deleteValue(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including the token, the configuration, the touch-ID flag and
     * the recent searches.
     */
    public static void clearPreferences(Context context) {
        preferences(context).edit().clear().apply();
    }

    /**
     * Each call builds a new Configuration from the stored text. Edits to its JsonObject are only
     * kept if it is passed back to setStoreConfiguration.
     */
    public static Configuration getStoreConfiguration(Context context) {
        String json = getString(context, STORE_CONFIGURATION);
        return json == null ? null : new Configuration(JsonParser.parseString(json).getAsJsonObject());
    }

    public static void setStoreConfiguration(Context context, Configuration configuration) {
        // The configuration must be non-null, and this stores its whole JSON, not just the
        // modelled parts.
        setString(context, STORE_CONFIGURATION, configuration.getJson().toString());
    }

    public static SubApp getSelectedSubApp(Context context) {
        return getObject(context, SELECTED_SUB_APP, SubApp.class);
    }

    public static void setSelectedSubApp(Context context, SubApp subApp) {
        setObject(context, SELECTED_SUB_APP, subApp);
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    public static void setToken(Context context, String token) {
        setString(context, TOKEN, token);
    }

    public static String getCurrentEnv(Context context) {
        return getString(context, CURRENT_ENV);
    }

    /** What the user meant to do when sign-in was asked for; kept until the screen is dismissed. */
    public static String getLoginIntent(Context context) {
        return getString(context, LOGIN_INTENT);
    }

    public static void setGuestSession(Context context, Session session) {
        setObject(context, GUEST_SESSION, session);
    }

    public static void setIntentType(Context context, String intentType) {
        setString(context, INTENT_TYPE, intentType);
    }

    /**
     * Stored as a real boolean, so it must be read with getGuestLogin and not through getString.
     */
    public static void setGuestLogin(Context context, boolean guestLogin) {
        preferences(context).edit().putBoolean(GUEST_LOGIN, guestLogin).apply();
    }

    public static boolean getGuestLogin(Context context) {
        return preferences(context).getBoolean(GUEST_LOGIN, false);
    }

    public static Store getUserStore(Context context) {
        return getObject(context, USER_STORE, Store.class);
    }

    public static void setUserStore(Context context, Store store) {
        setObject(context, USER_STORE, store);
    }

    public static void setGuestSelectedStore(Context context, Store store) {
        setObject(context, GUEST_SELECTED_STORE, store);
    }

    /** The address a guest gave for delivery or drop ship. */
    public static void setDeliveryAddress(Context context, JsonObject address) {
        // The address must be non-null, because toString is called on it directly.
        setString(context, DELIVERY_ADDRESS, address.toString());
    }

    /** The list that products are added to. */
    public static String getActiveListId(Context context) {
        return getString(context, ACTIVE_LIST_ID);
    }

    public static void setActiveListId(Context context, String listId) {
        setString(context, ACTIVE_LIST_ID, listId);
    }

    /** Whether the user signs in with a fingerprint. */
    public static boolean getTouchId(Context context) {
        return preferences(context).getBoolean(TOUCH_ID, false);
    }

    public static void setTouchId(Context context, boolean touchId) {
        preferences(context).edit().putBoolean(TOUCH_ID, touchId).apply();
    }

    /** The list the user last checked out. */
    public static void setLastUsedList(Context context, ShoppingList list) {
        setObject(context, LAST_USED_LIST, list);
    }

    /** What the user searched lately, newest first. */
    public static List<String> getRecentSearches(Context context) {
        String[] searches = getObject(context, RECENT_SEARCHES, String[].class);
        // Arrays.asList is fixed-size, so it is copied into an ArrayList; addRecentSearch can then
        // remove and insert items. With nothing stored, the result is a new empty list.
        return searches == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(searches));
    }

    /** Keeps the search first among the five latest. */
    public static void addRecentSearch(Context context, String search) {
        List<String> searches = getRecentSearches(context);
        // Removing any earlier copy first keeps the list free of duplicates. The match uses
        // equals, so "Milk" and "milk" count as two separate searches.
        searches.remove(search);
        searches.add(0, search);
        // For example, with ["b","a","c"] stored, adding "a" gives ["a","b","c"]. With five
        // stored, adding a new one gives six entries, and subList(0, 5) drops the oldest. Gson
        // writes the subList view as a plain JSON array.
        setObject(context, RECENT_SEARCHES, searches.subList(0, Math.min(5, searches.size())));
    }

    public static Me getUserMeSessions(Context context) {
        return getObject(context, USER_ME, Me.class);
    }

    public static void setUserMeSessions(Context context, Me me) {
        setObject(context, USER_ME, me);
    }

    public static void logFacebookEvent(Context context, String eventName) {
        // A new logger is created on every call, using the Context given.
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }
}

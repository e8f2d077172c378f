/*
 * Reads app settings such as the API, asset and WordPress base URLs, keys, analytics and push ids,
 * splash and UI flags, and builds the OkHttp response cache. Every lookup except okhttpCache
 * constructs a new PropertiesReader and asks it for the same bundled properties file on each call,
 * so nothing is cached in this class. apiUri also consults Preferences for the current environment
 * and the stored store configuration. Most string getters return "" for a missing key, getValue
 * returns null, and the Boolean flags fall back to false, except useFirebase, which falls back to
 * true.
 */
package com.velrivel.android.consumer.api.utils;

import android.content.Context;

import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.PropertiesReader;
import com.google.gson.JsonObject;

import java.util.Properties;

import okhttp3.Cache;

public class AppProperties {

    /**
     * The cache lives in the app's cache directory with a cap of 10 * 1024 * 1024 = 10,485,760
     * bytes.
     */
    public static Cache okhttpCache(Context context) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(context.getCacheDir(), cacheSize);
    }


    /**
     * The base URL comes from a properties key chosen by the URI type and, for API and API_2, by
     * the environment in Preferences. A missing key leaves the result as "", while a null type
     * returns null. The version suffix is the literal "/1/" or "/2/", added only when apiVersion
     * is non-empty, so the api_version value itself never appears in the URL.
     */
    public static String apiUri(Context context, VelrivelURIType velrivelURIType) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String path = "";

        if(velrivelURIType == VelrivelURIType.API) {
            // Only the exact string "pre-production" selects pre_prod_api, and a null or any other
            // environment uses api_environment. With api_environment "B" and a non-empty
            // api_version, the result is "B/1/".
            if(Preferences.getCurrentEnv(context) != null && Preferences.getCurrentEnv(context).equals("pre-production")) {
                if(properties.containsKey("pre_prod_api")) {
                    path = properties.getProperty("pre_prod_api") + ((apiVersion(context).isEmpty()) ? "" : "/1/");
                }
            }
            else {
                if(properties.containsKey("api_environment"))
                    path = properties.getProperty("api_environment") + ((apiVersion(context).isEmpty()) ? "" : "/1/");
            }
        } else if(velrivelURIType == VelrivelURIType.ASSET) {
            // ASSET ignores the environment and adds the same "/1/" suffix as API.
            if(properties.containsKey("asset_environment"))
                path = properties.getProperty("asset_environment") + ((apiVersion(context).isEmpty()) ? "" : "/1/");
        } else if (velrivelURIType == VelrivelURIType.API_2) {
            // API_2 chooses its key in the same way as API, but with "/2/", so pre_prod_api "P"
            // gives "P/2/".
            if(Preferences.getCurrentEnv(context) != null && Preferences.getCurrentEnv(context).equals("pre-production")) {
                if(properties.containsKey("pre_prod_api"))
                    path = properties.getProperty("pre_prod_api") +  ((apiVersion(context).isEmpty()) ? "" : "/2/");
            }
            else{
                if(properties.containsKey("api_environment"))
                    path = properties.getProperty("api_environment") + ((apiVersion(context).isEmpty()) ? "" : "/2/");
            }
        } else if(velrivelURIType == VelrivelURIType.WORDPRESS) {
            // get api url from store configuration
            Configuration config = Preferences.getStoreConfiguration(context);
            // A missing configuration, "wordpress" object or "url" returns null rather than "",
            // unlike the other types.
            JsonObject json = (config != null) ? config.getJson() : null;
            if(json != null && json.has("wordpress")) {
                JsonObject wordpress = json.getAsJsonObject("wordpress");
                if(wordpress != null && wordpress.has("url")) {
                    // A url value of "u" becomes "u/wp-json/velrivel/v1/".
                    return wordpress.get("url").getAsString() + "/wp-json/velrivel/v1/";
                }
            }
            return null;
        } else {
            return null;
        }

        return path;
    }
    public enum VelrivelURIType {
        API,
        ASSET,
        API_2,
        WORDPRESS
    }

    /**
     * Only API and ASSET have keys: API_2, WORDPRESS or null return null, and a missing key
     * returns "".
     */
    public static String appKey(Context context, VelrivelURIType velrivelURIType) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String apiKey = "";
        if(velrivelURIType == VelrivelURIType.API) {
            if(properties.containsKey("api_key"))
                apiKey = properties.getProperty("api_key");
        } else if(velrivelURIType == VelrivelURIType.ASSET) {
            if(properties.containsKey("asset_key"))
                apiKey = properties.getProperty("asset_key");
        } else {
            return null;
        }

        return apiKey;
    }

    /**
     * Unlike the other getters, a missing key gives null, so callers must check for it.
     */
    public static String getValue(Context context, String key) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String value = null;

        if(properties.containsKey(key)) {
            value = properties.getProperty(key);
        }

        return value;
    }


    /**
     * apiUri uses only whether this is empty, to decide whether to add a version segment.
     */
    public static String apiVersion(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String version = "";

        if(properties.containsKey("api_version"))
            version = properties.getProperty("api_version");

        return version;
    }

    public static String apiBuild(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String build = "";

        if(properties.containsKey("api_build"))
            build = properties.getProperty("api_build");

        return build;
    }

    public static String trackerId(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("analytics_id"))
            id = properties.getProperty("analytics_id");

        return id;
    }

    public static String firebaseAppId(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("firebase_app_id"))
            id = properties.getProperty("firebase_app_id");

        return id;
    }

    /**
     * With no use_firebase key the result is true. Boolean.valueOf is true only for "true" in any
     * letter case, so any other value turns Firebase off.
     */
    public static boolean useFirebase(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        boolean useFirebase = true;

        if(properties.containsKey("use_firebase"))
            useFirebase = Boolean.valueOf(properties.getProperty("use_firebase"));

        return useFirebase;
    }


    public static String firebaseApiKey(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("firebas_api_key"))
            id = properties.getProperty("firebas_api_key");

        return id;
    }

    public static String splashBackground(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("splash_background"))
            id = properties.getProperty("splash_background");

        return id;
    }
    public static String splashLogo(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("splash_logo"))
            id = properties.getProperty("splash_logo");

        return id;
    }

    public static String splashColorBackgroundValue(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("color_background_value"))
            id = properties.getProperty("color_background_value");

        return id;
    }

    /**
     * An absent color_background key gives false, and a present key follows the Boolean.valueOf
     * rules.
     */
    public static Boolean splashColorBackground(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        Boolean isColor = null;
        if(properties.containsKey("color_background"))
            isColor = Boolean.valueOf(properties.getProperty("color_background"));

        return isColor != null ? isColor : false;
    }
    /**
     * A null context skips reading the file and gives false. hideStoreTitle and
     * hideCategoriesCount below follow the same pattern.
     */
    public static Boolean storeSelectorRequired(Context context) {
        Properties properties = null;
        if(context != null) {
            properties = new PropertiesReader(context).getProperties("waltermart.properties");
        }

        Boolean value = null;
        if(properties != null && properties.containsKey("store_selector"))
            value = Boolean.valueOf(properties.getProperty("store_selector"));

        return value != null ? value : false;
    }
    public static Boolean hideStoreTitle(Context context) {
        Properties properties = null;
        if(context != null) {
            properties = new PropertiesReader(context).getProperties("waltermart.properties");
        }

        Boolean value = null;
        if(properties != null && properties.containsKey("hideStoreTitle"))
            value = Boolean.valueOf(properties.getProperty("hideStoreTitle"));

        return value != null ? value : false;
    }
    public static Boolean hideCategoriesCount(Context context) {
        Properties properties = null;
        if(context != null) {
            properties = new PropertiesReader(context).getProperties("waltermart.properties");
        }

        Boolean value = null;
        if(properties != null && properties.containsKey("hideCategoriesCount"))
            value = Boolean.valueOf(properties.getProperty("hideCategoriesCount"));

        return value != null ? value : false;
    }

    /**
     * The asset key is read directly, and the empty case is replaced just below.
     */
    public static String assetKey(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String assetKey = "";

        if(properties.containsKey("asset_key"))
            assetKey = properties.getProperty("asset_key");

        // An absent or empty asset_key falls back to "velrivel" here, whereas appKey(ASSET) returns
        // "".
        return (assetKey.isEmpty()) ? "velrivel" : assetKey;
    }
    public static String facebookAppId(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("facebook_app_id"))
            id = properties.getProperty("facebook_app_id");

        return id;
    }
    public static String onesignalAppId(Context context) {
        Properties properties = new PropertiesReader(context).getProperties("waltermart.properties");
        String id = "";

        if(properties.containsKey("onesignal_app_id"))
            id = properties.getProperty("onesignal_app_id");

        return id;
    }
}

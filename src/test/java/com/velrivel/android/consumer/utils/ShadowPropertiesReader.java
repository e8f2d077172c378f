/*
 * Replaces PropertiesReader.getProperties under Robolectric: it loads the named file from the
 * app's assets, then lays the static overrides over it.
 */
package com.velrivel.android.consumer.utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The shipped properties with test overrides, for the settings a test needs changed. */
@Implements(PropertiesReader.class)
public class ShadowPropertiesReader {

    public static final Properties overrides = new Properties();

    @Implementation
    protected Properties getProperties(String fileName) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(fileName)) {
            properties.load(in);
        }
        // Applied after load, so an override replaces a shipped key, and a key found only in the
        // overrides is added.
        properties.putAll(overrides);
        return properties;
    }
}

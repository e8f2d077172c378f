package com.velrivel.android.consumer.utils;

/**
 * A screen that colours its views from the store configuration.
 */
public interface ViewTheme {
    void prepareViewTheme();
}

/*
 * Holds the app's colours as static ints that any screen can read, starting from built-in
 * defaults. updateApplicationColors overwrites each colour named under the configuration's
 * "colors" object and leaves the others unchanged. The values live in shared static state, so a
 * view only shows new colours once it reads them after the update.
 */
package com.velrivel.android.consumer.utils;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.velrivel.android.consumer.model.store.configuration.Configuration;

/**
 * The app's colours: defaults until a store configuration gives its own under "colors".
 */
public class Theme {

    public static int primaryColor = Color.parseColor("#2E7D32");
    public static int primaryDarkColor = Color.parseColor("#1B5E20");
    public static int secondaryColor = Color.parseColor("#F9A825");
    public static int navBarColor = Color.parseColor("#2E7D32");
    public static int whiteColor = Color.WHITE;
    public static int grayColor = Color.parseColor("#9E9E9E");
    public static int grayLighterColor = Color.parseColor("#EEEEEE");
    public static int grayDarkerColor = Color.parseColor("#424242");
    public static int saleColor = Color.parseColor("#C62828");
    public static int favoriteColor = Color.parseColor("#E91E63");

    public static void updateApplicationColors(Configuration configuration) {
        // getAsJsonObject returns null when "colors" is absent. In that case, or when the
        // configuration is null, nothing changes, and colours from an earlier configuration stay
        // in place instead of going back to the defaults.
        JsonObject colors = configuration == null ? null : configuration.getJson().getAsJsonObject("colors");
        if (colors == null) {
            return;
        }
        primaryColor = color(colors, "primary", primaryColor);
        primaryDarkColor = color(colors, "primary_dark", primaryDarkColor);
        secondaryColor = color(colors, "secondary", secondaryColor);
        navBarColor = color(colors, "nav_bar", navBarColor);
        whiteColor = color(colors, "white", whiteColor);
        grayColor = color(colors, "gray", grayColor);
        grayLighterColor = color(colors, "gray_lighter", grayLighterColor);
        grayDarkerColor = color(colors, "gray_darker", grayDarkerColor);
        saleColor = color(colors, "sale", saleColor);
        favoriteColor = color(colors, "favorite", favoriteColor);
    }

    private static int color(JsonObject colors, String name, int fallback) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A key that is present
        // but cannot be parsed throws IllegalArgumentException rather than using the fallback.
        return colors.has(name) ? Color.parseColor(colors.get(name).getAsString()) : fallback;
    }

    public static void hudDismiss(KProgressHUD hud) {
        if (hud != null) {
            hud.dismiss();
        }
    }
}

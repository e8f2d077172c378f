/*
 * Builds button backgrounds that show one solid colour normally and another while pressed.
 */
package com.velrivel.android.consumer.utils.color;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Backgrounds made from the configuration's colours.
 */
public class AssetColorDrawable {

    public static void setButtonBackgroundDrawable(View button, int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, and the empty state set matches
        // everything, so the pressed state has to be added first.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(color));
        button.setBackground(background);
    }
}

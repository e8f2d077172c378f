package com.velrivel.android.consumer.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * Checks of form fields.
 */
public class Validation {

    public static boolean isEmpty(Context context, EditText field) {
        return field.getText().toString().trim().isEmpty();
    }

    /**
     * When the field is empty it shows the message on the field and takes the focus there.
     */
    public static boolean isEmptyWithMsg(Context context, EditText field, String message) {
        if (!isEmpty(context, field)) {
            return false;
        }
        field.setError(message);
        field.requestFocus();
        return true;
    }
}

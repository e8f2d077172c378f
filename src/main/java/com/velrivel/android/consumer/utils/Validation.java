package com.velrivel.android.consumer.utils;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.velrivel.android.consumer.R;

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

    /**
     * The same check for a field in a TextInputLayout: "<label> is required" shows on the layout
     * while the field is empty, and goes once it is filled.
     */
    public static boolean isEmptyWithMsg(Context context, TextInputLayout layout, EditText field, CharSequence label) {
        boolean empty = isEmpty(context, field);
        layout.setError(empty ? label + " " + context.getString(R.string.is_required) : null);
        return empty;
    }
}

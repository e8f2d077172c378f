package com.velrivel.android.consumer.helper;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.error.ResponseError;

import retrofit2.HttpException;

/**
 * Dialogs and toasts, and the one place where a failure becomes a ResponseError.
 */
public class AlertDialogs {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static AlertDialog.Builder simpleErrorDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null);
    }

    /**
     * An HTTP error carries the API's "error_message"; any other failure its own message.
     */
    public static ResponseError throwableToResponseError(Throwable throwable) {
        if (throwable instanceof ResponseError) {
            return (ResponseError) throwable;
        }
        String message = throwable.getMessage();
        if (throwable instanceof HttpException) {
            try {
                JsonElement body = JsonParser.parseString(((HttpException) throwable).response().errorBody().string());
                if (body.isJsonObject() && ((JsonObject) body).has("error_message")) {
                    message = ((JsonObject) body).get("error_message").getAsString();
                }
            } catch (Exception ignored) {
                // Not the API's JSON: the HTTP status message stays.
            }
        }
        return new ResponseError(message, throwable);
    }
}

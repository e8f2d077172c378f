package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import rx.Observable;

/**
 * The API's users: accounts, passwords and store cards.
 */
public class VelrivelServiceUsers {

    interface Api {
        @PUT("users/forgot_password")
        Observable<JsonObject> putForgotPassword(@Body HashMap<String, Object> params);

        @PUT("users/reset_password")
        Observable<JsonObject> putResetPassword(@Body HashMap<String, Object> params);
    }

    /** Asks the API to send a reset code to the account's "email". */
    public static Observable<JsonObject> putForgotPassword(Context context, HashMap<String, Object> params) {
        return VelrivelService.api(context, Api.class).putForgotPassword(params);
    }

    /** Sets a new "password" for the account that the reset "code" was sent to. */
    public static Observable<JsonObject> putResetPassword(Context context, HashMap<String, Object> params) {
        return VelrivelService.api(context, Api.class).putResetPassword(params);
    }
}

package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.user.me.Me;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import rx.Observable;

/**
 * The API's users: accounts, passwords and store cards.
 */
public class VelrivelServiceUsers {

    interface Api {
        @PUT("users/forgot_password")
        Observable<JsonObject> putForgotPassword(@Body HashMap<String, Object> params);

        @GET("users/me")
        Observable<Me> getMe();

        @PUT("users/reset_password")
        Observable<JsonObject> putResetPassword(@Body HashMap<String, Object> params);
    }

    /** The signed-in user. */
    public static Observable<Me> getMe(Context context) {
        return VelrivelService.api(context, Api.class).getMe();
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

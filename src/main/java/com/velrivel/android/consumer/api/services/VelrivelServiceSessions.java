package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.velrivel.android.consumer.model.session.Session;
import com.velrivel.android.consumer.utils.Params;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The API's sessions: signing in, and the guest session of a device.
 */
public class VelrivelServiceSessions {

    interface Api {
        @GET("sessions/previous")
        Observable<Session> getPreviousSession(@Query("token") String token);

        @POST("sessions")
        Observable<Session> postSession(@Body Params<String, String> params);
    }

    /** The session of the token, or a new guest session when the token is unknown or null. */
    public static Observable<Session> getPreviousSession(Context context, String token) {
        return VelrivelService.api(context, Api.class).getPreviousSession(token);
    }

    /** Signs in with "email" and "password". */
    public static Observable<Session> postSession(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).postSession(params);
    }
}

/*
 * Builds Retrofit interfaces for the API and runs their Observables. service runs a request on the
 * io scheduler and delivers the result on the main thread; any error is first turned into a
 * ResponseError by AlertDialogs. api builds a new Retrofit for each call, using the application's
 * shared HTTP client and the class's Gson. items reads a JSON "items" array into a typed list with
 * that same Gson. Two methods report whether location or camera permission is granted.
 */
package com.velrivel.android.consumer.api.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velrivel.android.consumer.VelrivelApplication;
import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.error.ResponseError;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs the API's requests: off the main thread, answers and errors back on it.
 */
public class VelrivelService {

    /** The API's JSON names are the model fields' names in lower case with underscores. */
    public static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static <T> Subscription service(Observable<T> call, Action1<T> onNext, Action1<ResponseError> onError) {
        // subscribeOn puts the network work on the io scheduler, and observeOn brings both
        // callbacks to the main thread. The returned Subscription lets the caller unsubscribe so
        // no callback arrives afterwards.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> onError.call(AlertDialogs.throwableToResponseError(throwable)));
    }

    /** The typed "items" of a collection answer. */
    static <T> List<T> items(JsonObject json, Class<T> type) {
        // A Class alone cannot carry a list's element type, so TypeToken builds List of type at
        // runtime. A missing "items" gives a null element, and Gson returns null for it.
        return gson.fromJson(json.get("items"), TypeToken.getParameterized(List.class, type).getType());
    }

    /** Location permission, fine or coarse. */
    public static boolean checkPermission(Context context) {
        // Either grant is enough, so coarse location alone returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    static <T> T api(Context context, Class<T> service) {
        // The base URL is the API address that AppProperties gives for this context.
        return api(AppProperties.apiUri(context, AppProperties.VelrivelURIType.API), service);
    }

    static <T> T api(String baseUrl, Class<T> service) {
        // A new Retrofit and interface are made on every call. Only the HTTP client is shared.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(VelrivelApplication.httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}

package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrivel.android.consumer.VelrivelApplication;
import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.error.ResponseError;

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
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> onError.call(AlertDialogs.throwableToResponseError(throwable)));
    }

    static <T> T api(Context context, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(AppProperties.apiUri(context, AppProperties.VelrivelURIType.API))
                .client(VelrivelApplication.httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}

package com.velrivel.android.consumer.api;

import com.velrivel.android.consumer.api.services.VelrivelService;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Requests made together.
 */
public class NetworkRequest {

    public static class Zip<A, B> {
        public A object1;
        public B object2;
    }

    /**
     * Runs both requests and hands on both answers once both came; either failure goes to onError.
     */
    public static <A, B> Subscription asyncZipTaskForTwo(Observable<A> first, Observable<B> second,
                                                          Action1<Zip<A, B>> onSuccess, Action1<Throwable> onError) {
        return VelrivelService.service(Observable.zip(first, second, (a, b) -> {
            Zip<A, B> zip = new Zip<>();
            zip.object1 = a;
            zip.object2 = b;
            return zip;
        }), onSuccess, onError::call);
    }
}

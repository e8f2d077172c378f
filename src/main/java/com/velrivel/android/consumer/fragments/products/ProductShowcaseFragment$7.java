package com.velrivel.android.consumer.fragments.products;

import com.velrivel.android.consumer.VelrivelApplication;

import java.io.IOException;

import okhttp3.Request;

class ProductShowcaseFragment$7
implements Runnable {
    final ProductShowcaseFragment this$0;
    final Request val$request;

    ProductShowcaseFragment$7(ProductShowcaseFragment productShowcaseFragment, Request request) {
        this.this$0 = productShowcaseFragment;
        this.val$request = request;
    }

    /**
     * Blocking execute, so this must run on a background thread. The response is closed unread,
     * and an IOException is only printed, with no retry or user notice.
     */
    @Override
    public void run() {
        try {
            VelrivelApplication.httpClient.newCall(this.val$request).execute().close();
            return;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return;
        }
    }
}

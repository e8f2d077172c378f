package com.velrivel.android.consumer.fragments.products;

import com.velrivel.android.consumer.VelrivelApplication;

import java.io.IOException;

import okhttp3.Request;

class ProductShowcaseFragment$12
implements Runnable {
    final ProductShowcaseFragment this$0;
    final Request val$request;

    ProductShowcaseFragment$12(ProductShowcaseFragment productShowcaseFragment, Request request) {
        this.this$0 = productShowcaseFragment;
        this.val$request = request;
    }

    /**
     * The call runs synchronously and must stay off the main thread. The response is closed
     * unread, and an IOException is only printed, so a failed request is not retried.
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

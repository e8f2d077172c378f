package com.velrivel.android.consumer.model.error;

/**
 * A failed request, carrying the message the API gave (or the failure's own).
 */
public class ResponseError extends Exception {

    public ResponseError(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}

package com.velrivel.android.consumer.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * The parameters of one API request.
 */
public class Params<K, V> extends HashMap<K, V> {

    public Params(Context context) {
        super();
    }
}

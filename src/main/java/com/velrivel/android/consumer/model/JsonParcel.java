/*
 * Base for models passed between screens: writeToParcel writes the whole object as one JSON string
 * with the shared Gson, and creator makes the matching CREATOR, which parses that string back into
 * the given class.
 */
package com.velrivel.android.consumer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.android.consumer.api.services.VelrivelService;

/**
 * Parcels a model as its API JSON, so that it crosses between screens whole.
 */
public abstract class JsonParcel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VelrivelService.gson.toJson(this));
    }

    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return VelrivelService.gson.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Reflection builds a real array of the element type, since a generic array can't
                // be created directly.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}

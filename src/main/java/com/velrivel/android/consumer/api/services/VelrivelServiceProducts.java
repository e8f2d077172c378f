package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.products.Products;
import com.velrivel.android.consumer.utils.Params;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The API's products, departments, suggestions, shelf tags and favourites of a store.
 */
public class VelrivelServiceProducts {

    interface Api {
        @GET("products")
        Observable<Products> searchProducts(@QueryMap Params<String, String> params);

        @GET("products/departments")
        Observable<Products> getProductDepartments(@QueryMap Params<String, String> params);

        @GET("products/{id}")
        Observable<Product> getProduct(@Path("id") String productId, @Query("store_id") String storeId);

        @GET("products/upc/{upc}")
        Observable<Product> getProductByUpc(@Path("upc") String upc, @Query("store_id") String storeId);

        @GET("products/suggestions")
        Observable<JsonObject> getSuggestions(@Query("store_id") String storeId, @Query("q") String query);

        @GET("banner_ads")
        Observable<JsonObject> getBannerAds(@QueryMap Params<String, String> params);

        @GET("shelf_tags")
        Observable<JsonObject> getShelfTags(@Query("store_id") String storeId);

        @GET("favorites")
        Observable<Products> getFavorites(@Query("store_id") String storeId);
    }

    /**
     * Products of the store ("store_id") matching "q", optionally in "department_id" (with its
     * sub-departments when "department_id_cascade"), narrowed by the filters, in "sort" order,
     * at most "limit".
     */
    public static Observable<Products> searchProducts(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).searchProducts(params);
    }

    /** No products, only the store's departments. */
    public static Observable<Products> getProductDepartments(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).getProductDepartments(params);
    }

    /** The product with its details and nutrition. */
    public static Observable<Product> getProduct(Context context, String productId, String storeId) {
        return VelrivelService.api(context, Api.class).getProduct(productId, storeId);
    }

    /** The product with the barcode. */
    public static Observable<Product> getProductByUpc(Context context, String upc, String storeId) {
        return VelrivelService.api(context, Api.class).getProductByUpc(upc, storeId);
    }

    /** "items": names of products that match what was typed; "departments": departments that match. */
    public static Observable<JsonObject> getSuggestions(Context context, String storeId, String query) {
        return VelrivelService.api(context, Api.class).getSuggestions(storeId, query);
    }

    /** The ads of the store ("store_id") for a zone of the app ("zone_type"): "items". */
    public static Observable<JsonObject> getBannerAds(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).getBannerAds(params);
    }

    /** The shelf tags of the store: "id" and "name". */
    public static Observable<JsonArray> getShelfTags(Context context, String storeId) {
        return VelrivelService.api(context, Api.class).getShelfTags(storeId).map(json -> json.getAsJsonArray("items"));
    }

    /** The signed-in user's favourite products at the store. */
    public static Observable<Products> getFavorites(Context context, String storeId) {
        return VelrivelService.api(context, Api.class).getFavorites(storeId);
    }
}

/*
 * Wraps the list and list-item endpoints. Each public method builds the interface through
 * VelrivelService.api and returns an Observable that makes its request only when subscribed, for
 * example through VelrivelService.service. setQuantity chains two requests: it adds, updates or
 * deletes the product's item, then fetches the list's items again. It emits only that fresh set.
 */
package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItem;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The API's shopping lists and their items.
 */
public class VelrivelServiceLists {

    /**
     * Paths are relative to the base URL that VelrivelService.api gives Retrofit.
     */
    interface Api {
        /**
         * Retrofit leaves out a query whose value is null, so a missing active list id sends
         * store_id alone.
         */
        @GET("lists")
        Observable<ShoppingLists> getShoppingLists(@Query("store_id") String storeId, @Query("active_list_id") String activeListId);

        @POST("lists")
        Observable<ShoppingList> postShoppingLists(@Body Params<String, String> params);

        @GET("lists/active")
        Observable<ShoppingList> getActiveList(@Query("store_id") String storeId, @Query("list_id") String listId);

        @GET("lists/{id}/items")
        Observable<ShoppingListItems> getListItems(@Path("id") String listId);

        @POST("lists/{id}/items")
        Observable<ShoppingListItem> addListItem(@Path("id") String listId, @Body Params<String, String> params);

        @PUT("list_items/{id}")
        Observable<ShoppingListItem> updateListItem(@Path("id") String itemId, @Body Params<String, String> params);

        @DELETE("list_items/{id}")
        Observable<ShoppingListItem> deleteListItem(@Path("id") String itemId);
    }

    /** The user's lists at the store, the active one first. */
    public static Observable<ShoppingLists> getShoppingLists(Context context, String storeId) {
        // The active list id is read from Preferences when the request is built, not when it runs.
        return VelrivelService.api(context, Api.class).getShoppingLists(storeId, Preferences.getActiveListId(context));
    }

    /** A new list ("name") at the store ("store_id"). */
    public static Observable<ShoppingList> postShoppingLists(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).postShoppingLists(params);
    }

    /** The list that products go to: the one asked for, else the first of the store, made when there is none. */
    public static Observable<ShoppingList> getActiveList(Context context, String storeId, String listId) {
        return VelrivelService.api(context, Api.class).getActiveList(storeId, listId);
    }

    public static Observable<ShoppingListItems> getListItems(Context context, String listId) {
        return VelrivelService.api(context, Api.class).getListItems(listId);
    }

    /** Puts "quantity" of "product_id" on the list. */
    public static Observable<ShoppingListItem> addListItem(Context context, String listId, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).addListItem(listId, params);
    }

    /** Sets the item's "quantity". */
    public static Observable<ShoppingListItem> updateListItem(Context context, String itemId, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).updateListItem(itemId, params);
    }

    public static Observable<ShoppingListItem> deleteListItem(Context context, String itemId) {
        return VelrivelService.api(context, Api.class).deleteListItem(itemId);
    }

    /** Sets the product's quantity on the list (0 takes it off), then gives the list's items. */
    public static Observable<ShoppingListItems> setQuantity(Context context, String listId, ShoppingListItems items, Product product, double quantity) {
        // The lookup uses the items passed in, so they must be the list's current items for the
        // right branch to be chosen.
        ShoppingListItem item = items.findByProductId(product.getId());
        Params<String, String> params = new Params<>(context);
        params.put("product_id", product.getId());
        // The quantity goes as the text of a double, so 2 is sent as "2.0".
        params.put("quantity", String.valueOf(quantity));
        // A product not yet on the list is added with the given quantity. An item already on the
        // list is deleted when the quantity is 0 or less, and otherwise updated. For example, an
        // existing item with quantity 3 is updated with "3.0".
        Observable<ShoppingListItem> change = item == null ? addListItem(context, listId, params)
                : quantity <= 0 ? deleteListItem(context, item.getId())
                : updateListItem(context, item.getId(), params);
        // The changed item is discarded. The caller gets the whole list as fetched after the
        // change. A failure in either request ends the chain with that error.
        return change.flatMap(changed -> getListItems(context, listId));
    }
}

package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velrivel.android.consumer.model.rewards.RewardItem;
import com.velrivel.android.consumer.model.session.Session;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The API's users: accounts, passwords and store cards.
 */
public class VelrivelServiceUsers {

    interface Api {
        @PUT("users/forgot_password")
        Observable<JsonObject> putForgotPassword(@Body HashMap<String, Object> params);

        @GET("users/me")
        Observable<Me> getMe();

        @PUT("users/me")
        Observable<Me> updateMe(@Body Params<String, Object> params);

        @POST("users/me/phone_verifications")
        Observable<JsonObject> sendPhoneCode();

        @PUT("users/me/phone_verifications")
        Observable<Me> verifyPhone(@Body Params<String, Object> params);

        @POST("users/me/store_cards")
        Observable<JsonObject> createStoreCard(@Body Params<String, Object> params);

        @PUT("users/me/store_cards/{id}")
        Observable<JsonObject> updateStoreCard(@Path("id") String cardId, @Body Params<String, Object> params);

        @DELETE("users/me/store_cards/{id}")
        Observable<JsonObject> deleteStoreCard(@Path("id") String cardId);

        @POST("users")
        Observable<Session> createUser(@Body Params<String, Object> params);

        @POST("users/me/addresses")
        Observable<JsonObject> addAddress(@Body Params<String, String> params);

        @GET("{collection}")
        Observable<JsonObject> getCollection(@Path(value = "collection", encoded = true) String collection);

        @PUT("users/reset_password")
        Observable<JsonObject> putResetPassword(@Body HashMap<String, Object> params);
    }

    /** The signed-in user, kept in the preferences as it comes. */
    public static Observable<Me> getMe(Context context) {
        return VelrivelService.api(context, Api.class).getMe().doOnNext(me -> Preferences.setUserMeSessions(context, me));
    }

    /**
     * Signs a new user up, or, with a sign-in service's "provider" and "provider_token", signs up
     * or in the account it vouches for. The API refuses an email that another account uses.
     */
    public static Observable<Session> createUser(Context context, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).createUser(params);
    }

    /** Changes the signed-in user; a new "password" needs the "old_password". */
    public static Observable<Me> updateMe(Context context, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).updateMe(params);
    }

    /** Texts a code to the user's phone. */
    public static Observable<JsonObject> sendPhoneCode(Context context) {
        return VelrivelService.api(context, Api.class).sendPhoneCode();
    }

    /** The phone is validated when the "code" is the one texted. */
    public static Observable<Me> verifyPhone(Context context, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).verifyPhone(params);
    }

    public static Observable<JsonObject> createUserStoreCards(Context context, String cardNumber, String pin) {
        return VelrivelService.api(context, Api.class).createStoreCard(card(context, cardNumber, pin));
    }

    public static Observable<JsonObject> updateUserStoreCards(Context context, String cardId, String cardNumber, String pin) {
        return VelrivelService.api(context, Api.class).updateStoreCard(cardId, card(context, cardNumber, pin));
    }

    public static Observable<JsonObject> deleteUserStoreCard(Context context, String cardId) {
        return VelrivelService.api(context, Api.class).deleteStoreCard(cardId);
    }

    private static Params<String, Object> card(Context context, String cardNumber, String pin) {
        Params<String, Object> params = new Params<>(context);
        params.put("number", cardNumber);
        params.put("pin", pin);
        return params;
    }

    /** Adds an address to the signed-in user. */
    public static Observable<JsonObject> addAddress(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).addAddress(params);
    }

    /** The states an address can be in: "code" and "name". */
    public static Observable<JsonArray> getStates(Context context) {
        return getCollection(context, "states");
    }

    /** The countries an address can be in: "code" and "name". */
    public static Observable<JsonArray> getCountries(Context context) {
        return getCollection(context, "countries");
    }

    /** The signed-in user's saved addresses. */
    public static Observable<JsonArray> getAddresses(Context context) {
        return getCollection(context, "users/me/addresses");
    }

    /** The signed-in user's saved payment methods: "id" and "name". */
    public static Observable<JsonArray> getPaymentMethods(Context context) {
        return getCollection(context, "users/me/payment_methods");
    }

    /** The user's rewards ("rewards": the balance first) or the reward offers ("reward_offers"). */
    public static Observable<List<RewardItem>> getRewards(Context context, String which) {
        return getCollection(context, "users/me/" + which).map(items -> VelrivelService.gson.fromJson(items,
                TypeToken.getParameterized(List.class, RewardItem.class).getType()));
    }

    private static Observable<JsonArray> getCollection(Context context, String collection) {
        return VelrivelService.api(context, Api.class).getCollection(collection).map(json -> json.getAsJsonArray("items"));
    }

    /** Asks the API to send a reset code to the account's "email". */
    public static Observable<JsonObject> putForgotPassword(Context context, HashMap<String, Object> params) {
        return VelrivelService.api(context, Api.class).putForgotPassword(params);
    }

    /** Sets a new "password" for the account that the reset "code" was sent to. */
    public static Observable<JsonObject> putResetPassword(Context context, HashMap<String, Object> params) {
        return VelrivelService.api(context, Api.class).putResetPassword(params);
    }
}

package com.velrivel.android.consumer.services;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.fulfillmenttypes.FulfillmentType;
import com.velrivel.android.consumer.model.session.Session;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.List;

/**
 * The age gate before shopping: the configuration's "config" says the minimum age
 * ("minimum_age"), whether shoppers must sign in ("login_required") and the default fulfillment
 * ("default_fulfillment_identifier"); the session's store gives its fulfillment types.
 */
public class AuthenticationService {

    public interface AgeGateCallback {
        void onAgeGate(boolean proceed, boolean verified, boolean loginRequired, JsonObject config,
                       String intentType, List<FulfillmentType> fulfillmentTypes);
    }

    private final Context context;

    public AuthenticationService(Context context) {
        this.context = context;
    }

    /**
     * Hands the callback the configuration, the fulfillment identifier to use and the store's
     * fulfillment types; with askAge and a minimum age, only after the user answered whether they
     * are that old (no = proceed false).
     */
    public void handleAgeGate(AgeGateCallback callback, Session session, boolean askAge) {
        Configuration configuration = Preferences.getStoreConfiguration(context);
        JsonObject config = configuration == null ? null : configuration.getJson();
        JsonObject settings = config != null && config.has("config") ? config.getAsJsonObject("config") : new JsonObject();
        boolean loginRequired = settings.has("login_required") && settings.get("login_required").getAsBoolean();
        int minimumAge = settings.has("minimum_age") ? settings.get("minimum_age").getAsInt() : 0;
        VelrivelService.service(VelrivelServiceStores.getFulfillmentTypes(context, session.getStoreId()), types -> {
            String intentType = settings.has("default_fulfillment_identifier") ? settings.get("default_fulfillment_identifier").getAsString()
                    : types.isEmpty() ? "" : types.get(0).getIdentifier();
            if (!askAge || minimumAge <= 0) {
                callback.onAgeGate(true, false, loginRequired, config, intentType, types);
                return;
            }
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.age_gate_question, minimumAge))
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, (dialog, which) -> callback.onAgeGate(true, true, loginRequired, config, intentType, types))
                    .setNegativeButton(R.string.no, (dialog, which) -> callback.onAgeGate(false, false, loginRequired, config, intentType, types))
                    .show();
        }, error -> AlertDialogs.simpleErrorDialog(context, error.getErrorMessage()).show());
    }
}

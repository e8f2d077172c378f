package com.velrivel.android.consumer;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.fragments.mycard.MyCardEditFragment;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;

/**
 * The user's store card: added, changed or deleted. The configuration's "store_card" settings say
 * whether a PIN is needed ("pin_required") and give the number's hint.
 */
public class MyCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setUpToolbar();
        setTitle(R.string.store_card);
        if (savedInstanceState == null) {
            // The fragment clears the number in the kept Me after each change, so Me comes fresh.
            hud.show();
            subscriptionCall = VelrivelService.service(VelrivelServiceUsers.getMe(this), me -> {
                Theme.hudDismiss(hud);
                JsonObject settings = Preferences.getStoreConfiguration(this).getJson().getAsJsonObject("store_card");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, MyCardEditFragment.newInstance(me.getStoreCardNumber(),
                        me.getStoreCardId(), settings.has("pin_required") && settings.get("pin_required").getAsBoolean(), settings.toString())).commit();
            }, this::failed);
        }
    }
}

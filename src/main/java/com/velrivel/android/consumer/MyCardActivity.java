package com.velrivel.android.consumer;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.fragments.mycard.MyCardEditFragment;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Preferences;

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
            Me me = Preferences.getUserMeSessions(this);
            JsonObject settings = Preferences.getStoreConfiguration(this).getJson().getAsJsonObject("store_card");
            getSupportFragmentManager().beginTransaction().replace(R.id.container, MyCardEditFragment.newInstance(me.getStoreCardNumber(),
                    me.getStoreCardId(), settings.has("pin_required") && settings.get("pin_required").getAsBoolean(), settings.toString())).commit();
        }
    }
}

package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;

/**
 * The app's start and main screen. It loads the store configuration when none is kept, sends the
 * user to pick a store app or to sign in when needed, and otherwise shows the user's store.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (AppProperties.storeSelectorRequired(this) && Preferences.getSelectedSubApp(this) == null) {
            open(StoreSelectorActivity.class);
            return;
        }
        Configuration configuration = Preferences.getStoreConfiguration(this);
        if (configuration != null) {
            start(configuration);
            return;
        }
        String assetKey = AppProperties.storeSelectorRequired(this) ? Preferences.getSelectedSubApp(this).getAssetKey() : AppProperties.assetKey(this);
        subscriptionCall = VelrivelService.service(VelrivelServiceStores.getConfiguration(this, assetKey, Preferences.getToken(this)), fetched -> {
            Preferences.setStoreConfiguration(this, fetched);
            start(fetched);
        }, this::handleAlertDialog);
    }

    private void start(Configuration configuration) {
        if (Preferences.getUserMeSessions(this) == null && !Preferences.getGuestLogin(this)) {
            open(AuthenticationScreenActivity.class);
            return;
        }
        Theme.updateApplicationColors(configuration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Theme.primaryColor);
        toolbar.setTitleTextColor(Theme.whiteColor);
        Store store = Preferences.getUserStore(this);
        ((TextView) findViewById(R.id.store_name)).setText(store == null ? null : store.getName());
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(this, activity));
        finish();
    }
}

/*
 * Lists the sub-apps the server returns and, when one is picked, loads its configuration. The
 * sub-app and its configuration are both stored before the authentication screen opens, so later
 * screens can read them from Preferences. This screen then closes.
 */
package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.model.subapps.SubApp;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the store apps this app serves; the one picked is kept, its configuration loaded, and the
 * user goes on to sign in.
 */
public class StoreSelectorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_selector);
        ListView list = findViewById(R.id.sub_apps);
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceStores.getSubApps(this), subApps -> {
            Theme.hudDismiss(hud);
            List<String> names = new ArrayList<>();
            // names follows the order of subApps, so a tapped row's position picks the same
            // sub-app.
            for (SubApp subApp : subApps) {
                names.add(subApp.getName());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> select(subApps.get(position)));
        }, this::failed);
    }

    private void select(SubApp subApp) {
        hud.show();
        // The configuration is fetched by the sub-app's asset key, along with the current token.
        subscriptionCall = VelrivelService.service(VelrivelServiceStores.getConfiguration(this, subApp.getAssetKey(), Preferences.getToken(this)), configuration -> {
            Theme.hudDismiss(hud);
            // Both values are stored before the next screen starts, because screens such as
            // sign-up read the configuration from Preferences.
            Preferences.setSelectedSubApp(this, subApp);
            Preferences.setStoreConfiguration(this, configuration);
            startActivity(new Intent(this, AuthenticationScreenActivity.class));
            finish();
        }, this::failed);
    }
}

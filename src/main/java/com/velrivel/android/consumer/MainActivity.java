package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.fragments.lists.ListsFragment;
import com.velrivel.android.consumer.fragments.offers.InStoreOffersFragment;
import com.velrivel.android.consumer.fragments.other.ScannerFragment;
import com.velrivel.android.consumer.fragments.products.HomeFragment;
import com.velrivel.android.consumer.fragments.products.ProductShowcaseFragment;
import com.velrivel.android.consumer.fragments.user.AccountFragment;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;

/**
 * The app's start and main screen. It loads the store configuration when none is kept, sends the
 * user to pick a store app or to sign in when needed, and otherwise shows the user's store and
 * its tabs.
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
        if (Preferences.getUserStore(this) == null || Preferences.getUserMeSessions(this) == null && !Preferences.getGuestLogin(this)) {
            open(AuthenticationScreenActivity.class);
            return;
        }
        Theme.updateApplicationColors(configuration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Theme.primaryColor);
        toolbar.setTitleTextColor(Theme.whiteColor);
        Store store = Preferences.getUserStore(this);
        setTitle(store == null ? null : store.getName());
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(item -> {
            show(item.getItemId());
            return true;
        });
        show(navigation.getSelectedItemId());
    }

    /** The tab's screen. */
    private void show(int tab) {
        Fragment fragment = tab == R.id.nav_shop ? ProductShowcaseFragment.newInstance(null, null)
                : tab == R.id.nav_lists ? ListsFragment.newInstance(false)
                : tab == R.id.nav_offers ? InStoreOffersFragment.newInstance()
                : tab == R.id.nav_account ? AccountFragment.newInstance()
                : HomeFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen = item.getItemId() == R.id.action_favorites ? FavoritesActivity.class
                : item.getItemId() == R.id.action_scan_and_go ? ScannerActivity.class
                : item.getItemId() == R.id.action_orders ? OrdersActivity.class
                : item.getItemId() == R.id.action_store_card ? MyCardActivity.class : null;
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return true;
        }
        if (item.getItemId() == R.id.action_scan || item.getItemId() == R.id.action_reorder) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content,
                    item.getItemId() == R.id.action_scan ? ScannerFragment.newInstance() : ListsFragment.newInstance(true)).addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(this, activity));
        finish();
    }
}

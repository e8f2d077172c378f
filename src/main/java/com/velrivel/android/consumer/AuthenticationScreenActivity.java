package com.velrivel.android.consumer;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrivel.android.consumer.adapter.LoginSliderAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceSessions;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.services.VelrivelServiceWordpress;
import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.helper.LocaleHelper;
import com.velrivel.android.consumer.helper.fragments.LocalesBottomFragment;
import com.velrivel.android.consumer.model.fulfillmenttypes.FulfillmentType;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.store.configuration.MobileUrl;
import com.velrivel.android.consumer.model.subapps.SubApp;
import com.velrivel.android.consumer.services.AuthenticationService;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.ViewTheme;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;
import com.velrivel.android.consumer.utils.indicator.CirclePageIndicator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.libraries.places.api.Places;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;

/**
 * Activity to manage the authentication screen for user login
 */
public class AuthenticationScreenActivity extends BaseActivity implements ViewTheme, ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code for the locations screen started during guest login.
     */
    private final static int INTENT_LOCATIONS_REQUEST_CODE = 1;
    /**
     * Request code for the address screen started during guest login.
     */
    private final static int INTENT_SEARCH_CODE = 2;
    private final static int PERMISSION_LOCATION_REQUEST_CODE = 1;
    /**
     * Request code passed to Google Play services when it tries to resolve a connection failure.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    @BindView(R.id.pre_privacy)
    TextView prePrivacy;

    @BindView(R.id.dismiss)
    ImageView dismiss;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.terms)
    TextView terms;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.billing)
    TextView billing;
    @BindView(R.id.guest)
    TextView guest;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.signup)
    Button signup;
    @BindView(R.id.terms_privacy)
    RelativeLayout terms_privacy;
    @BindView(R.id.txt_locale)
    TextView txt_locale;
    @BindView(R.id.l_locale)
    LinearLayout l_locale;
    @BindView(R.id.l_slider)
    LinearLayout l_slider;
    ViewPager sliderViewPager;
    private CirclePageIndicator viewIndicator;
    private AuthenticationService authenticationService;
    private WeakReference<LoginSliderAdapter> sliderAdapter;
    int currentPage = 0;
    Timer timer;
    /**
     * The first tick comes 1000 ms after scheduling and later ticks come every 5000 ms. With 3
     * items, ticks fire at 1 s, 6 s, 11 s and 16 s.
     */
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 5000; // time in milliseconds between successive task executions.

    private GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    private double currentLatitude, currentLongitude;
    private Subscription subscriptionCall;
    private Configuration storeConfiguration;
    private SubApp subApp;
    Unbinder unbinder;

    /**
     * Sets up the screen from which the user can log in, sign up or continue as a guest.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_screen);
        unbinder = ButterKnife.bind(this);
        // Retrieve the store's configuration from storage to be used in this screen
        this.storeConfiguration = Preferences.getStoreConfiguration(this);
        this.authenticationService = new AuthenticationService(this);
        // The locale picker appears only when more than one locale is available. With zero or one
        // locale it is hidden.
        if (LocaleHelper.getLocales(AuthenticationScreenActivity.this).size() > 1) {
            String iso = LocaleHelper.getISOByLanguage(LocaleHelper.currentLanguage);
            txt_locale.setText(LocaleHelper.names.get(iso));
            l_locale.setVisibility(View.VISIBLE);
        } else {
            l_locale.setVisibility(View.GONE);
        }
        // Theme colors must be updated before prepareViewTheme, because that method reads
        // Theme.primaryColor and the gray colors into the buttons and links.
        Theme.updateApplicationColors(this.storeConfiguration);
        prepareViewTheme();
        // The location client gives the guest's nearest store; it connects once permission is held.
        mLocationRequest = LocationRequest.create();
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        if (VelrivelService.checkPermission(this)) {
            mGoogleApiClient.connect();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_LOCATION_REQUEST_CODE && VelrivelService.checkPermission(this)) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * This method will execute the theme applied to the store - update the colors
     * and icons based on what the retail store applied to the app. Alongside this, there will be some
     * content text which will be added dynamically to the screen.
     */
    @Override
    public void prepareViewTheme() {
        // Show the dismiss button when a store selector is required or a login intent is pending
        if (AppProperties.storeSelectorRequired(AuthenticationScreenActivity.this) || !DataHelper.isNullOrEmpty(Preferences.getLoginIntent(AuthenticationScreenActivity.this))) {
            this.dismiss.setVisibility(View.VISIBLE);
        }
        setUpCreateAccountIncentives();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reset the task description shown in the recent apps menu
            ActivityManager.TaskDescription descriptor = new ActivityManager.TaskDescription(null, null, -1);
            setTaskDescription(descriptor);
        }
        // If the OS version is greater than equal to M, update the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != findViewById(android.R.id.content)) {
                // The light status bar flag draws dark icons, which stay readable on the white bar
                // color set below. The flag requires API level M.
                findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);
            }
        }
        // If the store's logo hasn't been assigned to the logo imageview yet, set up the store logo
        if (this.logo.getDrawable() == null || AppProperties.storeSelectorRequired(AuthenticationScreenActivity.this)) {
            JsonObject logos = DataHelper.getLogos(this.storeConfiguration);
            this.name.setVisibility(View.VISIBLE);
            subApp = Preferences.getSelectedSubApp(this);
            if (subApp != null && !DataHelper.isNullOrEmpty(subApp.getName())) {
                this.name.setText(subApp.getName());
            }
            // Only the "3x" logo entry is used, and only when its value is non-empty.
            if (null != logos && logos.has("3x") && !DataHelper.isNullOrEmpty(logos.get("3x").getAsString())) {
                // Glide refuses to start a load for a destroyed activity, so the load is skipped
                // once the activity is finishing.
                if (!isFinishing()) {
                    Glide.with(this).load(logos.get("3x").getAsString()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // The name is hidden only after the image actually arrives, so on a
                            // failed load the store name stays visible. Returning false in both
                            // callbacks lets Glide carry on with its normal handling of the
                            // target.
                            name.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(this.logo);
                }
            }
        }
        // We should update the login button and it's background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AssetColorDrawable.setButtonBackgroundDrawable(this.login, Theme.primaryColor, Theme.primaryDarkColor);
            this.login.setTextColor(Theme.whiteColor);
        } else {
            this.login.setBackgroundColor(Theme.primaryColor);
            this.login.setTextColor(Theme.whiteColor);
        }
        // We should update the sign up button and its background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AssetColorDrawable.setButtonBackgroundDrawable(this.signup, Theme.grayLighterColor, Theme.grayColor);
            this.signup.setTextColor(Theme.grayDarkerColor);
        } else {
            this.signup.setBackgroundColor(Theme.grayLighterColor);
            this.signup.setTextColor(Theme.grayDarkerColor);
        }
        // Add the colors to the components in this activity
        this.guest.setTextColor(Theme.primaryColor);
        this.terms.setTextColor(Theme.primaryColor);
        this.privacy.setTextColor(Theme.primaryColor);
        this.billing.setTextColor(Theme.primaryColor);


        // If the store has set up any mobile URLs to the store's configuration, we will display such
        // content to the user alongside some dynamic text which covers the privacy and terms and conditions that
        // the user can view just like they were a guest / anonymous user
        if (null != this.storeConfiguration && null != this.storeConfiguration.getMobileUrls()) {
            MobileUrl mobileUrl = this.storeConfiguration.getMobileUrlByIdentifier("termsOfService");
            // Retrieve the content for terms
            if (null == mobileUrl) {
                this.terms.setVisibility(View.GONE);
                // The connecting text before the privacy link is hidden when either the terms or
                // the privacy link is missing. The whole terms and privacy row goes only when both
                // are missing.
                this.prePrivacy.setVisibility(View.GONE);
            }
            mobileUrl = this.storeConfiguration.getMobileUrlByIdentifier("privacyPolicy");
            // Retrieve the content for privacy
            if (null == mobileUrl) {
                this.prePrivacy.setVisibility(View.GONE);
                this.privacy.setVisibility(View.GONE);
            }

            mobileUrl = this.storeConfiguration.getMobileUrlByIdentifier("billing");
            // Retrieve the content for billing
            if (null == mobileUrl) {
                this.billing.setVisibility(View.GONE);
            }

            // Need to display any dynamic text to the screen in regards to the terms and privacy content
            if (null == this.storeConfiguration.getMobileUrlByIdentifier("termsOfService") && null == this.storeConfiguration.getMobileUrlByIdentifier("privacyPolicy")) {
                this.terms_privacy.setVisibility(View.GONE);
            }

            // The value is a nullable Boolean, and null counts as guest mode allowed. Only an
            // explicit true hides the guest link.
            final Boolean disable_guest = this.storeConfiguration.getDisableGuestMode();

            if (null != disable_guest && disable_guest)
                this.guest.setVisibility(View.GONE);


            // A configured label replaces the layout text only when it is non-empty. Otherwise the
            // default string stays.
            if (null != this.storeConfiguration.getMobileUrlByIdentifier("termsOfService") && !DataHelper.isNullOrEmpty(this.storeConfiguration.getMobileUrlByIdentifier("termsOfService").getLabel())) {
                this.terms.setText(this.storeConfiguration.getMobileUrlByIdentifier("termsOfService").getLabel());
            }
            if (null != this.storeConfiguration.getMobileUrlByIdentifier("privacyPolicy") && !DataHelper.isNullOrEmpty(this.storeConfiguration.getMobileUrlByIdentifier("privacyPolicy").getLabel())) {
                this.privacy.setText(this.storeConfiguration.getMobileUrlByIdentifier("privacyPolicy").getLabel());
            }
            if (null != this.storeConfiguration.getMobileUrlByIdentifier("billing") && !DataHelper.isNullOrEmpty(this.storeConfiguration.getMobileUrlByIdentifier("billing").getLabel())) {
                this.billing.setText(this.storeConfiguration.getMobileUrlByIdentifier("billing").getLabel());
            }
        }


    }

    public void setUpCreateAccountIncentives() {

        // A null configuration, or one with no "wordpress" object or no "url" key, leaves the
        // slider untouched.
        final JsonObject entity = null != this.storeConfiguration ? this.storeConfiguration.getJson() : null;

        if (null != entity && entity.has("wordpress")) {

            final JsonObject wordPressConfig = entity.getAsJsonObject("wordpress");


            if (null != wordPressConfig && wordPressConfig.has("url")) {
                // The pager and indicator are looked up only here, not bound in advance. This
                // means they are used only when the slider content is requested.
                this.sliderViewPager = this.findViewById(R.id.slider_view_pager);
                this.viewIndicator = this.findViewById(R.id.indicator);
                this.subscriptionCall = VelrivelService.service(VelrivelServiceWordpress.getCreateAccountIncentives(this), response -> {
                            if (null == response) {
                                return;
                            }
                            final List<String> sliderItems = new ArrayList<>();

                            if (null != response && response.has("items") && null != response.getAsJsonArray("items") && response.getAsJsonArray("items").size() > 0) {
                                for (int i = 0; i < response.getAsJsonArray("items").size(); i++) {
                                    sliderItems.add(response.getAsJsonArray("items").get(i).getAsString());
                                }
                            }

                            // A missing, null or empty "items" array stops here. The adapter is
                            // not set, the slider visibility is not changed and no timer is
                            // started.
                            if (sliderItems.size() == 0) {
                                return;
                            }

                            this.sliderAdapter = new WeakReference<>(new LoginSliderAdapter(AuthenticationScreenActivity.this, sliderItems));
                            this.sliderViewPager.setAdapter(this.sliderAdapter.get());
                            this.sliderViewPager.setCurrentItem(0);
                            if (sliderItems.size() > 0)
                                this.sliderViewPager.setOffscreenPageLimit(sliderItems.size());
                            this.viewIndicator.setViewPager(this.sliderViewPager);
                            if (null != this.l_slider) {
                                this.l_slider.setVisibility(sliderItems.size() > 0 ? View.VISIBLE : View.GONE);

                                if (sliderItems.size() > 0) {
                                    currentPage = 0;
                                    /*After setting the adapter use the timer */
                                    final Handler handler = new Handler();
                                    final Runnable Update = new Runnable() {
                                        public void run() {
                                            // The counter wraps before it is used, and the
                                            // post-increment shows the current page and then moves
                                            // on. With 3 items the ticks show 0, 1, 2, 0, 1 and so
                                            // on. The first tick re-selects page 0, which is
                                            // already showing, so the first visible slide happens
                                            // on the second tick.
                                            if (currentPage == sliderItems.size()) {
                                                currentPage = 0;
                                            }
                                            sliderViewPager.setCurrentItem(currentPage++, true);
                                        }
                                    };
                                    // Any earlier timer is stopped before a new one starts.
                                    // Otherwise a second successful response would leave two
                                    // timers stepping the same pager and sharing currentPage.
                                    if (null != this.timer) {
                                        this.timer.cancel();
                                        this.timer.purge();
                                    }
                                    this.timer = new Timer(); // This will create a new Thread
                                    this.timer.schedule(new TimerTask() { // task to be scheduled
                                        @Override
                                        public void run() {
                                            // TimerTask runs on the Timer's own thread, which must
                                            // not touch views. Posting to the handler moves the
                                            // page change onto the looper of the thread that
                                            // created the handler.
                                            handler.post(Update);
                                        }
                                    }, DELAY_MS, PERIOD_MS);
                                }
                            }

                        }, throwable -> {
                            // On failure only the slider container is hidden. No error dialog is
                            // shown, because the slides are optional content.
                            if (null != this.l_slider) {
                                this.l_slider.setVisibility(View.GONE);
                            }
                        }
                );
            }
        }

    }

    @OnClick(R.id.dismiss)
    public void dismiss() {
        // With a store selector required, all preferences are cleared and Places is deinitialized.
        // A later guest login can then initialize Places again with the public key from the next
        // store's config.
        if (AppProperties.storeSelectorRequired(AuthenticationScreenActivity.this)) {
            Preferences.clearPreferences(this);
            if (Places.isInitialized())
                Places.deinitialize();
            Intent intent = new Intent(this, StoreSelectorActivity.class);
            startActivity(intent);
            finish();
        } else {
            Preferences.deleteValue(this, "velrivel.LOGIN_INTENT");
            // Otherwise the caller gets RESULT_CANCELED along with the intent this screen was
            // started with.
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
    }

    @OnClick(R.id.l_locale)
    public void onClickLocale() {
        LocalesBottomFragment dialog = LocalesBottomFragment.newInstance(this);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    public void updateLocale(String name) {
        // The activity restarts itself so that every string and layout is reloaded under the newly
        // set locale.
        LocaleHelper.setLocale(AuthenticationScreenActivity.this, LocaleHelper.mappings.get(name));
        final Intent intent = new Intent(this, AuthenticationScreenActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Guest login button allows the user to proceed as a guest, therefore they do not have to provide
     * their login information. Depending on the fulfillment type, the guest is sent to pick a location,
     * enter an address, or straight to the main activity which displays the main content
     * of the application
     */
    @OnClick({R.id.guest})
    public void guestLogin() {
        // The progress indicator cannot be dismissed while the session call runs. Every success
        // and error path below dismisses it again.
        this.hud.setCancellable(false);
        this.hud.show();
        this.subscriptionCall = VelrivelService.service(
                VelrivelServiceSessions.getPreviousSession(this, Preferences.getToken(this)), session -> {
                    // The token returned for the session replaces the stored one before the age
                    // gate runs. Every later call then uses that token.
                    Preferences.setToken(this, session.getToken());
                    Preferences.setGuestSession(this, session);
                    // If the subscription isn't null, clear it
                    if (null != this.subscriptionCall) {
                        this.subscriptionCall.unsubscribe();
                    }
                    Theme.hudDismiss(this.hud);
                    authenticationService.handleAgeGate((proceed, verified, loginRequired, config, intentType, fulfillmentTypes) -> {
                        // When the age gate does not allow proceeding, nothing further happens.
                        // The progress indicator was already dismissed above.
                        if (!proceed) return;
                        if (loginRequired) {
                            login();
                        } else {
                            // If the intent type was retrieved from the store's endpoint, add it
                            // to the storage to allow other features in the system to use this
                            if (null != intentType && !intentType.isEmpty()) {
                                Preferences.setIntentType(this, intentType);
                            }
                            // Routing by fulfillment identifier works like this. Pickup, drop-off
                            // and "shop" open the locations list. Delivery and drop ship open the
                            // address screen. Any other identifier looks up the nearest store from
                            // the current coordinates, as does a null identifier.
                            if (getResources().getString(R.string.actual_pickup_identifier).equals(intentType) ||
                                    getResources().getString(R.string.actual_drop_off_identifier).equals(intentType) ||
                                    "shop".equals(intentType)) {
                                Preferences.setGuestLogin(this, true);
                                // Any stored user store is removed, so the locations screen starts
                                // without a preselected store.
                                Preferences.deleteValue(AuthenticationScreenActivity.this, "velrivel.USER_STORE");
                                final Intent intent = new Intent(this, LocationsActivity.class);
                                intent.putExtra("is.shopper.intent", true);
                                intent.putExtra("store.fulfillment_type", intentType);
                                startActivityForResult(intent, INTENT_LOCATIONS_REQUEST_CODE);
                            } else if (getResources().getString(R.string.actual_delivery_identifier).equals(intentType) ||
                                    getResources().getString(R.string.actual_drop_ship_identifier).equals(intentType)) {
                                Preferences.setGuestLogin(this, true);
                                String intentId = "";
                                FulfillmentType fulfillmentType = null;
                                // The first fulfillment type whose identifier matches is used.
                                // With no match, the address screen receives an empty id and a
                                // null type.
                                for (int i = 0; i < fulfillmentTypes.size(); i++) {
                                    if (fulfillmentTypes.get(i).getIdentifier().equals(intentType)) {
                                        intentId = fulfillmentTypes.get(i).getId();
                                        fulfillmentType = fulfillmentTypes.get(i);
                                        break;
                                    }
                                }
                                // When Places is already initialized, it is used as it is.
                                // Otherwise it is initialized from config.public_api_key. When
                                // config is null, the screen still opens. When config is present
                                // but has no usable key, no screen is opened.
                                if (Places.isInitialized()) {
                                    startPlacesActivity(intentId, fulfillmentType, intentType);
                                } else if (null != config && config.has("config") &&
                                        null != config.get("config") && config.get("config").isJsonObject() &&
                                        config.get("config").getAsJsonObject().has("public_api_key") &&
                                        null != config.get("config").getAsJsonObject().get("public_api_key") &&
                                        config.get("config").getAsJsonObject().get("public_api_key").isJsonPrimitive()) {
                                    // Initialize the Google's Places API key
                                    Places.initialize(this,
                                            config.get("config").getAsJsonObject().get("public_api_key").getAsString());
                                    startPlacesActivity(intentId, fulfillmentType, intentType);
                                } else if (config == null) {
                                    startPlacesActivity(intentId, fulfillmentType, intentType);
                                }
                            } else {
                                // For guests
                                this.hud.setLabel(getResources().getString(R.string.hud_guest_login));
                                // The progress indicator is shown again with the guest login label
                                // while stores are fetched.
                                this.hud.show();
                                this.subscriptionCall = VelrivelService.service(
                                        VelrivelServiceStores.getStoresListByLoc(this, String.valueOf(currentLatitude), String.valueOf(currentLongitude)),
                                        stores -> {
                                            // A null response, a null list or an empty list falls
                                            // back to the store of the session.
                                            if (stores == null || stores.getItems() == null || stores.getItems().size() <= 0) {
                                                if (null != this.subscriptionCall) {
                                                    this.subscriptionCall.unsubscribe();
                                                }
                                                // No store returned? Fall back to the store of the session
                                                this.subscriptionCall = VelrivelService.service(
                                                        VelrivelServiceStores.getStore(this, session.getStoreId()), store -> {
                                                            Theme.hudDismiss(this.hud);
                                                            Preferences.setUserStore(this, store);
                                                            Preferences.setGuestLogin(this, true);
                                                            Preferences.setGuestSelectedStore(this, store);
                                                            // Navigate the user to the main activity; the store is kept in the preferences
                                                            Intent intent = new Intent(this, MainActivity.class);
                                                            startActivity(intent);
                                                        },
                                                        throwable -> {
                                                            Theme.hudDismiss(this.hud);
                                                            this.handleAlertDialog(throwable);
                                                        });
                                            } else {
                                                // Make sure to still grab the next store that's selectable
                                                Theme.hudDismiss(this.hud);
                                                // Retrieve one store to send to the main activity
                                                Store store = null;
                                                // The first selectable store wins. When none is
                                                // selectable, the first store in the list is used.
                                                for (Store item : stores.getItems()) {
                                                    if (item.getIsSelectable()) {
                                                        store = item;
                                                        break;
                                                    }
                                                }
                                                // If the store variable is null, pick one of the stores
                                                if (store == null) {
                                                    store = stores.getItems().get(0);
                                                }
                                                // Navigate the user to the main activity; the store is kept in the preferences
                                                Preferences.setUserStore(this, store);
                                                Preferences.setGuestLogin(this, true);
                                                Preferences.setGuestSelectedStore(this, store);
                                                Intent intent = new Intent(this, MainActivity.class);
                                                startActivity(intent);
                                            }
                                        },
                                        throwable -> {
                                            Theme.hudDismiss(this.hud);
                                            this.handleAlertDialog(throwable);
                                        }
                                );
                            }
                        }
                    }, session, true);

                }, throwable -> {
                    Theme.hudDismiss(this.hud);
                    AuthenticationScreenActivity.this.handleAlertDialog(throwable);
                });
    }

    /**
     * Opens the address screen for the given fulfillment type.
     *
     * @param intentId    string - store's fulfillment type ID
     * @param fulfillmentType FulfillmentType - store's fulfillment type
     * @param intentValue string
     */
    public void startPlacesActivity(String intentId, FulfillmentType fulfillmentType, String intentValue) {
        // The result comes back under INTENT_SEARCH_CODE. Location list results use
        // INTENT_LOCATIONS_REQUEST_CODE.
        final Intent intent = new Intent(this, IntentAddressActivity.class);
        intent.putExtra("store.fulfillment_type", fulfillmentType);
        intent.putExtra("order.fulfillment_type_id", intentId);
        intent.putExtra("store.fulfillment.identifier", intentValue);
        startActivityForResult(intent, INTENT_SEARCH_CODE);
    }

    /**
     * If the user clicks on the terms text view, we will have to navigate the user to a web
     * view or open up a third party browser.
     */
    @OnClick({R.id.terms})
    public void showTerms() {
        if (null != this.storeConfiguration && this.storeConfiguration instanceof Configuration) {
            final MobileUrl mobileUrl = this.storeConfiguration.getMobileUrlByIdentifier("termsOfService");
            if (null != mobileUrl && !DataHelper.isNullOrEmpty(mobileUrl.getUrl())) {
                // Proceed opening the web view page here
                if (mobileUrl.getIsExternal()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileUrl.getUrl()));
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("webviewurl", mobileUrl.getUrl());
                    intent.putExtra("mobileurl.label", mobileUrl.getLabel());
                    startActivity(intent);
                }
            } else {
                // Tell the user an URL wasn't set up and the terms policy won't be available
                AlertDialogs.simpleErrorDialog(
                        this,
                        this.getResources().getString(R.string.err_url_not_set)).show();
            }
        }
    }

    /**
     * If the user clicks on the privacy text view, we will have to navigate the user to a web
     * view or open up a third party browser.
     */
    @OnClick({R.id.privacy})
    public void showPrivacy() {
        if (null != this.storeConfiguration && this.storeConfiguration instanceof Configuration) {
            final MobileUrl mobileUrl = this.storeConfiguration.getMobileUrlByIdentifier("privacyPolicy");
            if (null != mobileUrl && !DataHelper.isNullOrEmpty(mobileUrl.getUrl())) {
                // Proceed opening the web view page here
                if (mobileUrl.getIsExternal()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileUrl.getUrl()));
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("webviewurl", mobileUrl.getUrl());
                    intent.putExtra("mobileurl.label", mobileUrl.getLabel());
                    startActivity(intent);
                }
            } else {
                // Tell the user an URL wasn't set up and the privacy policy won't be available
                AlertDialogs.simpleErrorDialog(
                        this,
                        this.getResources().getString(R.string.err_url_not_set)).show();
            }
        }
    }

    @OnClick({R.id.billing})
    public void showBilling() {
        if (null != this.storeConfiguration && this.storeConfiguration instanceof Configuration) {
            final MobileUrl mobileUrl = this.storeConfiguration.getMobileUrlByIdentifier("billing");
            if (null != mobileUrl && !DataHelper.isNullOrEmpty(mobileUrl.getUrl())) {
                // Proceed opening the web view page here
                if (mobileUrl.getIsExternal()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileUrl.getUrl()));
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("webviewurl", mobileUrl.getUrl());
                    intent.putExtra("mobileurl.label", mobileUrl.getLabel());
                    startActivity(intent);
                }
            } else {
                // Tell the user an URL wasn't set up and the billing page won't be available
                AlertDialogs.simpleErrorDialog(
                        this,
                        this.getResources().getString(R.string.err_url_not_set)).show();
            }
        }
    }

    /**
     * The login button navigates the user to the LoginActivity
     * in a new task.
     */
    @OnClick({R.id.login})
    public void login() {
        // This screen is not finished, so it stays below the login screen.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The sign up button navigates the user to the SignUpActivity
     * in a new task.
     */
    @OnClick({R.id.signup})
    public void signUp() {
        // This screen is not finished, so it stays below the sign-up screen.
        final Intent intent = new Intent(this, SignUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending calls are unsubscribed so that their callbacks do not touch views after they are
        // unbound below.
        if (null != this.subscriptionCall)
            this.subscriptionCall.unsubscribe();
        // The slider's timer thread stops with the screen.
        if (null != this.timer)
            this.timer.cancel();
        Theme.hudDismiss(this.hud);
        unbinder.unbind();
        // Location updates are removed and the client is disconnected only while it is connected.
        // A client that was never connected needs neither step.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (null != mGoogleApiClient) {
            // Without fine or coarse location permission, the method returns silently and the
            // coordinates keep their previous values.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            // When there is no cached last location, updates are requested instead. The fix then
            // arrives through onLocationChanged.
            if (location == null) {
                if (VelrivelService.checkPermission(this)) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            mGoogleApiClient, mLocationRequest, this);
                }
            } else {
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
            }
        } else {
            // A null client means no location source, so the user is told the location cannot be
            // found.
            AlertDialogs.showToast(this, getResources().getString(R.string.err_cant_get_location));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Google Play services can resolve some errors it detects.
        // If the error has a resolution, try sending an Intent to
        // start a Google Play services activity that can resolve
        // error.
        if (result.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                result.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            // When no resolution exists, updates stop and the client disconnects. Guest store
            // lookup then uses the last stored coordinates.
            if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                        mGoogleApiClient, this);
                mGoogleApiClient.disconnect();
            }
            // If no resolution is available, log the error.
            Log.e("Error", "Location services connection failed with code " + result.getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites the coordinates that the guest nearest-store lookup sends.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

}

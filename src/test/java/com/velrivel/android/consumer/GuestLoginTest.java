/*
 * Presses the guest button on the sign-in screen under different fulfillment settings in the
 * stub's configuration and follows where it leads. Pickup goes to the store list, delivery to an
 * address form, and any other type straight to the main screen with a store picked by location; an
 * age question can stop it. Each route ends when MainActivity is started, and
 * TestSupport.storeShown reads which store it was given. config is the nested "config" object, so
 * edits there change what the next authenticationScreen() receives.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.authenticationScreen;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.Places;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Guest login by each route the store's fulfillment type leads to. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    private ApiServer api;
    private JsonObject config;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        config = api.data.getAsJsonObject("configurations").getAsJsonObject("waltermart").getAsJsonObject("config");
        // Places initialization is process-wide, and resetting it here lets the delivery test
        // check that the guest flow is what initializes it.
        Places.deinitialize();
    }


    @Test
    public void pickupLeadsToTheStoreList() {
        AuthenticationScreenActivity auth = authenticationScreen();
        click(auth.guest);
        Intent locations = awaitStarted(auth, LocationsActivity.class);
        // Pickup opens the store list flagged as a shopper intent with type "pickup", and the
        // guest flag is already saved in Preferences.
        assertTrue(locations.getBooleanExtra("is.shopper.intent", false));
        assertEquals("pickup", locations.getStringExtra("store.fulfillment_type"));
        assertTrue(Preferences.getGuestLogin(auth));

        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class, locations).setup().get();
        // Gives the list a calling activity, as when it is started for a result from the sign-in
        // screen.
        shadowOf(activity).setCallingActivity(auth.getComponentName());
        RecyclerView list = activity.findViewById(R.id.stores_list);
        // Three stores are listed, and the row at position 1 has a Continue button that leads to
        // MainActivity with North Edsa.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Continue", ((TextView) row.itemView.findViewById(R.id.set_store)).getText().toString());
        click(row.itemView.findViewById(R.id.set_store));
        assertEquals("WalterMart North Edsa", TestSupport.storeShown(awaitStarted(activity, MainActivity.class)));
    }

    @Test
    public void deliveryAsksForAnAddressThatAStoreServes() {
        config.addProperty("default_fulfillment_identifier", "delivery");
        AuthenticationScreenActivity auth = authenticationScreen();
        click(auth.guest);
        Intent address = awaitStarted(auth, IntentAddressActivity.class);
        // Delivery starts the address form with fulfillment type id "2" and initializes Places on
        // the way.
        assertEquals("2", address.getStringExtra("order.fulfillment_type_id"));
        assertTrue(Places.isInitialized());

        IntentAddressActivity activity = Robolectric.buildActivity(IntentAddressActivity.class, address).setup().get();
        click(activity.findViewById(R.id.submit));
        assertEquals("Postal code is required", ((EditText) activity.findViewById(R.id.postal_code)).getError().toString());
        ((EditText) activity.findViewById(R.id.address_1)).setText("1 Mindanao Ave");
        ((EditText) activity.findViewById(R.id.city)).setText("Quezon City");
        ((EditText) activity.findViewById(R.id.postal_code)).setText("1105");
        click(activity.findViewById(R.id.submit));
        // Postal code 1105 has no serving store, so a dialog says so and the form stays; 1209 then
        // leads to MainActivity with Makati.
        assertEquals("No store delivers to 1105 yet", awaitDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) activity.findViewById(R.id.postal_code)).setText("1209");
        click(activity.findViewById(R.id.submit));
        assertEquals("WalterMart Makati", TestSupport.storeShown(awaitStarted(activity, MainActivity.class)));
    }

    @Test
    public void anyOtherTypeTakesTheNearestSelectableStoreOrTheSessions() {
        config.addProperty("default_fulfillment_identifier", "quick_order");
        AuthenticationScreenActivity auth = authenticationScreen();
        Location nearBicutan = new Location("network");
        nearBicutan.setLatitude(14.487);
        nearBicutan.setLongitude(121.044);
        // Coordinates are pushed straight into the screen's location callback before the press,
        // and near these the chosen store is Makati.
        auth.onLocationChanged(nearBicutan);
        click(auth.guest);
        assertEquals("WalterMart Makati", TestSupport.storeShown(awaitStarted(auth, MainActivity.class)));

        Location northEdsa = new Location("network");
        northEdsa.setLatitude(14.657);
        northEdsa.setLongitude(121.031);
        // A second update on the same screen changes the pick, so the store is chosen at press
        // time from the latest location.
        auth.onLocationChanged(northEdsa);
        click(auth.guest);
        assertEquals("WalterMart North Edsa", TestSupport.storeShown(awaitStarted(auth, MainActivity.class)));

        // No coordinates, and a first type with no identifier
        RuntimeEnvironment.getApplication().getSharedPreferences("velrivel", 0).edit().clear().commit();
        // With stored data cleared, no default type set, and the first fulfillment type lacking an
        // identifier, the new screen has no coordinates and still lands on Makati.
        config.remove("default_fulfillment_identifier");
        api.data.getAsJsonArray("fulfillment_types").get(0).getAsJsonObject().remove("identifier");
        auth = authenticationScreen();
        click(auth.guest);
        assertEquals("WalterMart Makati", TestSupport.storeShown(awaitStarted(auth, MainActivity.class)));
    }

    @Test
    public void decliningTheAgeGateStops() {
        // With a minimum age set, the guest button first asks the age question using that number.
        config.addProperty("minimum_age", 18);
        AuthenticationScreenActivity auth = authenticationScreen();
        click(auth.guest);
        assertEquals("Are you at least 18 years old?", awaitDialogMessage());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        TestSupport.settle();
        // Declining starts nothing and leaves the guest button visible for another try.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertEquals(View.VISIBLE, auth.guest.getVisibility());
    }
}

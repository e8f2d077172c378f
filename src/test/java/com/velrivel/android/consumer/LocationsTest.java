/*
 * Robolectric tests of LocationsActivity, the store list, run against a stub ApiServer for a
 * signed-in user. The main test grants the location permission and sets a last known location
 * through Robolectric shadows, so stores come sorted by distance. It then checks which parts of
 * each row are shown or hidden depending on the store data, the directions intent, a row rebound
 * to another store, and filtering by typed text. A second test makes the stores request fail and
 * checks that Retry loads them once the stub is reset.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store list of a signed-in user, and how each store row shows its details. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    /**
     * Stub server; tests remove entries from api.data to make requests fail, and reset it to
     * restore them.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        TestSupport.signIn();
    }

    /**
     * Finds a child view in the row bound at the given position; it fails if that row is not laid
     * out.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    @Test
    public void nearestFirstFilteredAsTypedWithEachStoresDetails() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location bicutan = new Location(LocationManager.NETWORK_PROVIDER);
        bicutan.setLatitude(14.487);
        bicutan.setLongitude(121.044);
        // The last known network location is set near Bicutan, so stores are listed nearest first
        // from that point.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, bicutan);
        // Removes the first address line of the second stub store.
        api.data.getAsJsonArray("stores").get(1).getAsJsonObject().remove("address0");

        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.stores_list);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The count in this text follows the filtered list, while the distance stays the same
        // after filtering.
        assertEquals("3 stores within 18.9 km", ((TextView) activity.findViewById(R.id.range)).getText().toString());
        assertEquals("WalterMart Bicutan", text(list, 0, R.id.name));
        assertEquals("WalterMart Makati", text(list, 1, R.id.name));
        assertEquals("WalterMart North Edsa", text(list, 2, R.id.name));

        // Not selectable, no address and no services: no address, services or set-store.
        assertEquals(View.GONE, row(list, 0, R.id.address).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.services).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.set_store).getVisibility());
        // The user's store: every address line, its services, phone and hours, marked, no set-store.
        assertEquals("Chino Roces Ave\ncorner Arnaiz Ave\nMakati, Metro Manila 1200", text(list, 1, R.id.address));
        assertEquals(View.VISIBLE, row(list, 1, R.id.delivery).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.dropoff).getVisibility());
        assertEquals("Daily 8am - 10pm", text(list, 1, R.id.hours));
        assertEquals("Our flagship store", text(list, 1, R.id.description));
        assertEquals(View.VISIBLE, row(list, 1, R.id.favorite).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.set_store).getVisibility());
        // Another store with no phone or hours: both hidden, and it can be set.
        assertEquals(View.GONE, row(list, 2, R.id.phone).getVisibility());
        assertEquals(View.GONE, row(list, 2, R.id.lbl_hours).getVisibility());
        assertEquals(View.GONE, row(list, 2, R.id.favorite).getVisibility());
        assertEquals("Set store", text(list, 2, R.id.set_store));

        click(row(list, 1, R.id.directions));
        Intent directions = shadowOf(activity).getNextStartedActivity();
        // The query joins the first address line, the city and the postal code as "Chino Roces
        // Ave, Makati 1200", with spaces encoded as %20 and the comma as %2C; the other address
        // lines are left out.
        assertEquals("geo:0,0?q=Chino%20Roces%20Ave%2C%20Makati%201200", directions.getDataString());
        // North Edsa, with services but no address, in the row that showed Makati's
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(1), 2);
        // The rebind must clear the address that the reused holder showed.
        assertEquals("", text(list, 1, R.id.address));

        ((EditText) activity.findViewById(R.id.search_stores)).setText("quezon");
        // "quezon" appears in none of the store names, so the filter also matches text other than
        // the name.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("WalterMart North Edsa", text(list, 0, R.id.name));
        assertEquals("1 stores within 18.9 km", ((TextView) activity.findViewById(R.id.range)).getText().toString());
    }

    @Test
    public void unableToLoadThenRetry() throws Exception {
        api.data.remove("stores");
        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        View unableToLoad = activity.findViewById(R.id.unable_to_load);
        await(() -> unableToLoad.getVisibility() == View.VISIBLE);
        // Restores the stub data before Retry, so the second request succeeds and the error view
        // hides.
        api.reset();
        click(activity.findViewById(R.id.retry));
        RecyclerView list = activity.findViewById(R.id.stores_list);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, unableToLoad.getVisibility());
    }
}

/*
 * Drives the add-address screen against the stub API as a signed-in user. A save without the first
 * address line is refused with a field error. A complete save finishes the screen with RESULT_OK
 * and writes the address into the stub's data.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velrivel.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Test
    public void savesTheAddressButNotWithoutAStreet() throws Exception {
        ApiServer api = TestSupport.api();
        TestSupport.signIn();
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        activity.addressCity.setText("Makati");
        // The state is chosen by list position, and the last check shows that position 2 is stored
        // as "Central Luzon".
        SignUpActivityTest.pick(activity.addressState, 2);
        activity.addressZipCode.setText("1209");
        click(activity.save);
        // Only the missing street is flagged, and the state, already picked, carries no error.
        assertEquals("Address is required", activity.input_layout_address_1.getError().toString());
        assertNull(activity.l_address_state.getError());

        activity.address1.setText("5 Ayala Ave");
        click(activity.save);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new address is read at index 1, so the first user in the stub data holds at least
        // one address before it.
        JsonObject address = api.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("addresses").get(1).getAsJsonObject();
        assertEquals("Central Luzon", address.get("state").getAsString());
        assertEquals("5 Ayala Ave", address.get("address_1").getAsString());
    }
}

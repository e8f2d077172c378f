/*
 * Tests sign-up: a full form that creates the account and signs in, required-field errors, a taken
 * email, and sign-up through a social sign-in service. open() reaches SignUpActivity from the
 * authentication screen without signing in first, so Preferences holds no session until a sign-up
 * succeeds. The static helpers pick (list-dialog fields) and fill (the whole form) drive the form,
 * and assertions read the new user at index 1 of the server's users array.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.authenticationScreen;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.stub.ApiServer;
import com.velrivel.stub.signin.SocialSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // No signIn here: each test must begin signed out.
        api = TestSupport.api();
    }

    private SignUpActivity open() {
        AuthenticationScreenActivity auth = authenticationScreen();
        click(auth.signup);
        return Robolectric.buildActivity(SignUpActivity.class, awaitStarted(auth, SignUpActivity.class)).setup().get();
    }

    /** Taps the field that opens a list, then the list's item. */
    static void pick(View field, int item) {
        click(field);
        // The field opens an AlertDialog with a list; the wait lasts until that dialog is showing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A click on the list item selects the value, and the dialog is then dismissed explicitly.
        shadowOf(dialog.getListView()).performItemClick(item);
        dialog.dismiss();
    }

    private static void fill(SignUpActivity signUp, String email) {
        ((RadioButton) signUp.userTitles.getChildAt(1)).setChecked(true);
        signUp.firstname.setText("Bea");
        signUp.lastname.setText("Santos");
        signUp.email.setText(email);
        signUp.password.setText("secret12");
        signUp.phone.setText("5559876543");
        signUp.address1.setText("12 Mabini St");
        signUp.addressCity.setText("Manila");
        // State item 0 fills the field with "Metro Manila".
        pick(signUp.addressState, 0);
        signUp.addressZipCode.setText("1000");
        // The second store becomes the user's store, and the main screen then shows it.
        pick(signUp.storeSelection, 1);
        signUp.storeCard.setText("400012345");
        ((TextInputLayout) signUp.l_user_custom_attributes.getChildAt(0)).getEditText().setText("1990-01-31");
    }


    @Test
    public void aFullFormCreatesTheAccountAndSignsIn() {
        SignUpActivity signUp = open();
        fill(signUp, "bea@example.com");
        assertEquals("Metro Manila", signUp.addressState.getText().toString());
        click(signUp.signUp);
        // A successful sign-up goes straight to the main screen, already signed in.
        assertEquals("WalterMart North Edsa", TestSupport.storeShown(awaitStarted(signUp, MainActivity.class)));
        assertEquals("Bea", Preferences.getUserMeSessions(signUp).getFirstName());
        JsonObject user = api.data.getAsJsonArray("users").get(1).getAsJsonObject();
        assertEquals("Ms.", user.get("title").getAsString());
        assertEquals("1990-01-31", user.getAsJsonObject("custom_attributes").get("birthday").getAsString());
        assertEquals("400012345", user.get("store_card_number").getAsString());
    }

    @Test
    public void requiredFieldsAndATakenEmail() {
        SignUpActivity signUp = open();
        click(signUp.signUp);
        // An empty submit sets an error on each required layout, including the dynamic birthday
        // field.
        assertEquals("First name is required", signUp.input_layout_firstname.getError().toString());
        assertEquals("Your store is required", signUp.l_store_selection.getError().toString());
        assertEquals("Store card is required", signUp.inputLayoutStoreCard.getError().toString());
        assertEquals("Birthday is required", ((TextInputLayout) signUp.l_user_custom_attributes.getChildAt(0)).getError().toString());
        signUp.requestNewCard.setChecked(true);
        // Asking for a new card hides the store card field.
        assertEquals(View.GONE, signUp.inputLayoutStoreCard.getVisibility());

        fill(signUp, "ana@example.com");
        click(signUp.signUp);
        // With a new card requested, the card field no longer raises its error.
        assertNull(signUp.inputLayoutStoreCard.getError());
        // The server rejects the seeded email, so a dialog appears and no session is stored.
        assertEquals("An account already uses the email ana@example.com", awaitDialogMessage());
        assertNull(Preferences.getUserMeSessions(signUp));
    }

    @Test
    public void aSignInServiceSignsUpItsAccountOrIsCancelled() {
        SignUpActivity signUp = open();
        click(signUp.signupFacebook);
        TestSupport.settle();
        // With no answer queued for this provider the sign-in is cancelled, and no activity
        // starts.
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // Queues the account the google provider returns on the next sign-in.
        SocialSignIn.answer("google", new SocialSignIn.Account("carlo@example.com", "Carlo", "Reyes", "google-token"));
        click(signUp.signupGoogle);
        assertEquals("WalterMart Makati", TestSupport.storeShown(awaitStarted(signUp, MainActivity.class)));
        assertEquals("Carlo", Preferences.getUserMeSessions(signUp).getFirstName());
        // The new user is recorded with its provider.
        assertEquals("google", api.data.getAsJsonArray("users").get(1).getAsJsonObject().get("provider").getAsString());
    }
}

/*
 * Runs the account screens on Robolectric against a stub API server whose data is live
 * JsonObjects. After each save, the tests check the stub's data to see what reached the server.
 * Every test starts signed in as the first stub user. Most tests open the account tab through
 * MainActivity, then follow the edit screens or the store card screen it starts. Edit screens are
 * built directly with a "section" extra that picks the form. The waits on helpers matter because
 * the screens load and save through calls to the stub server.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Ana's account tab, the edit screens and her store card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AccountTest {

    private ApiServer api;
    private JsonObject ana;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        // This is the stub server's own object, not a copy, so changes the app saves show up here.
        ana = api.data.getAsJsonArray("users").get(0).getAsJsonObject();
        TestSupport.signIn();
    }

    private MainActivity account() {
        MainActivity main = TestSupport.mainScreen(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_account);
        await(() -> main.findViewById(R.id.version) != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private EditUserSettingsActivity edit(String section) {
        // Runs the screen through setup, meaning create, start and resume. The "section" extra
        // decides which form it shows.
        return Robolectric.buildActivity(EditUserSettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditUserSettingsActivity.class).putExtra("section", section)).setup().get();
    }

    private static void typeInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void rowsFromMeEachOpeningItsSection() {
        MainActivity main = account();
        assertEquals("Ana Cruz", text(main, R.id.name));
        assertEquals("12 Jupiter St", text(main, R.id.address1));
        assertEquals("WalterMart Makati", text(main, R.id.store));
        assertEquals("ANA2026", text(main, R.id.referral));
        assertEquals("You get our mailing list.", text(main, R.id.mailing_list_title));
        assertEquals("Favorite shopping day", text(main, R.id.custom_attr_title));
        assertEquals("Weekends", text(main, R.id.custom_attr_value));
        assertEquals("1.0", text(main, R.id.version));
        int[] rows = {R.id.edit_details, R.id.edit_email, R.id.edit_password, R.id.mailing_list_edit, R.id.custom_attr_edit};
        String[] sections = {"details", "email", "password", "mailing_list", "custom_attribute"};
        // The rows and sections arrays are paired by index. Each click must start the edit screen
        // with the matching "section" extra.
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(sections[i], awaitStarted(main, EditUserSettingsActivity.class).getStringExtra("section"));
        }
        EditUserSettingsActivity mailing = edit("mailing_list");
        // The mailing-list form hides the email field and shows its own copy.
        assertEquals(View.GONE, mailing.il_email.getVisibility());
        assertEquals("Get our weekly deals by email.", mailing.mailing_list_edit_copy.getText().toString());
    }

    @Test
    public void passwordAndEmailChangesAreChecked() {
        EditUserSettingsActivity password = edit("password");
        password.oldPassword.setText("wrong");
        password.newPassword.setText("newsecret");
        password.reenterPassword.setText("other");
        click(password.save);
        // A mismatched confirmation is caught on the field itself, before any request is made.
        assertEquals("The passwords are not the same", password.il_re_enter_password.getError().toString());
        password.reenterPassword.setText("newsecret");
        click(password.save);
        // With matching new passwords, the server rejects the wrong old password and the screen
        // shows a dialog. That dialog is dismissed before the next try.
        assertEquals("The old password is not correct", awaitDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        password.oldPassword.setText("secret1");
        click(password.save);
        await(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The correct old password finishes the screen with RESULT_OK, and the stub now holds the
        // new password.
        assertEquals("newsecret", ana.get("password").getAsString());

        EditUserSettingsActivity email = edit("email");
        email.email.setText("ana.cruz@example.com");
        email.reenterEmail.setText("ana@example.com");
        click(email.save);
        assertEquals("The emails are not the same", email.il_re_enter_email.getError().toString());
        // Mismatched emails only set a field error and leave the screen open.
        assertFalse(email.isFinishing());
    }

    @Test
    public void phoneValidationWithAWrongThenTheTextedCode() {
        MainActivity main = account();
        click(main.findViewById(R.id.validate_phone));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        typeInDialog("wrong");
        assertEquals("The code is not correct", awaitDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        click(main.findViewById(R.id.validate_phone));
        // The second attempt waits until the stub has recorded a texted code under the key "1"
        // before reading it.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() && api.phoneCodes.containsKey("1"));
        typeInDialog(api.phoneCodes.get("1"));
        // A correct code changes the phone row to show it is validated and hides the validate
        // button.
        await(() -> text(main, R.id.phone).equals("5551234567 (validated)"));
        assertEquals(View.GONE, main.findViewById(R.id.validate_phone).getVisibility());
    }

    private ActivityController<MyCardActivity> storeCard(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_store_card);
        // The card screen is built from the intent that MainActivity started, then the test waits
        // for its input field.
        ActivityController<MyCardActivity> card = Robolectric.buildActivity(MyCardActivity.class, awaitStarted(main, MyCardActivity.class)).setup();
        await(() -> card.get().findViewById(R.id.store_card) != null);
        return card;
    }

    @Test
    public void aStoreCardAddedChangedAndDeleted() {
        MainActivity main = account();
        MyCardActivity card = storeCard(main).get();
        click(card.findViewById(R.id.save));
        // Saving with an empty field shows a required error on the input layout.
        assertEquals("Store card is required", ((com.google.android.material.textfield.TextInputLayout) card.findViewById(R.id.input_layout_store_card)).getError().toString());
        ((EditText) card.findViewById(R.id.store_card)).setText("400011112222");
        click(card.findViewById(R.id.save));
        await(card::isFinishing);
        assertEquals("400011112222", ana.get("store_card_number").getAsString());

        // recreate destroys and rebuilds the screen, as happens on rotation. The saved number must
        // still show, and delete appears once a card exists.
        MyCardActivity change = storeCard(main).recreate().get(); // turned
        assertEquals("400011112222", ((EditText) change.findViewById(R.id.store_card)).getText().toString());
        assertEquals(View.VISIBLE, change.findViewById(R.id.delete).getVisibility());
        ((EditText) change.findViewById(R.id.store_card)).setText("400033334444");
        click(change.findViewById(R.id.save));
        await(change::isFinishing);
        assertEquals("400033334444", ana.get("store_card_number").getAsString());

        MyCardActivity delete = storeCard(main).get();
        click(delete.findViewById(R.id.delete));
        await(delete::isFinishing);
        // Deleting removes the key from the server data and also clears the number in the locally
        // stored user.
        assertFalse(ana.has("store_card_number"));
        assertNull(Preferences.getUserMeSessions(main).getStoreCardNumber());
        MyCardActivity none = storeCard(main).get();
        assertEquals("", ((EditText) none.findViewById(R.id.store_card)).getText().toString());
        // After the delete, a new card screen starts empty with the delete button hidden.
        assertEquals(View.GONE, none.findViewById(R.id.delete).getVisibility());
    }
}

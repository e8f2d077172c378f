/*
 * Robolectric tests of shopping lists, reorder, list details and the barcode scanners, run against
 * a stub ApiServer for a signed-in user. The helpers rows and text wait for a RecyclerView to
 * reach an expected item count and for its last row to be bound, and then read row texts. scan
 * hands a decoded barcode straight to the scanner view's private callback, so no camera is needed.
 * Tests move through the app by menu items, tab selection and clicks, build each started activity
 * from its captured intent, and check totals, dialogs, started intents and stored preferences.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velrivel.android.consumer.adapter.ListsAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.fragments.other.ScannerFragment;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.stub.ApiServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Ana's lists (Weekly groceries with 2 of the milk, and an empty Party list) and the scanners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ListsAndScannersTest {

    /**
     * Stub server; tests replace its lists, slow some of its answers, and read its data.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        TestSupport.signIn();
    }

    /**
     * Waits in two stages: first for the list to exist with an adapter holding count items, then
     * for the holder at count - 1 to be bound, so any row from 0 to count - 1 can be read
     * afterwards.
     */
    private static RecyclerView rows(Activity activity, int id, int count) {
        await(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count);
        RecyclerView list = activity.findViewById(id);
        await(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row view itself is the TextView, as in the section header rows.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    private MainActivity listsTab() {
        MainActivity main = TestSupport.mainScreen(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_lists);
        return main;
    }

    /** Hands the camera's callback a barcode, as the camera would on reading it. */
    private static void scan(Activity activity, String barcode) {
        // The callback field is private to the barcode view and is read by reflection, then called
        // as a decode would call it.
        DecoratedBarcodeView view = activity.findViewById(R.id.barcode_scanner);
        BarcodeCallback callback = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        // Only the text and format matter here; the raw bytes, result points and source image are
        // null.
        callback.barcodeResult(new BarcodeResult(new Result(barcode, null, null, BarcodeFormat.UPC_A), null));
    }

    @Test
    public void listsInSectionsCreatedBySignedInUsersOnly() {
        MainActivity main = listsTab();
        // Four rows: the "Active list" header, Weekly groceries, the "Other lists" header, and
        // Party.
        RecyclerView lists = rows(main, R.id.list, 4);
        assertEquals("Active list", text(lists, 0, 0));
        assertEquals("Weekly groceries", text(lists, 1, R.id.name));
        // The count is 1 for a list that holds 2 of one product, so it counts products rather than
        // units.
        assertEquals("1", text(lists, 1, R.id.qty));
        assertEquals("Other lists", text(lists, 2, 0));
        assertEquals("Party", text(lists, 3, R.id.name));

        shadowOf(main).clickMenuItem(R.id.action_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("BBQ");
        // Confirming the named list adds it as a fifth row.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        rows(main, R.id.list, 5);

        // The lists gone elsewhere, then a pull to refresh
        api.data.add("lists", new JsonArray());
        // The refresh listener is read from the layout's private mListener field, so a refresh can
        // be started without a swipe.
        SwipeRefreshLayout.OnRefreshListener refresh = TestSupport.listener(main.findViewById(R.id.swipe_container), "mListener");
        refresh.onRefresh();
        await(() -> main.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // An empty answer hides the list by removing its adapter and shows the empty view.
        assertNull(((RecyclerView) main.findViewById(R.id.list)).getAdapter());

        // No store: nothing loads or is created, and no progress stays on screen
        Preferences.deleteValue(main, "velrivel.USER_STORE");
        // With the user's store removed, a refresh or a confirmed create must leave no progress
        // dialog showing.
        refresh.onRefresh();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(main).clickMenuItem(R.id.action_add);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A lists adapter made empty and filled later takes a tap
        ListsAdapter later = new ListsAdapter();
        // A list built from JSON holding only an id and created_at, given to an adapter made with
        // no data; the test passes if the tap below throws nothing.
        later.updateDataSet(Collections.singletonList(VelrivelService.gson.fromJson("{\"id\":\"l9\",\"created_at\":\"2026-12-01 09:30:00\"}", ShoppingList.class)));
        ListsAdapter.CustomViewHolder row = later.onCreateViewHolder(new FrameLayout(main), 0);
        later.onBindViewHolder(row, 0);
        row.itemView.performClick();

        // As a guest, the add action shows a sign-in prompt instead of the create dialog.
        Preferences.setGuestLogin(main, true);
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals("Sign in to make your own lists.", awaitDialogMessage());
    }

    @Test
    public void reorderShowsListsWithItemsAndChecksOutTheTappedOne() {
        MainActivity main = TestSupport.mainScreen(null);
        shadowOf(main).clickMenuItem(R.id.action_reorder);
        // Reorder shows only lists that have items, so the empty Party list is left out.
        RecyclerView lists = rows(main, R.id.list, 1);
        assertEquals("Weekly groceries", text(lists, 0, R.id.name));
        click(lists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_checkout));
        Intent checkout = awaitStarted(main, CheckoutActivity.class);
        assertEquals("l1", ((ShoppingList) checkout.getParcelableExtra("list")).getId());
        // Checking out a list also makes it the active list.
        assertEquals("l1", Preferences.getActiveListId(main));

        // Refreshed twice on a slow network, then left: no late answer crashes the app
        Thread.UncaughtExceptionHandler crash = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions are collected instead of being thrown, so a crash from a late answer
        // can be asserted after the fact.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Pattern for request paths whose answers the stub delays.
        api.slow = ".*/lists.*";
        SwipeRefreshLayout.OnRefreshListener refresh = TestSupport.listener(main.findViewById(R.id.swipe_container), "mListener");
        refresh.onRefresh();
        refresh.onRefresh();
        // Leaves the screen while both slow refreshes are still pending; their answers then arrive
        // after it has gone.
        main.getSupportFragmentManager().popBackStack();
        TestSupport.settleSlowAnswers();
        // The original handler is restored before the assertion, so a failure does not leave the
        // collecting handler in place.
        Thread.currentThread().setUncaughtExceptionHandler(crash);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void listDetailsChangeAQuantity() {
        MainActivity main = listsTab();
        RecyclerView lists = rows(main, R.id.list, 4);
        // Position 1 is Weekly groceries, since position 0 is the header.
        click(lists.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = awaitStarted(main, ListDetailsActivity.class);
        assertTrue(intent.getBooleanExtra("from_lists_view", false));
        ListDetailsActivity details = Robolectric.buildActivity(ListDetailsActivity.class, intent).setup().get();
        RecyclerView items = rows(details, R.id.list_items, 1);
        // P190.00 for 2 of the item makes 95.00 each, so one more gives 3 x 95.00 = P285.00.
        await(() -> ((TextView) details.findViewById(R.id.total)).getText().toString().equals("P190.00"));
        assertEquals("2", text(items, 0, R.id.quantity));
        click(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.l_add_more));
        await(() -> ((TextView) details.findViewById(R.id.total)).getText().toString().equals("P285.00"));
        // RESULT_OK tells the caller that the list changed.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void scanningAddsToTheListAndOneClickPlacesTheOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // ScannerHolder is built with the camera permission already granted, so scanning starts
        // with no prompt.
        ScannerHolder holder = Robolectric.buildActivity(ScannerHolder.class).setup().get();
        TextView quantity = holder.findViewById(R.id.quantity);
        await(() -> quantity.getText().toString().equals("1 items"));
        scan(holder, "012345678905");
        await(() -> quantity.getText().toString().equals("2 items"));
        assertEquals("P220.00", ((TextView) holder.findViewById(R.id.total)).getText().toString());
        // A barcode no product has shows an error dialog and leaves the count as it was.
        scan(holder, "999");
        assertEquals("No product has the barcode 999", awaitDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // The one-click slot is filled by a later answer, so its text is awaited before checkout
        // is tapped.
        await(() -> ((TextView) holder.findViewById(R.id.one_click_slot)).getText().length() > 0);
        click(holder.findViewById(R.id.btn_one_click_checkout));
        assertTrue(awaitDialogMessage().startsWith("Thank you!"));
        holder.finish();
        // Finishing hands the lists back to the caller in the result intent.
        assertNotNull(shadowOf(holder).getResultIntent().getParcelableExtra("lists"));
    }

    @Test
    public void withoutTheCameraTheAppSettingsAreOffered() {
        ActivityController<ScannerHolder> controller = Robolectric.buildActivity(ScannerHolder.class, new Intent(RuntimeEnvironment.getApplication(),
                ScannerHolder.class).putExtra("fragment.shopping.lists", new ShoppingLists())).setup();
        // A holder built without the camera permission asks for it with request code 2.
        assertEquals(2, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        // Turned while the permission is asked, and again on the settings offer
        controller.recreate();
        // The denial is delivered to the recreated activity under the same request code, which
        // must then offer the app settings.
        controller.get().onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> controller.get().findViewById(R.id.button_1) != null);
        // Recreated again while the settings offer is showing; the offer must come back.
        ScannerHolder holder = controller.recreate().get();
        await(() -> holder.findViewById(R.id.button_1) != null);
        click(holder.findViewById(R.id.button_1));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(holder).getNextStartedActivity().getAction());
        holder.finish();
        assertNotNull(shadowOf(holder).getResultIntent().getParcelableExtra("lists"));
    }

    @Test
    public void scanOverTheMainScreenClosesAndScanAndGoScans() {
        MainActivity main = TestSupport.mainScreen(null);
        // Scan opens a ScannerFragment in the main content over the current tab, and l_close
        // removes it.
        shadowOf(main).clickMenuItem(R.id.action_scan);
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ScannerFragment);
        click(main.findViewById(R.id.l_close));
        await(() -> !(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ScannerFragment));

        shadowOf(main).clickMenuItem(R.id.action_scan_and_go);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, awaitStarted(main, ScannerActivity.class)).setup().get();
        TextView quantity = scanner.findViewById(R.id.quantity);
        await(() -> quantity.getText().toString().equals("1 items"));
        scan(scanner, "048001213487");
        // Starting from one item, the scan raises the list total to P285.00 before checkout.
        await(() -> ((TextView) scanner.findViewById(R.id.total)).getText().toString().equals("P285.00"));
        click(scanner.checkout);
        assertEquals("l1", ((ShoppingList) awaitStarted(scanner, CheckoutActivity.class).getParcelableExtra("list")).getId());
    }
}

/*
 * Exercises the Shop tab: department previews, a department's product grid, picking quantities
 * from a tooltip NumberPicker, product details with nutrition facts, search suggestions, filters
 * and sort, and favorites per store. Each test starts signed in against ApiServer. shop() selects
 * the tab and waits for ProductShowcaseFragment, and products() waits until the first fragment's
 * products_rv holds exactly the given number of items, so that number is also a check. Activities
 * the app starts are caught with awaitStarted and built by hand, and their results are returned
 * with receiveResult. Assertions check view text and server state in api.data or api.trackingHits.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.fragments.products.ProductShowcaseFragment;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.stub.ApiServer;

import okhttp3.ConnectionPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The Shop tab of a signed-in user (Ana, whose list at her store holds 2 of the milk). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ProductShowcaseTest {

    /**
     * Server for this test; data holds the seeded lists that tests change or inspect, and
     * trackingHits records tracking calls.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        TestSupport.signIn();
    }

    private static RecyclerView products(FragmentActivity activity, int count) {
        // Uses the activity's first fragment, which is the shop fragment on the main screen and
        // the results fragment in ProductSearchResultsActivity; the same list shows departments
        // first and a product grid after a department is tapped.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.products_rv);
        // The count must match exactly, so products(main, 3) means three departments before a tap
        // and three products after one.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Unlike the orders test, this wait does not require the row to be visible.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks the value in the quantity tooltip, as a user scrolls the picker and taps it. */
    private static void pick(View row, int value) {
        click(row.findViewById(R.id.quantity));
        // The quantity tap opens a popup whose content view has the NumberPicker as its first
        // child; the latest popup is taken from the application's shadow.
        NumberPicker picker = (NumberPicker) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
        // NumberPicker.setValue does not notify listeners, so the private listener is called
        // directly with the current and new values, followed by a tap to confirm.
        listener.onValueChange(picker, picker.getValue(), value);
        click(picker);
    }

    private MainActivity shop() {
        MainActivity main = TestSupport.mainScreen(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_shop);
        // The fragment swap after the tab change is asynchronous.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ProductShowcaseFragment);
        return main;
    }

    @Test
    public void browseADepartmentPickQuantitiesInTheGridAndOpenAProduct() {
        MainActivity main = shop();
        RecyclerView departments = products(main, 3);
        assertEquals("Produce", text(row(departments, 0), R.id.department_name));
        // The third department has no products, so its preview holds a single "No products yet"
        // text.
        await(() -> ((ViewGroup) row(departments, 2).findViewById(R.id.department_products)).getChildCount() == 1);
        assertEquals("No products yet", ((TextView) ((ViewGroup) row(departments, 2).findViewById(R.id.department_products)).getChildAt(0)).getText().toString());

        click(row(departments, 0));
        RecyclerView grid = products(main, 3);
        View bananas = row(grid, 0);
        assertEquals("Bananas", text(bananas, R.id.name));
        // Showing bananas sends an impression for p1 to tracking.
        await(() -> api.trackingHits.contains("impression:p1"));

        click(bananas.findViewById(R.id.add));
        await(() -> row(grid, 0).findViewById(R.id.quantity).getVisibility() == View.VISIBLE);
        // One tap on add puts 0.5 on the list.
        assertEquals("On your list: 0.5", text(row(grid, 0), R.id.quantity));
        // The picker value is not always the quantity: for bananas value 4 shows 2, while for milk
        // value 5 shows 5; value 0 removes the item.
        pick(row(grid, 0), 4);
        await(() -> text(row(grid, 0), R.id.quantity).equals("On your list: 2"));
        pick(row(grid, 0), 0);
        await(() -> row(grid, 0).findViewById(R.id.add).getVisibility() == View.VISIBLE);

        click(row(grid, 0));
        // Opening a product logs a click hit for it.
        await(() -> api.trackingHits.contains("click:p1"));
        ConnectionPool pool = VelrivelApplication.httpClient.connectionPool();
        // If a tracking response body stayed open, a connection would stay busy and this wait
        // would not succeed.
        await(() -> pool.idleConnectionCount() == pool.connectionCount()); // the tracking answers closed
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, awaitStarted(main, ProductDetailActivity.class)).setup().get();
        await(() -> detail.findViewById(R.id.l_nutrients) != null);
        assertEquals("Sweet Lakatan bananas", text(detail.getWindow().getDecorView(), R.id.description));
        click(detail.findViewById(R.id.add));
        await(() -> text(detail.getWindow().getDecorView(), R.id.quantity).equals("0.5"));
        // Changing the quantity on the detail screen sets RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void openedForAnOrderTheQuantityIsTheOrders() {
        // Minimal JSON with only ids and a name; the detail screen loads the rest itself.
        Order order = VelrivelService.gson.fromJson("{\"id\":\"o1\"}", Order.class);
        Product milk = VelrivelService.gson.fromJson("{\"id\":\"p4\",\"name\":\"Fresh Milk, Whole\"}", Product.class);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra("product", milk).putExtra("order", order)).setup().get();
        // Opened with an order, the screen shows milk's quantity in o1 (1) instead of the list's
        // 2, and more and less edit the order.
        await(() -> text(detail.getWindow().getDecorView(), R.id.quantity).equals("1"));
        click(detail.findViewById(R.id.more));
        await(() -> text(detail.getWindow().getDecorView(), R.id.quantity).equals("2"));
        click(detail.findViewById(R.id.less));
        await(() -> text(detail.getWindow().getDecorView(), R.id.quantity).equals("1"));
        click(detail.findViewById(R.id.less));
        // Going below 1 removes the item from the order, so order_items is empty and the add
        // button returns.
        await(() -> detail.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        assertTrue(api.data.getAsJsonArray("order_items").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void nutritionRows() {
        JsonObject nutrition = api.data.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("nutritions").get(0).getAsJsonObject();
        // Nulls two fields of the first product's first nutrition entry before the screen loads,
        // so the layout must cope with missing values.
        nutrition.add("cholesterol_per_serving", JsonNull.INSTANCE);
        nutrition.add("serving_size", JsonNull.INSTANCE);
        MainActivity main = shop();
        click(row(products(main, 3), 0));
        // The first tap opens the department and the second opens its first product.
        click(row(products(main, 3), 0));
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, awaitStarted(main, ProductDetailActivity.class)).setup();
        await(() -> controller.get().findViewById(R.id.l_nutrients) != null);
        // recreate() destroys and rebuilds the activity as a rotation would, and the rebuilt
        // screen must fill the nutrition facts again.
        ProductDetailActivity detail = controller.recreate().get(); // turned
        await(() -> detail.findViewById(R.id.l_nutrients) != null);
        // A null serving size shows as empty text.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.serving_size));
        LinearLayout core = detail.findViewById(R.id.l_nutrients);
        assertEquals(9, core.getChildCount());
        assertEquals("5 Servings per Container", text(detail.getWindow().getDecorView(), R.id.servings_per_container));
        View saturated = core.getChildAt(1);
        // The saturated row is indented in italics and shows no daily-value percentage.
        assertEquals(Typeface.ITALIC, ((TextView) saturated.findViewById(R.id.nutrition_name)).getTypeface().getStyle());
        assertEquals(View.GONE, saturated.findViewById(R.id.nutrition_dvp).getVisibility());
        assertEquals("11%", text(core.getChildAt(6), R.id.nutrition_dvp));
        assertEquals("0%", text(core.getChildAt(3), R.id.nutrition_dvp));
        assertEquals("mg", text(core.getChildAt(4), R.id.nutrition_uom));
        LinearLayout optional = detail.findViewById(R.id.l_extra_nutrients);
        // Nutrients outside the core list go to the extra section; here there is only one.
        assertEquals(1, optional.getChildCount());
        assertEquals("Vitamin c", text(optional.getChildAt(0), R.id.nutrition_name));
        assertEquals(View.GONE, detail.findViewById(R.id.warning).getVisibility());
    }

    @Test
    public void aSuggestionOpensItsResultsWherePickingInTheListChangesTheQuantity() {
        MainActivity main = shop();
        products(main, 3);
        ProductShowcaseFragment shop = (ProductShowcaseFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((TextView) shop.requireView().findViewById(R.id.searchField)).setText("milk");
        LinearLayout suggestions = shop.requireView().findViewById(R.id.l_suggestions);
        // Typing fills the suggestion list without a search action; "milk" gives two suggestions.
        await(() -> suggestions.getChildCount() == 2);
        assertEquals("Fresh Milk, Whole", ((TextView) suggestions.getChildAt(0)).getText().toString());
        click(suggestions.getChildAt(0));
        Intent search = awaitStarted(main, ProductSearchResultsActivity.class);
        // The suggestion name is passed on without its comma ("Fresh Milk, Whole" becomes "Fresh
        // Milk Whole"), and no department is set.
        assertEquals("Fresh Milk Whole", search.getStringExtra("search.products.suggestion.item.name"));
        assertNull(search.getSerializableExtra("department"));

        ProductSearchResultsActivity results = Robolectric.buildActivity(ProductSearchResultsActivity.class, search).setup().get();
        RecyclerView list = products(results, 1);
        // Results show the list quantity already saved (2 of milk).
        assertEquals("On your list: 2", text(row(list, 0), R.id.quantity));
        pick(row(list, 0), 5);
        await(() -> text(row(list, 0), R.id.quantity).equals("On your list: 5"));
        pick(row(list, 0), 0);
        await(() -> row(list, 0).findViewById(R.id.add).getVisibility() == View.VISIBLE);
        // Picking 0 removes the item from the list on the server.
        assertTrue(api.data.getAsJsonArray("list_items").isEmpty());
    }

    @Test
    public void filtersAndSortChangeTheResults() {
        MainActivity main = shop();
        click(row(products(main, 3), 0));
        RecyclerView grid = products(main, 3);
        ProductShowcaseFragment produce = (ProductShowcaseFragment) main.getSupportFragmentManager().getFragments().get(0);
        click(produce.requireView().findViewById(R.id.l_filters));
        Intent filtersIntent = awaitStarted(main, FiltersActivity.class);
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, filtersIntent).setup().get();
        // Waits for the two shelf tags loaded from the server before choosing one.
        await(() -> filters.l_shelf_tags.getChildCount() == 2);
        ((CheckBox) filters.l_shelf_tags.getChildAt(1)).setChecked(true);
        ((RadioButton) filters.radioSort.getChildAt(3)).setChecked(true);
        click(filters.apply);
        // The filter result is handed back by hand; with the second tag and the price sort the
        // grid shrinks to two items, Apples before Carrots.
        shadowOf(main).receiveResult(filtersIntent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        await(() -> grid.getAdapter().getItemCount() == 2 && text(row(grid, 0), R.id.name).equals("Apples"));
        assertEquals("Carrots", text(row(grid, 1), R.id.name));
        assertEquals("Price: high to low", ((TextView) produce.requireView().findViewById(R.id.sort)).getText().toString());

        click(produce.requireView().findViewById(R.id.l_sort));
        Intent againIntent = awaitStarted(main, FiltersActivity.class);
        FiltersActivity again = Robolectric.buildActivity(FiltersActivity.class, againIntent).setup().get();
        await(() -> again.l_shelf_tags.getChildCount() == 2);
        // Reopening through the sort control shows the saved tag and sort still checked.
        assertTrue(((CheckBox) again.l_shelf_tags.getChildAt(1)).isChecked());
        assertTrue(((RadioButton) again.radioSort.getChildAt(3)).isChecked());
        click(again.clear);
        again.storeSpecials.setChecked(true);
        click(again.apply);
        shadowOf(main).receiveResult(againIntent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        View noProducts = produce.requireView().findViewById(R.id.no_products);
        // Store specials alone match nothing here, so the empty view appears.
        await(() -> noProducts.getVisibility() == View.VISIBLE);
        click(noProducts);
        // Tapping the empty view brings back all three products.
        await(() -> grid.getAdapter().getItemCount() == 3);

        click(produce.requireView().findViewById(R.id.searchDepartment));
        // The department picker is a second child fragment of the shop fragment.
        await(() -> produce.getChildFragmentManager().getFragments().size() == 2);
        ViewGroup sheet = (ViewGroup) ((ViewGroup) produce.getChildFragmentManager().getFragments().get(1).requireView()).getChildAt(0);
        // The sheet's fourth child is the Dairy entry.
        assertEquals("Dairy", ((TextView) sheet.getChildAt(3)).getText().toString());
        click(sheet.getChildAt(3));
        // Picking Dairy loads its two products into the grid and puts the department name in the
        // picker field.
        await(() -> grid.getAdapter().getItemCount() == 2 && text(row(grid, 1), R.id.name).equals("Milk Tea"));
        assertEquals("Dairy", ((TextView) produce.requireView().findViewById(R.id.searchDepartment)).getText().toString());
    }

    @Test
    public void aDepartmentPickedWhileThePreviewsLoad() {
        // Holds back requests whose URL contains limit=4, the loads that are still pending when
        // the department is picked.
        api.slow = ".*limit=4.*";
        MainActivity main = shop();
        products(main, 3);
        ProductShowcaseFragment shop = (ProductShowcaseFragment) main.getSupportFragmentManager().getFragments().get(0);
        click(shop.requireView().findViewById(R.id.searchDepartment));
        await(() -> shop.getChildFragmentManager().getFragments().size() == 2);
        click(((ViewGroup) ((ViewGroup) shop.getChildFragmentManager().getFragments().get(1).requireView()).getChildAt(0)).getChildAt(3));
        RecyclerView grid = products(main, 2);
        // Releasing the held answers after the pick must not replace the Dairy grid.
        TestSupport.settleSlowAnswers();
        assertEquals("Milk Tea", text(row(grid, 1), R.id.name));
    }

    @Test
    public void favoritesOfTheStoreAndOfAnotherOnePicked() {
        MainActivity main = shop();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, awaitStarted(main, FavoritesActivity.class)).setup().get();
        RecyclerView list = favorites.findViewById(R.id.favorites_rv);
        // Favorites for the current store: two items, Apples first.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Apples", text(row(list, 0), R.id.name));
        assertEquals("WalterMart Makati", favorites.location_title.getText().toString());

        click(favorites.main_toolbar_layout);
        Intent locationsIntent = awaitStarted(favorites, LocationsActivity.class);
        LocationsActivity locations = Robolectric.buildActivity(LocationsActivity.class, locationsIntent).setup().get();
        // The calling activity is set so that LocationsActivity sees it was opened for a result
        // and finishes after a store is set.
        shadowOf(locations).setCallingActivity(favorites.getComponentName());
        RecyclerView stores = locations.findViewById(R.id.stores_list);
        await(() -> stores.getAdapter().getItemCount() == 3);
        click(row(stores, 1).findViewById(R.id.set_store));
        assertTrue(locations.isFinishing());
        // Only the result code is passed back; favorites reload for the second store, leaving one
        // item.
        shadowOf(favorites).receiveResult(locationsIntent, shadowOf(locations).getResultCode(), null);
        await(() -> list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.name).equals("Milk Tea"));
        assertEquals("WalterMart North Edsa", favorites.location_title.getText().toString());
    }
}

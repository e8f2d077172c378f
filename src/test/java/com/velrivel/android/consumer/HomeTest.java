/*
 * Robolectric tests of the Home and Offers tabs of MainActivity and of SpotProductsActivity, run
 * against a stub ApiServer whose JSON data each test edits before or during the run. setUp creates
 * the stub, adds a site banner to one store configuration and signs in, in that order, so every
 * screen built afterwards sees both. Each test builds a screen, waits with await for asynchronous
 * loading, then acts through click, menu and tab selection, or a refresh listener read by
 * reflection. It then checks views, the extras of started intents, the stub's recorded tracking
 * hits, or the stub's changed data.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrivel.android.consumer.fragments.offers.InStoreOffersFragment;
import com.velrivel.android.consumer.model.departments.Department;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.stub.ApiServer;

import java.util.Arrays;
import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The Home and Offers tabs, banner ads and their spot products, for Ana (signed in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class HomeTest {

    /**
     * Stub server state: tests read and edit api.data as Gson JSON and read api.trackingHits to
     * see which banner impressions and clicks reached it.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        // The asterisks must not reach the screen: the banner test expects the plain text "Free
        // delivery today" for this value.
        api.data.getAsJsonObject("configurations").getAsJsonObject("waltermart").addProperty("site_banner", "Free delivery **today**");
        TestSupport.signIn();
    }

    @Test
    public void theReadyOrdersCheckInCardUntilNoOrderIsReady() {
        // The card only appears once the orders answer arrives, so its visibility is awaited
        // before its texts are read.
        MainActivity main = TestSupport.mainScreen(null);
        View card = main.findViewById(R.id.order_checkin);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Order o1: Ready for pickup", ((TextView) main.findViewById(R.id.checkin_title)).getText().toString());
        assertEquals("WalterMart Makati", ((TextView) card.findViewById(R.id.store_name)).getText().toString());
        Button checkIn = main.findViewById(R.id.check_in);
        click(checkIn);
        // A disabled button marks the end of the check-in round trip, and the stub's order then
        // carries checked_in_at, which shows the request reached the server.
        await(() -> !checkIn.isEnabled());
        assertEquals("Checked in", checkIn.getText().toString());
        assertTrue(api.data.getAsJsonArray("orders").get(0).getAsJsonObject().has("checked_in_at"));

        // Completing the order on the stub and calling the layout's own refresh listener acts like
        // a pull to refresh without a touch gesture.
        api.data.getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("status", "completed");
        SwipeRefreshLayout refresh = main.findViewById(R.id.l_swipe_refresh);
        TestSupport.<SwipeRefreshLayout.OnRefreshListener>listener(refresh, "mListener").onRefresh();
        // Both must be GONE: the card for the order that is no longer ready, and the progress bar,
        // which shows the refresh finished rather than stalled.
        await(() -> card.getVisibility() == View.GONE && main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
    }

    @Test
    public void bannerAdsAreTrackedAndOpenTheirProducts() {
        // Gives one spot product a sale price, so a row shows sale styling that the later rebind
        // must clear.
        api.data.getAsJsonArray("products").get(5).getAsJsonObject().addProperty("sale_price", "P70.00");
        MainActivity main = TestSupport.mainScreen(null);
        // The banner layout is null until its fragment is inflated, so the null check comes before
        // the visibility check.
        await(() -> main.findViewById(R.id.l_banner_ad) != null && main.findViewById(R.id.l_banner_ad).getVisibility() == View.VISIBLE);
        ViewPager pager = main.findViewById(R.id.slider_view_pager1);
        assertEquals(2, pager.getAdapter().getCount());
        // Each of the two banners logs an impression as soon as the pager shows them, before any
        // tap.
        await(() -> api.trackingHits.containsAll(Arrays.asList("impression:b1", "impression:b2")));
        // Both pages must be attached as pager children before child 0 can be clicked.
        await(() -> pager.getChildCount() == 2);
        click(pager.getChildAt(0));
        // The first banner opens its products with their ids, its list id and the list count, and
        // it also logs a click hit.
        Intent spot = awaitStarted(main, SpotProductsActivity.class);
        assertEquals(Arrays.asList("p1", "p6"), spot.getStringArrayListExtra("productIds"));
        assertEquals("l1", spot.getStringExtra("list_id"));
        assertEquals(2, spot.getIntExtra("listCount", 0));
        await(() -> api.trackingHits.contains("click:b1"));

        // Robolectric records the started intent but does not launch it, so the test builds the
        // activity from that intent.
        SpotProductsActivity products = Robolectric.buildActivity(SpotProductsActivity.class, spot).setup().get();
        RecyclerView list = products.findViewById(R.id.spot_products);
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        View bananas = list.findViewHolderForAdapterPosition(0).itemView;
        click(bananas.findViewById(R.id.l_add));
        // From the bananas row: the first tap on add shows 0.5, add-more raises it to 1, subtract
        // lowers it to 0.5, and remove brings the add button back.
        await(() -> quantity(list).equals("0.5"));
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.l_remove).getVisibility());
        // The row is fetched again after each change rather than kept, since the adapter may
        // rebind or replace the holder.
        click(row(list).findViewById(R.id.l_add_more));
        await(() -> quantity(list).equals("1"));
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.l_subtract).getVisibility());
        click(row(list).findViewById(R.id.l_subtract));
        await(() -> quantity(list).equals("0.5"));
        click(row(list).findViewById(R.id.l_remove));
        await(() -> row(list).findViewById(R.id.l_add).getVisibility() == View.VISIBLE);
        // Bananas, not on sale, in the row that showed Milk Tea's sale price
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        // Rebinding the bananas, which are not on sale, into the holder that showed the sale price
        // must reset the price colour to gray rather than keep the old one.
        assertEquals(Theme.grayDarkerColor, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.price)).getCurrentTextColor());

        // The banner's timer stops when Home is left
        Timer timer = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.main_content)
                .getChildFragmentManager().findFragmentById(R.id.banner_home), "timer");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_offers);
        // The timer is read before the tab changes, and its cancellation is checked only once
        // Offers has replaced Home in main_content.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof InStoreOffersFragment);
        assertTrue(TestSupport.cancelled(timer));
    }

    /**
     * Always the first spot row, the bananas; it fails with a NullPointerException if that row is
     * not laid out.
     */
    private static View row(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Returns "" while the action menu is hidden, so a quantity is only read from a row that is
     * showing one.
     */
    private static String quantity(RecyclerView list) {
        View row = row(list);
        return row.findViewById(R.id.action_menu).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(R.id.quantity)).getText().toString() : "";
    }

    @Test
    public void noBannerWhenTheAdsFailAndTheSiteBanner() {
        // Without banner_ads in the stub data the ads request fails.
        api.data.remove("banner_ads");
        MainActivity main = TestSupport.mainScreen(null);
        TextView siteBanner = main.findViewById(R.id.site_banner);
        assertEquals("Free delivery today", siteBanner.getText().toString());
        // Lets pending work finish, so the hidden banner is checked after the failed ads request
        // rather than before it.
        TestSupport.settle();
        assertEquals(View.GONE, main.findViewById(R.id.l_banner_ad).getVisibility());
    }

    @Test
    public void searchFromHomeWithDepartmentSuggestionsAndRecentSearches() {
        MainActivity main = TestSupport.mainScreen(null);
        AutoCompleteTextView search = main.findViewById(R.id.searchField);
        // "dai" yields exactly one suggestion, the Dairy department, which opens search results
        // for that department.
        search.setText("dai");
        LinearLayout suggestions = main.findViewById(R.id.l_suggestions);
        await(() -> suggestions.getChildCount() == 1);
        click(suggestions.getChildAt(0));
        Intent dairy = awaitStarted(main, ProductSearchResultsActivity.class);
        assertEquals("Dairy", ((Department) dairy.getSerializableExtra("department")).getName());

        search.setText("milk");
        // The keyboard's search action on typed text opens results for that text and records it as
        // a recent search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("milk", awaitStarted(main, ProductSearchResultsActivity.class).getStringExtra("search.products.suggestion.item.name"));
        // Only "milk" is recorded, so the tap on the department suggestion did not add to recent
        // searches.
        assertEquals(Arrays.asList("milk"), Preferences.getRecentSearches(main));
    }

    @Test
    public void offersForAUserAndForAGuest() {
        MainActivity main = TestSupport.mainScreen(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_offers);
        await(() -> main.findViewById(R.id.offers_view) != null);
        RecyclerView offers = main.findViewById(R.id.offers_view);
        await(() -> offers.getAdapter().getItemCount() == 2 && offers.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bread: buy 1, take 1", ((TextView) offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // Setting the guest flag and then leaving Offers and coming back makes the tab load again
        // as a guest, which shows no offers.
        Preferences.setGuestLogin(main, true);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_home);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_offers);
        await(() -> main.findViewById(R.id.no_results) != null && main.findViewById(R.id.no_results).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.offers_view)).getAdapter().getItemCount());
    }
}

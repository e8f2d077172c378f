/*
 * Shows a paged banner of ads for a store and zone, auto-scrolls it, and opens a product list when
 * a tapped ad carries product ids. newInstance stores the list, store and zone in fields, and
 * onCreateView binds the views and then calls init, which requests the ads. When items arrive,
 * init builds the pager adapter with tap and impression listeners and starts a Timer that posts
 * page changes through a Handler. onDestroyView unsubscribes the call, cancels the timer and
 * unbinds, and onDestroy unsubscribes again if the call is still active.
 */
package com.velrivel.android.consumer.fragments.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.SpotProductsActivity;
import com.velrivel.android.consumer.adapter.BannerAdsPagerAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.indicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;

public class BannerAdsFragment extends Fragment {

  @BindView(R.id.l_banner_ad) LinearLayout l_banner_ad;
  ViewPager sliderViewPager;

  /**
   * Held so that onDestroyView and onDestroy can cancel the pending banner request.
   */
  private Subscription subscriptionCall;
  /**
   * Once set, the pager refers to the adapter strongly; this field refers to it only weakly.
   */
  private WeakReference<BannerAdsPagerAdapter> bannerAdsAdapter;
  private CirclePageIndicator viewIndicator;
  private WeakReference<Context> mContext;

  private View rootView;
  private Unbinder unbinder;

  // Auto scroll
  Timer timer;

  /**
   * The index of the next page to show, shared between the auto-scroll runnable and the error
   * path.
   */
  int currentPage = 0;

  /**
   * The first scroll happens 1 s after scheduling, and later scrolls happen every 6 s.
   */
  final long DELAY_MS = 1000;      //delay in milliseconds before task is to be executed
  final long PERIOD_MS = 6000;

  private ShoppingLists shoppingLists;
  private static final int SPOT_PRODUCTS_CODE = 1;
  private String storeId;
  private String zone;

  public BannerAdsFragment() {}

  /**
   * The values are kept in plain fields, not a Bundle, and init reads them when the view is
   * created.
   */
  public static BannerAdsFragment newInstance(ShoppingLists shoppingLists, String storeId, String zone) {
    BannerAdsFragment fragment = new BannerAdsFragment();
    fragment.shoppingLists = shoppingLists;
    fragment.storeId = storeId;
    fragment.zone = zone;

    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Only a weak reference to the activity is kept. init and the tap listener read it through
    // get().
    mContext = new WeakReference<>(getActivity());
    rootView = inflater.inflate(R.layout.fragment_banner_ads, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    sliderViewPager = rootView.findViewById(R.id.slider_view_pager1);
    viewIndicator = rootView.findViewById(R.id.indicator1);

    init();

    return rootView;
  }

  public void init() {
    Params<String, String> params = new Params<>(mContext.get());
    // A null store id is sent as "", and zone is passed as given.
    params.put("store_id", (storeId == null) ? "" : storeId);
    params.put("zone_type", zone);

    subscriptionCall = VelrivelService.service(VelrivelServiceProducts.getBannerAds(mContext.get(), params), response -> {
      // Every check here must hold before the adapter is built, so an empty items array leaves the
      // banner unchanged and does not start a timer.
      if(response != null && response.has("items") && response.get("items") != null &&  response.get("items").getAsJsonArray() != null && response.get("items").getAsJsonArray().size() > 0) {
        // The first listener handles ad taps, and the second reports media tracking.
        bannerAdsAdapter = new WeakReference<>(new BannerAdsPagerAdapter(getActivity(), response.get("items").getAsJsonArray(), (spotJson) -> {
          // track listener
          if (spotJson != null && spotJson.has("interaction_track_url")) {
            // The tap is tracked first, even if the ad has no product ids to open.
            DataHelper.trackUrl(spotJson.get("interaction_track_url").getAsString());
          }

          // handle listener
          if (spotJson != null && spotJson.has("config") && spotJson.get("config").isJsonObject() && spotJson.get("config").getAsJsonObject() != null
              && spotJson.get("config").getAsJsonObject().has("product_ids") && spotJson.get("config").getAsJsonObject().get("product_ids").isJsonArray() && spotJson.get("config").getAsJsonObject().get("product_ids").getAsJsonArray() != null
              && spotJson.get("config").getAsJsonObject().get("product_ids").getAsJsonArray().size() > 0) {

            // Null entries in product_ids are skipped, so [a, null, b] gives the list [a, b].
            ArrayList<String> productIds = new ArrayList<>();
            for (int j = 0; j < spotJson.get("config").getAsJsonObject().get("product_ids").getAsJsonArray().size(); j++) {
              if (spotJson.get("config").getAsJsonObject().get("product_ids").getAsJsonArray().get(j) != null) {
                productIds.add(spotJson.get("config").getAsJsonObject().get("product_ids").getAsJsonArray().get(j).getAsString());
              }
            }
            Intent intent = new Intent(mContext.get(), SpotProductsActivity.class);
            intent.putStringArrayListExtra("productIds", productIds);
            // list_id and listCount come from the first shopping list item; with no lists or no
            // items, they are "" and 0.
            intent.putExtra("list_id", shoppingLists != null && shoppingLists.getItems() != null && shoppingLists.getItems().size() > 0 && shoppingLists.getItems().get(0) != null ? shoppingLists.getItems().get(0).getId() : "");
            intent.putExtra("listCount", shoppingLists != null && shoppingLists.getItems() != null && shoppingLists.getItems().size() > 0 && shoppingLists.getItems().get(0) != null ? shoppingLists.getItems().get(0).getItemQuantityTotal().intValue() : 0);
            startActivityForResult(intent, SPOT_PRODUCTS_CODE);
          }
          // end handle listener
        }, (mediaJson) -> {
          // track listener
          if(mediaJson != null && mediaJson.has("track_url")) {
            // Media items report their track_url when one is present.
            DataHelper.trackUrl(mediaJson.get("track_url").getAsString());
          }
        }));
        sliderViewPager.setAdapter(bannerAdsAdapter.get());
        // The limit equals the number of items, so every banner page stays loaded.
        sliderViewPager.setOffscreenPageLimit(response.get("items").getAsJsonArray().size());
        viewIndicator.setViewPager(sliderViewPager);

        if (l_banner_ad != null) {
          currentPage = 0;

          // The Timer runs on its own thread, so each tick is posted to this Handler, which runs
          // on the thread that created it.
          final Handler handler = new Handler();
          final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
              // With 3 items, ticks show pages 0, 1, 2, 0, 1, and so on. The first tick reselects
              // page 0, so the first visible move comes one period later.
              if (currentPage == response.get("items").getAsJsonArray().size()) {
                currentPage = 0;
              }
              sliderViewPager.setCurrentItem(currentPage++, true);
            }
          };

          // Cancelling any earlier timer keeps repeated init calls from running two scroll loops
          // at once.
          if (timer != null) {
            timer.cancel();
            timer.purge();
          }

          timer = new Timer();

          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              handler.post(updateRunnable);
            }
          },DELAY_MS, PERIOD_MS);
        }
        // The banner becomes visible only after items have arrived, and the error path below hides
        // it.
        l_banner_ad.setVisibility(View.VISIBLE);
      }
    }, throwable -> {
      // On a failed request the banner is hidden and the page index is reset, so a later
      // successful load starts at page 0.
      if (l_banner_ad != null) {
        l_banner_ad.setVisibility(View.GONE);
      }
      currentPage = 0;
      Log.w("com.velrivel.android", "Error occured while trying to load banner ads");
    });
  }

  public void prepareViewTheme() { }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // This matters when the view was never destroyed first; otherwise onDestroyView has already
    // cancelled the call.
    if (subscriptionCall != null && !subscriptionCall.isUnsubscribed()) {
      subscriptionCall.unsubscribe();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The call is unsubscribed here so that its callback does not touch views after unbind. The
    // check in onDestroy then finds it already unsubscribed. The timer stops with the views; a
    // new view starts another.
    if (subscriptionCall != null && !subscriptionCall.isUnsubscribed()) {
      subscriptionCall.unsubscribe();
    }
    if (timer != null) {
      timer.cancel();
    }
    unbinder.unbind();
  }
}

/*
 * ButterKnife-style binder for HomeFragment. The constructor resolves each required view by id and
 * stores it in the matching fragment field. Among them are the slider, the banners, the search
 * box, the check-in panel and several RecyclerViews for suggestions, recent items, variants,
 * departments and "did you mean" results. Only the searchDepartment view gets a click handler, a
 * debounced listener that calls onSearchDepartmentClick(). unbind sets every field to null and
 * removes that one listener, and it can run only once per binding.
 */
package com.velrivel.android.consumer.fragments.products;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Only this view has a listener, so it is the only one kept for detaching in unbind.
   */
  private View searchDepartmentClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view's class does not match. The order of
    // assignments does not matter, because they are independent.
    target.l_slider = Utils.findRequiredViewAsType(source, R.id.l_slider, "field 'l_slider'", LinearLayout.class);
    target.site_banner = Utils.findRequiredViewAsType(source, R.id.site_banner, "field 'site_banner'", TextView.class);
    // The progressbar field is bound as a LinearLayout, while pb_loading_indicator below is the
    // actual ProgressBar.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", LinearLayout.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", AutoCompleteTextView.class);
    // The view is found once, so it can be cast to TextView for the field and also receive the
    // click handler.
    view = Utils.findRequiredView(source, R.id.searchDepartment, "field 'searchDepartment' and method 'onSearchDepartmentClick'");
    target.searchDepartment = Utils.castView(view, R.id.searchDepartment, "field 'searchDepartment'", TextView.class);
    searchDepartmentClickView = view;
    // Repeated taps that arrive before the first is handled are ignored, so the department search
    // opens once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchDepartmentClick();
      }
    });
    target.pb_loading_indicator = Utils.findRequiredViewAsType(source, R.id.pb_loading_indicator, "field 'pb_loading_indicator'", ProgressBar.class);
    target.l_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.l_swipe_refresh, "field 'l_swipe_refresh'", SwipeRefreshLayout.class);
    target.order_checkin = Utils.findRequiredViewAsType(source, R.id.order_checkin, "field 'order_checkin'", RelativeLayout.class);
    // The field name differs from the layout id here: id check_in is stored as checkinBtn.
    target.checkinBtn = Utils.findRequiredViewAsType(source, R.id.check_in, "field 'checkinBtn'", Button.class);
    // Id store_name is stored as checkin_storeName; the quoted text uses the field name so that
    // errors point at the Java side.
    target.checkin_storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'checkin_storeName'", TextView.class);
    target.checkin_title = Utils.findRequiredViewAsType(source, R.id.checkin_title, "field 'checkin_title'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", LinearLayout.class);
    target.l_search_suggestions = Utils.findRequiredViewAsType(source, R.id.l_search_suggestions, "field 'l_search_suggestions'", LinearLayout.class);
    target.l_suggestions = Utils.findRequiredViewAsType(source, R.id.l_suggestions, "field 'l_suggestions'", LinearLayout.class);
    // The id and the field are spelled differently here, suggestons_rv and suggestions_rv;
    // renaming either one means changing this lookup.
    target.suggestions_rv = Utils.findRequiredViewAsType(source, R.id.suggestons_rv, "field 'suggestions_rv'", RecyclerView.class);
    target.recent_rv = Utils.findRequiredViewAsType(source, R.id.recent_rv, "field 'recent_rv'", RecyclerView.class);
    target.variants_rv = Utils.findRequiredViewAsType(source, R.id.variants_rv, "field 'variants_rv'", RecyclerView.class);
    target.suggestions_departments_rv = Utils.findRequiredViewAsType(source, R.id.suggestions_departments_rv, "field 'suggestions_departments_rv'", RecyclerView.class);
    target.l_search_did_you_mean = Utils.findRequiredViewAsType(source, R.id.l_search_did_you_mean, "field 'l_search_did_you_mean'", LinearLayout.class);
    target.did_you_mean_rv = Utils.findRequiredViewAsType(source, R.id.did_you_mean_rv, "field 'did_you_mean_rv'", RecyclerView.class);
    target.l_variants = Utils.findRequiredViewAsType(source, R.id.l_variants, "field 'l_variants'", LinearLayout.class);
    target.l_recent = Utils.findRequiredViewAsType(source, R.id.l_recent, "field 'l_recent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target before the fields means a second unbind throws rather than nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_slider = null;
    target.site_banner = null;
    target.progressbar = null;
    target.searchField = null;
    target.searchDepartment = null;
    target.pb_loading_indicator = null;
    target.l_swipe_refresh = null;
    target.order_checkin = null;
    target.checkinBtn = null;
    target.checkin_storeName = null;
    target.checkin_title = null;
    target.searchLayout = null;
    target.banner_home = null;
    target.l_search_suggestions = null;
    target.l_suggestions = null;
    target.suggestions_rv = null;
    target.recent_rv = null;
    target.variants_rv = null;
    target.suggestions_departments_rv = null;
    target.l_search_did_you_mean = null;
    target.did_you_mean_rv = null;
    target.l_variants = null;
    target.l_recent = null;

    // Removing the listener means the view no longer points to the fragment through the handler,
    // whose target field is not cleared.
    searchDepartmentClickView.setOnClickListener(null);
    searchDepartmentClickView = null;
  }
}

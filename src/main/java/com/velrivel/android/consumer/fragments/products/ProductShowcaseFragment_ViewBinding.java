/*
 * Attaches a ProductShowcaseFragment to its inflated layout. The constructor finds each required
 * view by id, assigns it to the matching fragment field, and sets debounced click listeners on
 * four views that call fragment methods. The binding keeps its own untyped references to those
 * four clickable views, because unbind nulls the fragment fields first and still has to remove
 * each listener. unbind must be called at most once: it clears target before doing anything else,
 * so a repeat call throws.
 */
package com.velrivel.android.consumer.fragments.products;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class ProductShowcaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, so it serves as the flag that the binding has been
   * cleared.
   */
  private ProductShowcaseFragment target;

  /**
   * This field and the three below hold the clickable views only so unbind can detach their
   * listeners. They are independent of the same-named fragment fields, which unbind nulls earlier.
   */
  private View noProducts;

  private View searchDepartment;

  private View l_sort;

  private View l_filters;

  public ProductShowcaseFragment_ViewBinding(final ProductShowcaseFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView returns the plain View kept by this
    // binding, and castView then checks and narrows it for the typed fragment field.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", LinearLayout.class);
    target.unableToLoad = Utils.findRequiredViewAsType(source, R.id.unable_to_load, "field 'unableToLoad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.no_products, "field 'noProducts' and method 'noProducts'");
    target.noProducts = Utils.castView(view, R.id.no_products, "field 'noProducts'", LinearLayout.class);
    this.noProducts = view;
    // Clicks go through ButterKnife's debouncing listener, so a burst of taps in quick succession
    // runs the handler once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noProducts();
      }
    });
    target.sorry = Utils.findRequiredViewAsType(source, R.id.sorry, "field 'sorry'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.searchDepartment, "field 'searchDepartment' and method 'onSearchDepartmentClick'");
    target.searchDepartment = Utils.castView(view, R.id.searchDepartment, "field 'searchDepartment'", TextView.class);
    this.searchDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchDepartmentClick();
      }
    });
    target.pb_loading_indicator = Utils.findRequiredViewAsType(source, R.id.pb_loading_indicator, "field 'pb_loading_indicator'", ProgressBar.class);
    // The field name and the resource id differ here, no_results_txt for noproductresult. Renaming
    // either one means editing this line, and the quoted text names the field, not the id.
    target.noproductresult = Utils.findRequiredViewAsType(source, R.id.no_results_txt, "field 'noproductresult'", TextView.class);
    target.r_filters = Utils.findRequiredViewAsType(source, R.id.r_filters, "field 'r_filters'", RelativeLayout.class);
    // Both l_sort and this l_filters view call the same filters() method, so tapping either layout
    // leads to the same handler.
    view = Utils.findRequiredView(source, R.id.l_sort, "field 'l_sort' and method 'filters'");
    target.l_sort = Utils.castView(view, R.id.l_sort, "field 'l_sort'", LinearLayout.class);
    this.l_sort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filters();
      }
    });
    // Second binding for filters(). The fragment cannot tell from the call which of the two
    // layouts was tapped.
    view = Utils.findRequiredView(source, R.id.l_filters, "field 'l_filters' and method 'filters'");
    target.l_filters = Utils.castView(view, R.id.l_filters, "field 'l_filters'", LinearLayout.class);
    this.l_filters = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filters();
      }
    });
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
    target.filters = Utils.findRequiredViewAsType(source, R.id.filters, "field 'filters'", TextView.class);
    target.add_filter = Utils.findRequiredViewAsType(source, R.id.add_filter, "field 'add_filter'", TextView.class);
    target.l_no_results_for_search_products = Utils.findRequiredViewAsType(source, R.id.l_no_results_for_search_products, "field 'l_no_results_for_search_products'", LinearLayout.class);
    target.l_search_suggestions = Utils.findRequiredViewAsType(source, R.id.l_search_suggestions, "field 'l_search_suggestions'", NestedScrollView.class);
    target.l_no_results_recipes = Utils.findRequiredViewAsType(source, R.id.l_no_results_recipes, "field 'l_no_results_recipes'", LinearLayout.class);
    target.l_suggestions = Utils.findRequiredViewAsType(source, R.id.l_suggestions, "field 'l_suggestions'", LinearLayout.class);
    // Looks up the id suggestons_rv, which is spelled differently from the field name. The layout
    // must keep that exact id, or binding fails at construction.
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
    ProductShowcaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above rejects later calls even if something
    // below throws partway through.
    this.target = null;

    // Only references are dropped. The views themselves stay in the hierarchy, and any fragment
    // code that still reads these fields after unbind gets null.
    target.banner = null;
    target.progressbar = null;
    target.unableToLoad = null;
    target.noProducts = null;
    target.sorry = null;
    target.retry = null;
    target.searchField = null;
    target.searchDepartment = null;
    target.pb_loading_indicator = null;
    target.noproductresult = null;
    target.r_filters = null;
    target.l_sort = null;
    target.l_filters = null;
    target.sort = null;
    target.filters = null;
    target.add_filter = null;
    target.l_no_results_for_search_products = null;
    target.l_search_suggestions = null;
    target.l_no_results_recipes = null;
    target.l_suggestions = null;
    target.suggestions_rv = null;
    target.recent_rv = null;
    target.variants_rv = null;
    target.suggestions_departments_rv = null;
    target.l_search_did_you_mean = null;
    target.did_you_mean_rv = null;
    target.l_variants = null;
    target.l_recent = null;

    // Listeners are removed through the binding's own references because the fragment's fields
    // were nulled above. Each anonymous listener captures target, so leaving it attached would
    // keep the fragment reachable from the view after unbind.
    noProducts.setOnClickListener(null);
    noProducts = null;
    searchDepartment.setOnClickListener(null);
    searchDepartment = null;
    l_sort.setOnClickListener(null);
    l_sort = null;
    l_filters.setOnClickListener(null);
    l_filters = null;
  }
}

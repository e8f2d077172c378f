/*
 * Connects NoResultsFragment's annotated fields and click methods to the views of an inflated
 * layout, and undoes that connection. The constructor looks up each view by id and assigns it to
 * the target's field. For the two buttons, it also installs listeners that call Button1 or
 * Button2. unbind clears the fields and listeners, and may be called only once.
 */
package com.velrivel.android.consumer.fragments.noresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;
import com.google.android.material.button.MaterialButton;

public class NoResultsFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private NoResultsFragment target;

  /**
   * Holds the button_1 view so unbind can remove its click listener.
   */
  private View view7f0900f3;

  private View view7f0900f4;

  /**
   * Each findRequired lookup fails with an error naming the field when the id is missing or has
   * another type, so the layout must contain all six ids.
   */
  public NoResultsFragment_ViewBinding(final NoResultsFragment target, View source) {
    this.target = target;

    View view;
    target.no_results = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'no_results'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_1, "field 'button_1' and method 'Button1'");
    target.button_1 = Utils.castView(view, R.id.button_1, "field 'button_1'", MaterialButton.class);
    view7f0900f3 = view;
    // The debouncing listener drops a repeat tap that arrives before the earlier one has been
    // handled, so a double tap does not launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Button1();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2, "field 'button_2' and method 'Button2'");
    target.button_2 = Utils.castView(view, R.id.button_2, "field 'button_2'", MaterialButton.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Button2();
      }
    });
    target.no_results_image = Utils.findRequiredViewAsType(source, R.id.no_results_image, "field 'no_results_image'", ImageView.class);
    target.no_results_txt1 = Utils.findRequiredViewAsType(source, R.id.no_results_txt1, "field 'no_results_txt1'", TextView.class);
    target.no_results_txt2 = Utils.findRequiredViewAsType(source, R.id.no_results_txt2, "field 'no_results_txt2'", TextView.class);
  }

  @Override
  public void unbind() {
    NoResultsFragment target = this.target;
    // A second unbind throws; NoResultsFragment calls it once per view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_results = null;
    target.button_1 = null;
    target.button_2 = null;
    target.no_results_image = null;
    target.no_results_txt1 = null;
    target.no_results_txt2 = null;

    // Removing the listeners stops the button views from holding the fragment through the
    // anonymous click handlers.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
  }
}

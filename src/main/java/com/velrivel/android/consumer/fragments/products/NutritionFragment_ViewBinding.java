/*
 * Binds seven views from the fragment's layout to NutritionFragment fields when constructed, and
 * unbind later sets the same fields to null. Each lookup is required: a missing id or a view of
 * the wrong type fails at construction, and the quoted field name is used in that error. No click
 * listeners are set, so unbind only clears references. A binding can be unbound once.
 */
package com.velrivel.android.consumer.fragments.products;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class NutritionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null afterwards marks the binding as spent.
   */
  private NutritionFragment target;

  public NutritionFragment_ViewBinding(NutritionFragment target, View source) {
    this.target = target;

    target.servings_per_container = Utils.findRequiredViewAsType(source, R.id.servings_per_container, "field 'servings_per_container'", TextView.class);
    target.serving_size = Utils.findRequiredViewAsType(source, R.id.serving_size, "field 'serving_size'", TextView.class);
    target.calories = Utils.findRequiredViewAsType(source, R.id.calories, "field 'calories'", TextView.class);
    target.l_nutrients = Utils.findRequiredViewAsType(source, R.id.l_nutrients, "field 'l_nutrients'", LinearLayout.class);
    target.l_extra_nutrients = Utils.findRequiredViewAsType(source, R.id.l_extra_nutrients, "field 'l_extra_nutrients'", LinearLayout.class);
    target.nutrition_warning = Utils.findRequiredViewAsType(source, R.id.nutrition_warning, "field 'nutrition_warning'", TextView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", TextView.class);
  }

  @Override
  public void unbind() {
    NutritionFragment target = this.target;
    // A second unbind call throws here, before any fragment field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servings_per_container = null;
    target.serving_size = null;
    target.calories = null;
    target.l_nutrients = null;
    target.l_extra_nutrients = null;
    target.nutrition_warning = null;
    target.warning = null;
  }
}

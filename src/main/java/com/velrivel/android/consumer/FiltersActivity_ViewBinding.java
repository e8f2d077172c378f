/*
 * Binds the filter screen's views into the activity: eight check boxes, the sort radio group, the
 * shelf-tag and tag containers and labels, the toolbar, and the clear and apply buttons. Clear and
 * apply each get a debounced listener that passes the tapped view to the activity handler of the
 * same name. The one-argument constructor uses the window's decor view as root, so the content
 * view must already be set. unbind nulls every bound field, detaches both listeners and throws on
 * a second call.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FiltersActivity_ViewBinding implements Unbinder {
  private FiltersActivity target;

  /**
   * Clear and apply buttons are held here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view7f09012e;

  private View view7f090080;

  public FiltersActivity_ViewBinding(FiltersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is absent from source, or belongs to a view of another type, the matching lookup
   * throws with the quoted field description and binding stops at that point.
   */
  public FiltersActivity_ViewBinding(final FiltersActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.featured = Utils.findRequiredViewAsType(source, R.id.featured, "field 'featured'", CheckBox.class);
    target.justForMe = Utils.findRequiredViewAsType(source, R.id.just_for_me, "field 'justForMe'", CheckBox.class);
    target.purchasedByMe = Utils.findRequiredViewAsType(source, R.id.purchased_by_me, "field 'purchasedByMe'", CheckBox.class);
    target.myFavorites = Utils.findRequiredViewAsType(source, R.id.my_favorites, "field 'myFavorites'", CheckBox.class);
    target.onSale = Utils.findRequiredViewAsType(source, R.id.on_sale, "field 'onSale'", CheckBox.class);
    target.storeSpecials = Utils.findRequiredViewAsType(source, R.id.store_specials, "field 'storeSpecials'", CheckBox.class);
    target.hasDigitalCoupons = Utils.findRequiredViewAsType(source, R.id.has_digital_coupons, "field 'hasDigitalCoupons'", CheckBox.class);
    target.includeOutOfStock = Utils.findRequiredViewAsType(source, R.id.include_out_of_stock, "field 'includeOutOfStock'", CheckBox.class);
    target.lbl_show = Utils.findRequiredViewAsType(source, R.id.lbl_show, "field 'lbl_show'", TextView.class);
    target.l_shelf_tags_container = Utils.findRequiredViewAsType(source, R.id.l_shelf_tags_container, "field 'l_shelf_tags_container'", LinearLayout.class);
    target.lblShelfTags = Utils.findRequiredViewAsType(source, R.id.lbl_shelf_tags, "field 'lblShelfTags'", TextView.class);
    target.l_shelf_tags = Utils.findRequiredViewAsType(source, R.id.l_shelf_tags, "field 'l_shelf_tags'", LinearLayout.class);
    target.l_tags_container = Utils.findRequiredViewAsType(source, R.id.l_tags_container, "field 'l_tags_container'", LinearLayout.class);
    target.radioSort = Utils.findRequiredViewAsType(source, R.id.radio_sort, "field 'radioSort'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", Button.class);
    view7f09012e = view;
    // Unlike the handlers on the other screens, clear and apply receive p0, the view this listener
    // is attached to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'apply'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", Button.class);
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FiltersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent, so a repeated unbind fails at the check
    // above instead of clearing the fields twice.
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.featured = null;
    target.justForMe = null;
    target.purchasedByMe = null;
    target.myFavorites = null;
    target.onSale = null;
    target.storeSpecials = null;
    target.hasDigitalCoupons = null;
    target.includeOutOfStock = null;
    target.lbl_show = null;
    target.l_shelf_tags_container = null;
    target.lblShelfTags = null;
    target.l_shelf_tags = null;
    target.l_tags_container = null;
    target.radioSort = null;
    target.clear = null;
    target.apply = null;

    // Removing the listeners through the kept views releases the anonymous classes that capture
    // the activity.
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}

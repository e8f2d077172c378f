/*
 * Connects an AccountFragment to the views in its inflated layout and later undoes that
 * connection. The constructor finds each view under source by id and stores it in the matching
 * fragment field. For the edit, validate, view-address and settings controls it also installs a
 * debounced click listener that forwards to a fragment method, and it keeps each of these
 * clickable views in a private field. unbind() must run once, after construction, to null every
 * fragment view field and detach those listeners, so the fragment no longer reaches the old view
 * tree.
 */
package com.velrivel.android.consumer.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * The bound fragment lives in target until unbind() runs, and a null target means the bindings are
 * already cleared.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * These clickable-view fields exist only so unbind() can remove their listeners. Each is
   * assigned once in the constructor, right after its view is found.
   */
  private View view7f090654;

  private View view7f090526;

  private View view7f0901d1;

  private View view7f090663;

  private View view7f0901d0;

  private View view7f0901ce;

  private View view7f0901d4;

  private View view7f090172;

  private View view7f090382;

  /**
   * source must be the root of the fragment's inflated layout. Lookups run in the order written,
   * and the first missing id or wrong view type throws, leaving the fragment partly bound. The
   * quoted description strings only appear in those error messages.
   */
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // This local is reused for every clickable view. The view is fetched untyped first, so the
    // same reference can be cast into a fragment field, saved for unbind() and given a listener.
    View view;
    target.l_contact = Utils.findRequiredViewAsType(source, R.id.l_contact, "field 'l_contact'", LinearLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.name, "field 'username'", TextView.class);
    target.userphone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'userphone'", TextView.class);
    // edit_details, edit_email, edit_password, mailingListEdit and customAttributeEdit all route
    // to editSettingsLayout. Each passes the clicked view as a TextView, so that one method
    // receives whichever row was tapped.
    view = Utils.findRequiredView(source, R.id.edit_details, "field 'edit_details' and method 'editSettingsLayout'");
    target.edit_details = Utils.castView(view, R.id.edit_details, "field 'edit_details'", TextView.class);
    view7f0901d0 = view;
    // The debounced listener filters rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts p0 to TextView, or throws naming doClick and editSettingsLayout if the
        // clicked view has another type. Here p0 is the edit_details view itself, already cast to
        // TextView above.
        target.editSettingsLayout(Utils.<TextView>castParam(p0, "doClick", 0, "editSettingsLayout", 0, TextView.class));
      }
    });
    // phoneValidate takes no argument, so the clicked view is not forwarded.
    view = Utils.findRequiredView(source, R.id.validate_phone, "field 'validate_phone' and method 'phoneValidate'");
    target.validate_phone = Utils.castView(view, R.id.validate_phone, "field 'validate_phone'", TextView.class);
    view7f090654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneValidate();
      }
    });
    // The address block's container and its line, city, state and zip text views are bound as
    // plain fields, with no listeners.
    target.l_address = Utils.findRequiredViewAsType(source, R.id.l_address, "field 'l_address'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", TextView.class);
    target.addressCity = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'addressCity'", TextView.class);
    target.addressState = Utils.findRequiredViewAsType(source, R.id.address_state, "field 'addressState'", TextView.class);
    target.addressZip = Utils.findRequiredViewAsType(source, R.id.address_zip, "field 'addressZip'", TextView.class);
    // editAddress takes no argument, unlike the edit rows that share editSettingsLayout.
    view = Utils.findRequiredView(source, R.id.edit_address, "field 'edit_address' and method 'editAddress'");
    target.edit_address = Utils.castView(view, R.id.edit_address, "field 'edit_address'", TextView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    // The id view_address fills the field viewAddressBook. The description strings name the field,
    // so a lookup error points at the fragment member rather than the id.
    view = Utils.findRequiredView(source, R.id.view_address, "field 'viewAddressBook' and method 'viewAddress'");
    target.viewAddressBook = Utils.castView(view, R.id.view_address, "field 'viewAddressBook'", TextView.class);
    view7f090663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAddress();
      }
    });
    // The stores and email containers are bound without listeners, and the email row's edit
    // control follows.
    target.l_stores = Utils.findRequiredViewAsType(source, R.id.l_stores, "field 'l_stores'", LinearLayout.class);
    target.l_email = Utils.findRequiredViewAsType(source, R.id.l_email, "field 'l_email'", LinearLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_email, "field 'edit_email' and method 'editSettingsLayout'");
    target.edit_email = Utils.castView(view, R.id.edit_email, "field 'edit_email'", TextView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSettingsLayout(Utils.<TextView>castParam(p0, "doClick", 0, "editSettingsLayout", 0, TextView.class));
      }
    });
    // The password container has no listener, and only its edit control below is clickable.
    target.l_password = Utils.findRequiredViewAsType(source, R.id.l_password, "field 'l_password'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'edit_password' and method 'editSettingsLayout'");
    target.edit_password = Utils.castView(view, R.id.edit_password, "field 'edit_password'", TextView.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSettingsLayout(Utils.<TextView>castParam(p0, "doClick", 0, "editSettingsLayout", 0, TextView.class));
      }
    });
    // The referral container and the mailing-list row are bound here; only mailingListEdit gets a
    // listener.
    target.l_referral = Utils.findRequiredViewAsType(source, R.id.l_referral, "field 'l_referral'", LinearLayout.class);
    target.layoutMailingList = Utils.findRequiredViewAsType(source, R.id.layout_mailing_list, "field 'layoutMailingList'", LinearLayout.class);
    target.mailingListTitle = Utils.findRequiredViewAsType(source, R.id.mailing_list_title, "field 'mailingListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mailing_list_edit, "field 'mailingListEdit' and method 'editSettingsLayout'");
    target.mailingListEdit = Utils.castView(view, R.id.mailing_list_edit, "field 'mailingListEdit'", TextView.class);
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSettingsLayout(Utils.<TextView>castParam(p0, "doClick", 0, "editSettingsLayout", 0, TextView.class));
      }
    });
    target.l_settings = Utils.findRequiredViewAsType(source, R.id.l_settings, "field 'l_settings'", LinearLayout.class);
    // settings is the only clickable view bound as an ImageView rather than a TextView, and
    // settingsListener receives no arguments.
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'settingsListener'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view7f090526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsListener();
      }
    });
    // version, the touchId SwitchCompat and the custom-attribute views are plain fields. This
    // class installs no change listener on touchId.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.l_touch_id = Utils.findRequiredViewAsType(source, R.id.l_touch_id, "field 'l_touch_id'", LinearLayout.class);
    target.touchId = Utils.findRequiredViewAsType(source, R.id.touch_id, "field 'touchId'", SwitchCompat.class);
    target.customAttrLayout = Utils.findRequiredViewAsType(source, R.id.l_custom, "field 'customAttrLayout'", LinearLayout.class);
    target.customAttrTitle = Utils.findRequiredViewAsType(source, R.id.custom_attr_title, "field 'customAttrTitle'", TextView.class);
    target.customAttrValue = Utils.findRequiredViewAsType(source, R.id.custom_attr_value, "field 'customAttrValue'", TextView.class);
    // The id custom_attr_edit fills the field customAttributeEdit and shares the
    // editSettingsLayout routing of the other edit rows.
    view = Utils.findRequiredView(source, R.id.custom_attr_edit, "field 'customAttributeEdit' and method 'editSettingsLayout'");
    target.customAttributeEdit = Utils.castView(view, R.id.custom_attr_edit, "field 'customAttributeEdit'", TextView.class);
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSettingsLayout(Utils.<TextView>castParam(p0, "doClick", 0, "editSettingsLayout", 0, TextView.class));
      }
    });
  }

  /**
   * Bindings are cleared exactly once. A second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the guard trips on any later call while
    // the local copy is still used below.
    this.target = null;

    // Nulling each view field lets the old view hierarchy be collected even though the fragment
    // object itself stays alive.
    target.l_contact = null;
    target.username = null;
    target.userphone = null;
    target.edit_details = null;
    target.validate_phone = null;
    target.l_address = null;
    target.address = null;
    target.address1 = null;
    target.addressCity = null;
    target.addressState = null;
    target.addressZip = null;
    target.edit_address = null;
    target.viewAddressBook = null;
    target.l_stores = null;
    target.l_email = null;
    target.email = null;
    target.edit_email = null;
    target.l_password = null;
    target.edit_password = null;
    target.l_referral = null;
    target.layoutMailingList = null;
    target.mailingListTitle = null;
    target.mailingListEdit = null;
    target.l_settings = null;
    target.settings = null;
    target.version = null;
    target.l_touch_id = null;
    target.touchId = null;
    target.customAttrLayout = null;
    target.customAttrTitle = null;
    target.customAttrValue = null;
    target.customAttributeEdit = null;

    // Each listener is detached before its reference is dropped, because each anonymous listener
    // captures the fragment and would keep it reachable from the view. The order follows the order
    // in which the constructor bound them.
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f090654.setOnClickListener(null);
    view7f090654 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f090663.setOnClickListener(null);
    view7f090663 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090526.setOnClickListener(null);
    view7f090526 = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
  }
}

/*
 * Looks up the settings screen's toolbar, name, email, password and mailing-list views in a root
 * view and stores them in the activity's fields. It then wires the save button and the
 * custom-attribute selector to the activity's handlers. The one-argument constructor uses the
 * window's decor view as that root, so it only works once the activity's content view has been
 * set. unbind reverses the work: it nulls every field it filled and removes both click listeners,
 * and it can run only once per binding.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class EditUserSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EditUserSettingsActivity target;

  /**
   * Save button kept here, apart from the activity's field, so unbind can still remove its
   * listener after it has nulled target.save.
   */
  private View view7f0904ee;

  private View view7f090171;

  public EditUserSettingsActivity_ViewBinding(EditUserSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view has another type, and puts
   * the quoted description in the message, so a layout that lacks any of these ids fails here
   * rather than at first use.
   */
  public EditUserSettingsActivity_ViewBinding(final EditUserSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // A view that has both a field and a handler is found once, cast for the field, kept in a
    // binding field and then given a listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveSettingsUpdate'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view7f0904ee = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap normally
    // reaches saveSettingsUpdate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSettingsUpdate();
      }
    });
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.il_first_name = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'il_first_name'", TextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.il_last_name = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'il_last_name'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.reenterEmail = Utils.findRequiredViewAsType(source, R.id.re_enter_email, "field 'reenterEmail'", EditText.class);
    target.il_email = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'il_email'", TextInputLayout.class);
    target.il_re_enter_email = Utils.findRequiredViewAsType(source, R.id.input_layout_re_enter_email, "field 'il_re_enter_email'", TextInputLayout.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.il_old_password = Utils.findRequiredViewAsType(source, R.id.input_layout_old_password, "field 'il_old_password'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.il_new_password = Utils.findRequiredViewAsType(source, R.id.input_layout_new_password, "field 'il_new_password'", TextInputLayout.class);
    target.reenterPassword = Utils.findRequiredViewAsType(source, R.id.re_enter_password, "field 'reenterPassword'", EditText.class);
    target.il_re_enter_password = Utils.findRequiredViewAsType(source, R.id.input_layout_re_enter_password, "field 'il_re_enter_password'", TextInputLayout.class);
    target.layout_mailing_list_edit = Utils.findRequiredViewAsType(source, R.id.layout_mailing_list_edit, "field 'layout_mailing_list_edit'", LinearLayout.class);
    target.mailing_list_edit_copy = Utils.findRequiredViewAsType(source, R.id.mailing_list_edit_copy, "field 'mailing_list_edit_copy'", TextView.class);
    // Same pattern as the save button: the custom attribute text view is both a field and the
    // trigger for customAttributeSelection.
    view = Utils.findRequiredView(source, R.id.custom_attr, "field 'customAttributeSelector' and method 'customAttributeSelection'");
    target.customAttributeSelector = Utils.castView(view, R.id.custom_attr, "field 'customAttributeSelector'", TextView.class);
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customAttributeSelection();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the method clear the binding's own reference before
    // it touches the activity.
    EditUserSettingsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.save = null;
    target.firstName = null;
    target.il_first_name = null;
    target.lastName = null;
    target.il_last_name = null;
    target.email = null;
    target.reenterEmail = null;
    target.il_email = null;
    target.il_re_enter_email = null;
    target.oldPassword = null;
    target.il_old_password = null;
    target.newPassword = null;
    target.il_new_password = null;
    target.reenterPassword = null;
    target.il_re_enter_password = null;
    target.layout_mailing_list_edit = null;
    target.mailing_list_edit_copy = null;
    target.customAttributeSelector = null;

    // Listeners are removed through the kept views, not through the activity fields nulled above,
    // which is why those views were stored separately; removing them also drops the anonymous
    // listeners' reference to the activity.
    view7f0904ee.setOnClickListener(null);
    view7f0904ee = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}

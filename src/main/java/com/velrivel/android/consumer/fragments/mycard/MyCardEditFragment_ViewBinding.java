/*
 * Connects MyCardEditFragment's six view fields to their views and sends clicks on the save and
 * delete buttons to onSave and onDelete. The constructor finds each view by id, casts it to the
 * field's type and keeps both button views. unbind then nulls the fields and removes the two click
 * listeners. A second unbind throws.
 */
package com.velrivel.android.consumer.fragments.mycard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;
import com.google.android.material.textfield.TextInputLayout;

public class MyCardEditFragment_ViewBinding implements Unbinder {
  private MyCardEditFragment target;

  /**
   * Holds the save button view until unbind removes its click listener.
   */
  private View view2131297518;

  /**
   * Holds the delete button view until unbind removes its click listener.
   */
  private View view2131296640;

  public MyCardEditFragment_ViewBinding(final MyCardEditFragment target, View source) {
    this.target = target;

    View view;
    target.store_card = Utils.findRequiredViewAsType(source, R.id.store_card, "field 'store_card'", EditText.class);
    target.store_card_pin = Utils.findRequiredViewAsType(source, R.id.store_card_pin, "field 'store_card_pin'", EditText.class);
    // The same lookup serves both the field and the click handler, so a missing save view fails
    // binding outright.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSave'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view2131297518 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap starts
    // one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.l_store_card_pin = Utils.findRequiredViewAsType(source, R.id.input_layout_store_card_pin, "field 'l_store_card_pin'", TextInputLayout.class);
    target.il_store_card = Utils.findRequiredViewAsType(source, R.id.input_layout_store_card, "field 'il_store_card'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDelete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    MyCardEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_card = null;
    target.store_card_pin = null;
    target.save = null;
    target.l_store_card_pin = null;
    target.il_store_card = null;
    target.delete = null;

    // Removing the listeners stops the buttons from keeping a reference to the fragment after
    // unbind.
    view2131297518.setOnClickListener(null);
    view2131297518 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}

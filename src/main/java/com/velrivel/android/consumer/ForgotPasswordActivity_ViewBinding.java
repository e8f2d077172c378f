/*
 * Binds the forgot-password screen's progress layout, logo, name, email field and two clickable
 * views into the activity, and routes three views to its handlers: the dismiss icon and the
 * l_dismiss layout both call dismiss, and the submit button calls submit. The one-argument
 * constructor uses the window's decor view as root. unbind nulls the six fields, detaches all
 * three listeners and throws if repeated.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view7f0901a8;

  private View view7f090595;

  /**
   * The l_dismiss view has no field in the activity and is kept only here, so this is the only
   * reference unbind can use to detach its listener.
   */
  private View view7f0902cb;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.l_progressBar = Utils.findRequiredViewAsType(source, R.id.l_progressBar, "field 'l_progressBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'dismiss'");
    target.dismiss = Utils.castView(view, R.id.dismiss, "field 'dismiss'", ImageView.class);
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view7f090595 = view;
    // Debounced, so rapid repeat taps are suppressed and a double tap does not normally start two
    // reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The description names only the method, because this view is looked up just to receive a
    // click listener.
    view = Utils.findRequiredView(source, R.id.l_dismiss, "method 'dismiss'");
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_progressBar = null;
    target.dismiss = null;
    target.logo = null;
    target.name = null;
    target.email = null;
    target.submit = null;

    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
  }
}

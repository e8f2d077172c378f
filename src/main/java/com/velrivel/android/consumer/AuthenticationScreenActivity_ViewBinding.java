/*
 * Connects AuthenticationScreenActivity's fields to the views of its layout and routes eight
 * views' clicks to its handler methods. The constructor looks up each view by id under the source
 * view and stores it in the target's field. For each clickable view it also keeps the view in a
 * private field and sets a DebouncingOnClickListener that calls the matching target method. unbind
 * reverses this: it nulls every target field, removes each listener, and may run only once.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AuthenticationScreenActivity's views and its eight click handlers.
 */
public class AuthenticationScreenActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private AuthenticationScreenActivity target;
  /**
   * The eight clickable views, kept so unbind can take their listeners off again. Each is the same
   * view object as the matching target field.
   */
  private View view7f0c0167;
  private View view7f0c0173;
  private View view7f0c0175;
  private View view7f0c0176;
  private View view7f0c016f;
  private View view7f0c016d;
  private View view7f0c016e;
  private View view7f0c0170;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public AuthenticationScreenActivity_ViewBinding(AuthenticationScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredView throws when the id is not under source, and
   * the quoted description names the field and method in that error. Each step reuses the local
   * view variable, so the order of lookups is free.
   */
  public AuthenticationScreenActivity_ViewBinding(final AuthenticationScreenActivity target, View source) {
    this.target = target;

    View view;
    target.prePrivacy = Utils.findRequiredViewAsType(source, R.id.pre_privacy, "field 'prePrivacy'", TextView.class);
    // dismiss is both a field and a click handler, so the view is fetched once, cast to the
    // field's type, and then given the listener.
    view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'dismiss'");
    target.dismiss = Utils.castView(view, R.id.dismiss, "field 'dismiss'", ImageView.class);
    view7f0c0167 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'showTerms'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    view7f0c0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'showPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    view7f0c0175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.billing, "field 'billing' and method 'showBilling'");
    target.billing = Utils.castView(view, R.id.billing, "field 'billing'", TextView.class);
    view7f0c0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBilling();
      }
    });
    view = Utils.findRequiredView(source, R.id.guest, "field 'guest' and method 'guestLogin'");
    target.guest = Utils.castView(view, R.id.guest, "field 'guest'", TextView.class);
    view7f0c016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guestLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view7f0c016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup, "field 'signup' and method 'signUp'");
    target.signup = Utils.castView(view, R.id.signup, "field 'signup'", Button.class);
    view7f0c016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    // Views with no handler are only assigned, so unbind only has to null their fields.
    target.terms_privacy = Utils.findRequiredViewAsType(source, R.id.terms_privacy, "field 'terms_privacy'", RelativeLayout.class);
    target.txt_locale = Utils.findRequiredViewAsType(source, R.id.txt_locale, "field 'txt_locale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_locale, "field 'l_locale' and method 'onClickLocale'");
    target.l_locale = Utils.castView(view, R.id.l_locale, "field 'l_locale'", LinearLayout.class);
    view7f0c0170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocale();
      }
    });
    target.l_slider = Utils.findRequiredViewAsType(source, R.id.l_slider, "field 'l_slider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationScreenActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even if a later step fails.
    this.target = null;

    // Nulling the fields drops the activity's references to the views of its layout.
    target.prePrivacy = null;
    target.dismiss = null;
    target.logo = null;
    target.name = null;
    target.terms = null;
    target.privacy = null;
    target.billing = null;
    target.guest = null;
    target.login = null;
    target.signup = null;
    target.terms_privacy = null;
    target.txt_locale = null;
    target.l_locale = null;
    target.l_slider = null;

    // Each listener holds the target through its closure, so removing it stops a view that
    // outlives the activity from keeping it reachable or calling into it.
    view7f0c0167.setOnClickListener(null);
    view7f0c0167 = null;
    view7f0c0173.setOnClickListener(null);
    view7f0c0173 = null;
    view7f0c0175.setOnClickListener(null);
    view7f0c0175 = null;
    view7f0c0176.setOnClickListener(null);
    view7f0c0176 = null;
    view7f0c016f.setOnClickListener(null);
    view7f0c016f = null;
    view7f0c016d.setOnClickListener(null);
    view7f0c016d = null;
    view7f0c016e.setOnClickListener(null);
    view7f0c016e = null;
    view7f0c0170.setOnClickListener(null);
    view7f0c0170 = null;
  }
}

/*
 * Binds the sign-up screen's views to SignUpActivity fields and sends taps on its buttons and text
 * links to the activity's handlers, then undoes both in unbind. The constructor finds each view by
 * id under one root and throws if any is missing. Every clickable view is kept in its own field
 * here, because some are bound only for their click and all of them need their listeners removed
 * later. Several ids map to fields with different names, and several views share one handler.
 * unbind may run only once, after which the bound fields are all null.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Each view7f… field holds a clicked view only so that unbind can detach its listener. They are
   * set in the constructor in the same order unbind clears them.
   */
  private View view7f090531;

  private View view7f09037e;

  private View view7f0903cf;

  private View view7f0905c4;

  private View view7f09047f;

  private View view7f09052f;

  private View view7f09058b;

  private View view7f09006f;

  private View view7f09053b;

  private View view7f09053a;

  private View view7f090539;

  private View view7f09053c;

  private View view7f09032e;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    // target is stored first so that unbind can tell whether this binding is still live.
    this.target = target;

    View view;
    // Each description string goes into the exception message when an id is absent or has an
    // unexpected type, which shows which field broke after a layout change.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // A view that has both a field and a handler is found once as View, then cast, stored for
    // unbind and given a listener. Its description names both roles.
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'signUp'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", Button.class);
    view7f090531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    // The logo and the name text below both call hideKeyboardOnLogoClick, so tapping either one
    // runs the same handler.
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'hideKeyboardOnLogoClick'");
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboardOnLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'hideKeyboardOnLogoClick'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboardOnLogoClick();
      }
    });
    // The terms and privacy links each call their own handler. prePrivacy, bound between them, is
    // a field only and gets no listener.
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'showTerms'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    view7f0905c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTerms();
      }
    });
    target.prePrivacy = Utils.findRequiredViewAsType(source, R.id.pre_privacy, "field 'prePrivacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'showPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    view7f09047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacy();
      }
    });
    // sign_in and the l_sign_in layout bound at the end both call singIn, so either view starts
    // the same handler.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'sign_in' and method 'singIn'");
    target.sign_in = Utils.castView(view, R.id.sign_in, "field 'sign_in'", TextView.class);
    view7f09052f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singIn();
      }
    });
    // The store selection is a text input but also gets a click listener, so a tap on it also
    // calls storeSelection.
    view = Utils.findRequiredView(source, R.id.store_selection, "field 'storeSelection' and method 'storeSelection'");
    target.storeSelection = Utils.castView(view, R.id.store_selection, "field 'storeSelection'", TextInputEditText.class);
    view7f09058b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeSelection();
      }
    });
    // From here the text inputs and their layouts are bound as fields only, with no listener,
    // except where a listener is attached below.
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", TextInputEditText.class);
    target.input_layout_firstname = Utils.findRequiredViewAsType(source, R.id.input_layout_firstname, "field 'input_layout_firstname'", TextInputLayout.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastname'", TextInputEditText.class);
    target.input_layout_lastname = Utils.findRequiredViewAsType(source, R.id.input_layout_lastname, "field 'input_layout_lastname'", TextInputLayout.class);
    // The email field is found under the id header_email, not email, so this lookup depends on
    // that id staying in the layout.
    target.email = Utils.findRequiredViewAsType(source, R.id.header_email, "field 'email'", TextInputEditText.class);
    target.input_layout_email = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'input_layout_email'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.input_layout_password = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'input_layout_password'", TextInputLayout.class);
    target.l_address = Utils.findRequiredViewAsType(source, R.id.l_address, "field 'l_address'", LinearLayout.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address_1, "field 'address1'", TextInputEditText.class);
    target.input_layout_address_1 = Utils.findRequiredViewAsType(source, R.id.input_layout_address_1, "field 'input_layout_address_1'", TextInputLayout.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address_2, "field 'address2'", TextInputEditText.class);
    target.input_layout_address_2 = Utils.findRequiredViewAsType(source, R.id.input_layout_address_2, "field 'input_layout_address_2'", TextInputLayout.class);
    target.addressCity = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'addressCity'", TextInputEditText.class);
    target.input_layout_city = Utils.findRequiredViewAsType(source, R.id.input_layout_city, "field 'input_layout_city'", TextInputLayout.class);
    // Like the store selection, the state field calls stateSelection on a tap. The region field
    // bound next has no handler.
    view = Utils.findRequiredView(source, R.id.address_state, "field 'addressState' and method 'stateSelection'");
    target.addressState = Utils.castView(view, R.id.address_state, "field 'addressState'", TextInputEditText.class);
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stateSelection();
      }
    });
    target.addressRegion = Utils.findRequiredViewAsType(source, R.id.address_region, "field 'addressRegion'", TextInputEditText.class);
    target.addressZipCode = Utils.findRequiredViewAsType(source, R.id.address_zip_code, "field 'addressZipCode'", TextInputEditText.class);
    target.input_layout_zip_code = Utils.findRequiredViewAsType(source, R.id.input_layout_zip_code, "field 'input_layout_zip_code'", TextInputLayout.class);
    target.l_address_state = Utils.findRequiredViewAsType(source, R.id.l_address_state, "field 'l_address_state'", TextInputLayout.class);
    target.l_address_region = Utils.findRequiredViewAsType(source, R.id.l_address_region, "field 'l_address_region'", TextInputLayout.class);
    // l_phone, l_store_selection and l_store_card_pin use ids that begin with input_layout_, which
    // differ from their field names.
    target.l_phone = Utils.findRequiredViewAsType(source, R.id.input_layout_phone, "field 'l_phone'", TextInputLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
    target.storeCard = Utils.findRequiredViewAsType(source, R.id.store_card, "field 'storeCard'", TextInputEditText.class);
    target.inputLayoutStoreCard = Utils.findRequiredViewAsType(source, R.id.input_layout_store_card, "field 'inputLayoutStoreCard'", TextInputLayout.class);
    target.storeCardPin = Utils.findRequiredViewAsType(source, R.id.store_card_pin, "field 'storeCardPin'", TextInputEditText.class);
    target.l_store_card_pin = Utils.findRequiredViewAsType(source, R.id.input_layout_store_card_pin, "field 'l_store_card_pin'", TextInputLayout.class);
    target.cardInstructions = Utils.findRequiredViewAsType(source, R.id.card_instructions, "field 'cardInstructions'", TextView.class);
    target.cardCopy = Utils.findRequiredViewAsType(source, R.id.card_copy, "field 'cardCopy'", TextView.class);
    target.l_request_new_card = Utils.findRequiredViewAsType(source, R.id.l_request_new_card, "field 'l_request_new_card'", LinearLayout.class);
    // requestNewCard is bound as a CheckBox field only. No change listener is attached here.
    target.requestNewCard = Utils.findRequiredViewAsType(source, R.id.request_new_card, "field 'requestNewCard'", CheckBox.class);
    target.layoutStoreCard = Utils.findRequiredViewAsType(source, R.id.layout_store_card, "field 'layoutStoreCard'", LinearLayout.class);
    target.storeId = Utils.findRequiredViewAsType(source, R.id.storeId, "field 'storeId'", TextView.class);
    target.pass_instructions = Utils.findRequiredViewAsType(source, R.id.pass_instructions, "field 'pass_instructions'", TextView.class);
    target.l_user_custom_attributes = Utils.findRequiredViewAsType(source, R.id.l_user_custom_attributes, "field 'l_user_custom_attributes'", LinearLayout.class);
    target.l_store_selection = Utils.findRequiredViewAsType(source, R.id.input_layout_store_selection, "field 'l_store_selection'", TextInputLayout.class);
    target.oauth_layout = Utils.findRequiredViewAsType(source, R.id.oauth_layout, "field 'oauth_layout'", LinearLayout.class);
    // Each of the four account buttons that follow calls its own handler. signupSmRetail's handler
    // is named signinSmRetail.
    view = Utils.findRequiredView(source, R.id.signup_level_up, "field 'signup_level_up' and method 'signupLevelUp'");
    target.signup_level_up = Utils.castView(view, R.id.signup_level_up, "field 'signup_level_up'", Button.class);
    view7f09053b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupLevelUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_google, "field 'signupGoogle' and method 'signupGoogle'");
    target.signupGoogle = Utils.castView(view, R.id.signup_google, "field 'signupGoogle'", Button.class);
    view7f09053a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_facebook, "field 'signupFacebook' and method 'signupFacebook'");
    target.signupFacebook = Utils.castView(view, R.id.signup_facebook, "field 'signupFacebook'", Button.class);
    view7f090539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_sm_retail, "field 'signupSmRetail' and method 'signinSmRetail'");
    target.signupSmRetail = Utils.castView(view, R.id.signup_sm_retail, "field 'signupSmRetail'", Button.class);
    view7f09053c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signinSmRetail();
      }
    });
    target.inputLayoutReferralCode = Utils.findRequiredViewAsType(source, R.id.input_layout_referral_code, "field 'inputLayoutReferralCode'", TextInputLayout.class);
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referral_code, "field 'referralCode'", TextView.class);
    // userTitles is bound as a RadioGroup field only. No selection handler is attached here.
    target.userTitles = Utils.findRequiredViewAsType(source, R.id.userTitles, "field 'userTitles'", RadioGroup.class);
    // l_sign_in has no field in the activity and is bound only for its click, so view7f09032e is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.l_sign_in, "method 'singIn'");
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // this.target is cleared first, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled, including those also kept here for
    // listeners, so the activity no longer holds these views.
    target.toolbar = null;
    target.toolbar_title = null;
    target.signUp = null;
    target.logo = null;
    target.name = null;
    target.terms = null;
    target.prePrivacy = null;
    target.privacy = null;
    target.sign_in = null;
    target.storeSelection = null;
    target.firstname = null;
    target.input_layout_firstname = null;
    target.lastname = null;
    target.input_layout_lastname = null;
    target.email = null;
    target.input_layout_email = null;
    target.password = null;
    target.input_layout_password = null;
    target.l_address = null;
    target.address1 = null;
    target.input_layout_address_1 = null;
    target.address2 = null;
    target.input_layout_address_2 = null;
    target.addressCity = null;
    target.input_layout_city = null;
    target.addressState = null;
    target.addressRegion = null;
    target.addressZipCode = null;
    target.input_layout_zip_code = null;
    target.l_address_state = null;
    target.l_address_region = null;
    target.l_phone = null;
    target.phone = null;
    target.storeCard = null;
    target.inputLayoutStoreCard = null;
    target.storeCardPin = null;
    target.l_store_card_pin = null;
    target.cardInstructions = null;
    target.cardCopy = null;
    target.l_request_new_card = null;
    target.requestNewCard = null;
    target.layoutStoreCard = null;
    target.storeId = null;
    target.pass_instructions = null;
    target.l_user_custom_attributes = null;
    target.l_store_selection = null;
    target.oauth_layout = null;
    target.signup_level_up = null;
    target.signupGoogle = null;
    target.signupFacebook = null;
    target.signupSmRetail = null;
    target.inputLayoutReferralCode = null;
    target.referralCode = null;
    target.userTitles = null;

    // Each stored view loses its listener before its reference is dropped. The anonymous listeners
    // capture the target, so leaving them in place would keep the activity reachable from its
    // views.
    view7f090531.setOnClickListener(null);
    view7f090531 = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0905c4.setOnClickListener(null);
    view7f0905c4 = null;
    view7f09047f.setOnClickListener(null);
    view7f09047f = null;
    view7f09052f.setOnClickListener(null);
    view7f09052f = null;
    view7f09058b.setOnClickListener(null);
    view7f09058b = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f09053b.setOnClickListener(null);
    view7f09053b = null;
    view7f09053a.setOnClickListener(null);
    view7f09053a = null;
    view7f090539.setOnClickListener(null);
    view7f090539 = null;
    view7f09053c.setOnClickListener(null);
    view7f09053c = null;
    // l_sign_in is cleared as well, even though no activity field points to it.
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
  }
}

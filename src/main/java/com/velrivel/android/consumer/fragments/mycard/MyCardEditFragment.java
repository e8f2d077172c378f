/*
 * Lets the user add, update or delete a stored card number with an optional PIN. newInstance packs
 * the starting values into arguments, onCreate reads them back, and onCreateView inflates and
 * binds the layout, loads the session user, builds the progress HUD and fills the form. The save
 * and delete buttons each start one service call, held in a shared subscription. That call is
 * cancelled before a new one starts and again when the view or the fragment is destroyed. On
 * success the cached user's card number is cleared, the session is saved and the activity
 * finishes; on failure an alert shows the error message.
 */
package com.velrivel.android.consumer.fragments.mycard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

import rx.Subscription;

public class MyCardEditFragment extends Fragment {

  @BindView(R.id.store_card) EditText store_card;
  @BindView(R.id.store_card_pin) EditText store_card_pin;
  @BindView(R.id.save) Button save;
  @BindView(R.id.input_layout_store_card_pin) TextInputLayout l_store_card_pin;
  @BindView(R.id.input_layout_store_card) TextInputLayout il_store_card;
  @BindView(R.id.delete) Button delete;

  private View rootView;
  private KProgressHUD hud;
  /**
   * Set in onCreateView and released in onDestroyView, so the bound view fields are usable only
   * between those two calls.
   */
  Unbinder unbinder;
  /**
   * Holds the hosting activity without keeping it alive; set when the view is created.
   */
  private WeakReference<Context> mContext;
  /**
   * The one service call that may be running; each new call cancels the old one before replacing
   * it.
   */
  private Subscription subscription;

  private Me me;
  /**
   * Card number prefilled into the form.
   */
  private String codetxt;
  /**
   * Id of an existing card; null or empty means the form creates a new card, otherwise it updates
   * or deletes this one.
   */
  private String id;
  /**
   * JSON object text; only its store_card_number_hint key is read.
   */
  private String storeCardSettings;
  /**
   * pin is assigned only when the PIN field has text, so a first save with an empty PIN sends
   * null.
   */
  private String cardnumber, pin = null;
  /**
   * When true the PIN field is shown and must be filled before saving.
   */
  private boolean hasPin = false;

  /**
   * `hasPin` is unboxed on assignment, so passing a null Boolean throws a NullPointerException.
   * The values go into the arguments Bundle, so they outlive recreation.
   */
  public static MyCardEditFragment newInstance(String codetxt, String id, Boolean hasPin, String store_card_settings) {
    MyCardEditFragment myCardEditFragment = new MyCardEditFragment();
    Bundle arguments = new Bundle();
    arguments.putString("codetxt", codetxt);
    arguments.putString("id", id);
    arguments.putBoolean("hasPin", hasPin);
    arguments.putString("store_card_settings", store_card_settings);
    myCardEditFragment.setArguments(arguments);
    return myCardEditFragment;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // requireArguments throws if no arguments were set, so the fragment has to be built with
    // arguments such as those from newInstance.
    Bundle arguments = requireArguments();
    codetxt = arguments.getString("codetxt");
    id = arguments.getString("id");
    // getBoolean returns false when the key is absent.
    hasPin = arguments.getBoolean("hasPin");
    storeCardSettings = arguments.getString("store_card_settings");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    mContext = new WeakReference<>(getActivity());

    rootView = inflater.inflate(R.layout.fragment_my_card_edit, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // The session user is edited and saved again by every success handler.
    me = Preferences.getUserMeSessions(getContext());
    hud = KProgressHUD.create(mContext.get());
    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    // The HUD cannot be cancelled, so the user cannot dismiss it while a call is running.
    hud.setCancellable(false);

    prepareViewTheme();

    return rootView;

  }

  /**
   * Uses the bound views, so it works only after ButterKnife.bind in onCreateView.
   */
  public void prepareViewTheme() {

    il_store_card.setVisibility(View.VISIBLE);
    store_card.setVisibility(View.VISIBLE);
    store_card.setText(codetxt);

    // Parsing runs only for non-empty text; for example {"store_card_number_hint":"Card no."} sets
    // "Card no." as the field hint, and without that key the layout's hint stays.
    if (DataHelper.isNullOrEmpty(storeCardSettings) == false){
      JsonObject jsonObject = new JsonParser().parse(storeCardSettings).getAsJsonObject();
      if (jsonObject != null && jsonObject.isJsonObject()){
        if (jsonObject.has("store_card_number_hint")){
          il_store_card.setHint(jsonObject.get("store_card_number_hint").getAsString());
        }
      }
    }

    // The PIN layout is only ever made visible here; when hasPin is false its visibility comes
    // from the layout.
    if (hasPin) {
      l_store_card_pin.setVisibility(View.VISIBLE);
    }

    // API 21 and later get a drawable built from the primary and dark theme colours; older
    // versions get a flat primary colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AssetColorDrawable.setButtonBackgroundDrawable(save, Theme.primaryColor, Theme.primaryDarkColor);
    } else {
      save.setBackgroundColor(Theme.primaryColor);
    }
    // Delete appears only when an existing card is being edited.
    if (!DataHelper.isNullOrEmpty(id)) {
      delete.setVisibility(View.VISIBLE);
    }

  }

  @OnClick(R.id.delete)
  public void onDelete() {
    if (!DataHelper.isNullOrEmpty(id)) {
      if (subscription != null && !subscription.isUnsubscribed()){
        subscription.unsubscribe();
      }
      hud.setLabel(getResources().getString(R.string.hud_deleting_card));
      hud.show();
      subscription = VelrivelService.service(VelrivelServiceUsers.deleteUserStoreCard(mContext.get(), id), userStoreCard -> {

        Theme.hudDismiss(hud);
        // As on save, the cached card number is cleared rather than updated.
        me.setStoreCardNumber(null);
        Preferences.setUserMeSessions(mContext.get(), me);
        getActivity().finish();

      }, error -> {

        Theme.hudDismiss(hud);
        // A null error only dismisses the HUD and shows no message.
        if (error != null){
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext.get());
          alertDialogBuilder.setMessage(error.getErrorMessage())
              .setPositiveButton(getResources().getString(R.string.ok), null);
          AlertDialog dialog = alertDialogBuilder.create();
          dialog.show();
        }

      });
    }

  }

  @OnClick(R.id.save)
  public void onSave() {
    // Clears the error from the last attempt; only the card number error is reset here.
    il_store_card.setError(null);
    if (subscription != null && !subscription.isUnsubscribed()){
      subscription.unsubscribe();
    }
    cardnumber = store_card.getText().toString();
    if (!DataHelper.isNullOrEmpty(store_card_pin.getText().toString())) {
      pin = store_card_pin.getText().toString();
    }
    // The card number is checked first, then the PIN; the first failure shows its error and
    // returns without calling the service.
    if (Validation.isEmpty(mContext.get(), store_card)) {
      il_store_card.setError(getResources().getString(R.string.store_card) + " "  + getResources().getString(R.string.cap_required));
      return;
    }
    if (hasPin) {
      if(Validation.isEmpty(mContext.get(), store_card_pin))
      {
        l_store_card_pin.setError(getResources().getString(R.string.store_card_pin_required));
        return;
      }
    }
    // The presence of id decides whether the card is updated or created.
    if (!DataHelper.isNullOrEmpty(id)) {
        hud.setLabel(getResources().getString(R.string.hud_updating_card));
        hud.show();
        subscription = VelrivelService.service(VelrivelServiceUsers.updateUserStoreCards(mContext.get(), id, cardnumber, pin), userStoreCard -> {

          Theme.hudDismiss(hud);
          me.setStoreCardNumber(null);
          Preferences.setUserMeSessions(mContext.get(), me);
          getActivity().finish();

        }, error -> {

          Theme.hudDismiss(hud);
          if (error != null){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext.get());
            alertDialogBuilder.setMessage(error.getErrorMessage())
                .setPositiveButton(getResources().getString(R.string.ok), null);
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
          }

        });
    }
    else{
        hud.setLabel(getResources().getString(R.string.hud_adding_card));
        hud.show();
        subscription = VelrivelService.service(VelrivelServiceUsers.createUserStoreCards(mContext.get(), cardnumber, pin), userStoreCard -> {

          Theme.hudDismiss(hud);
          me.setStoreCardNumber(null);
          Preferences.setUserMeSessions(mContext.get(), me);
          getActivity().finish();

        }, error -> {

          Theme.hudDismiss(hud);
          if (error != null){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext.get());
            alertDialogBuilder.setMessage(error.getErrorMessage())
                .setPositiveButton(getResources().getString(R.string.ok), null);
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
          }

        });
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The check skips a subscription that is already finished or was cancelled in onDestroyView.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelled before unbinding, so a late callback does not run against views that unbind has
    // nulled.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    Theme.hudDismiss(hud);
    // unbind throws if called twice; it runs once for each view created.
    unbinder.unbind();
  }

}

/*
 * Builds an empty-state screen from the values that newInstance packs into the arguments Bundle.
 * onCreate copies those values into fields, and onCreateView binds the layout with ButterKnife. It
 * then calls prepareViewTheme, which fills or hides the views from those fields, so onCreate must
 * have run first. Button 1 goes through gotoInstance, which opens either the system settings page
 * for this app or a caller-chosen activity. Button 2 always opens MainActivity, and onDestroyView
 * dismisses the progress HUD and releases the bindings.
 */
package com.velrivel.android.consumer.fragments.noresults;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrivel.android.consumer.MainActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.utils.Theme;
import com.google.android.material.button.MaterialButton;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

/**
 * Empty-state screen with an optional image, two text lines and up to two buttons. Its content
 * comes from the arguments Bundle that newInstance sets, so it outlives recreation.
 */
public class NoResultsFragment extends Fragment {

    @BindView(R.id.no_results)
    LinearLayout no_results;
    @BindView(R.id.button_1)
    MaterialButton button_1;
    @BindView(R.id.button_2)
    MaterialButton button_2;
    @BindView(R.id.no_results_image)
    ImageView no_results_image;
    @BindView(R.id.no_results_txt1)
    TextView no_results_txt1;
    @BindView(R.id.no_results_txt2)
    TextView no_results_txt2;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    private Unbinder unbinder;
    private Boolean button2Hide;
    private String button1txt;
    private String txt1;
    private String txt2;
    private View rootView;
    /**
     * Callers pass -1 to show no image; prepareViewTheme only sets and tints the image for any
     * other value.
     */
    private int resId = -1;
    /**
     * Activity that button 1 starts when hassettings is false; it is put in the Bundle as a
     * Serializable because Class implements Serializable.
     */
    private Class classname;
    /**
     * When true, button 1 opens the system app-details settings page instead of classname.
     */
    private boolean hassettings = false;

    private WeakReference<Context> mContext;
    private KProgressHUD hud;

    /**
     * Each value is stored under the key that onCreate reads back, so the two sets of keys must
     * stay identical. Pass null or empty button1txt to hide button 1, and pass -1 as resId to show
     * no image.
     */
    public static NoResultsFragment newInstance(String button1txt, String txt1, String txt2, int resId, Class classname , boolean hassettings , boolean button2Hide) {
        NoResultsFragment fragment = new NoResultsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("button1txt", button1txt);
        arguments.putString("txt1", txt1);
        arguments.putString("txt2", txt2);
        arguments.putInt("resId", resId);
        arguments.putSerializable("classname", classname);
        arguments.putBoolean("hassettings", hassettings);
        arguments.putBoolean("button2Hide", button2Hide);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment has to be created through newInstance.
        Bundle arguments = requireArguments();
        button1txt = arguments.getString("button1txt");
        txt1 = arguments.getString("txt1");
        txt2 = arguments.getString("txt2");
        resId = arguments.getInt("resId");
        classname = (Class) arguments.getSerializable("classname");
        hassettings = arguments.getBoolean("hassettings");
        button2Hide = arguments.getBoolean("button2Hide");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, so nothing may touch those views after
        // this point.
        Theme.hudDismiss(hud);
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = new WeakReference<>(getActivity());
        rootView = inflater.inflate(R.layout.fragment_no_results, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Must come after bind because it writes to the bound views; the two Boolean arguments are
        // not read by prepareViewTheme.
        prepareViewTheme(false, false);
        return rootView;
    }

    /**
     * An empty button1txt removes button 1 entirely, while an empty txt1 or txt2 leaves whatever
     * text the layout already holds. For example, button1txt "" makes button_1 GONE, and txt1 ""
     * keeps the layout's default text.
     */
    public void prepareViewTheme(Boolean showCloseButton, Boolean removePadding){
        no_results.setBackgroundColor(Theme.primaryColor);
        button_1.setBackgroundColor(Theme.secondaryColor);

        if(!DataHelper.isNullOrEmpty(button1txt)) {
            button_1.setText(button1txt);
        }else {
            button_1.setVisibility(View.GONE);
        }

        if(!DataHelper.isNullOrEmpty(txt1)) {
            no_results_txt1.setText(txt1);
        }

        if(!DataHelper.isNullOrEmpty(txt2)) {
            no_results_txt2.setText(txt2);
        }

        if(resId != -1){
            no_results_image.setImageResource(resId);
            // SRC_ATOP paints white only where the drawable has pixels, so the icon keeps its
            // shape but loses its own colours.
            no_results_image.setColorFilter( ContextCompat.getColor(mContext.get(),R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        }

        // Unboxed here; onCreate always assigns it from getBoolean, so it is not null by the time
        // this runs.
        if(button2Hide){
            button_2.setVisibility(View.GONE);
        }
    }

    /**
     * hassettings takes precedence over classname; if hassettings is false and classname is null,
     * the click does nothing.
     */
    public void gotoInstance(){
        if (hassettings){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
            // A "package" URI carrying this app's package name tells the settings screen which
            // app's details page to show.
            intent.setData( Uri.fromParts( "package" , getActivity().getPackageName() , null) );
            startActivity( intent );
        } else {
            if (classname != null) {
                startActivity(new Intent(mContext.get(), classname));
            }
        }
    }

    @OnClick(R.id.button_1)
    public void Button1(){
        gotoInstance();
    }

    @OnClick(R.id.button_2)
    public void Button2(){
        // Ignores every constructor value and always starts MainActivity.
        startActivity(new Intent(mContext.get(), MainActivity.class));
    }
}

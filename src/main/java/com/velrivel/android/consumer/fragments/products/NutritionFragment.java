/*
 * Shows a nutrition facts panel for a product passed in through the fragment arguments. onCreate
 * reads the product back from the Bundle. onCreateView inflates the layout, binds views through
 * ButterKnife and calls prepareViewTheme. prepareViewTheme reads the first nutrition JSON object
 * and fills the servings and calories header. It adds one row per core nutrient in fixed order,
 * then optional nutrient rows only where their keys are present, and last a warning line if the
 * product has warnings. The JSON keys come from string-resource templates in which the nutrient
 * code replaces "|name|".
 */
package com.velrivel.android.consumer.fragments.products;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.products.Product;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class NutritionFragment extends Fragment {

    /**
     * Read in onCreate, so it is available before onCreateView calls prepareViewTheme.
     */
    private Product product;
    private View rootView;
    /**
     * Set on each onCreateView; prepareViewTheme itself does not read it.
     */
    private WeakReference<Context> mContext;
    @BindView(R.id.warning)
    TextView warning;
    @BindView(R.id.nutrition_warning)
    TextView nutrition_warning;
    @BindView(R.id.serving_size)
    TextView serving_size;
    @BindView(R.id.servings_per_container)
    TextView servings_per_container;
    @BindView(R.id.calories)
    TextView calories;
    @BindView(R.id.l_nutrients)
    LinearLayout l_nutrients;
    @BindView(R.id.l_extra_nutrients)
    LinearLayout l_extra_nutrients;

    /**
     * Parallel to corenames: index i of each array refers to the same nutrient, so both must keep
     * 9 entries in the same order. Indexes 1, 2, 6 and 7 are styled as sub-entries below.
     */
    private String[] core = {"total_fat","saturated_fat","trans_fat","cholesterol","sodium","carbo","fiber","total_sugars","protein"};
    private String[] corenames = {"Total Fat","Saturated Fat","Trans Fat","Cholesterol","Sodium","Total Carbohydrate","Dietary Fiber","Total Sugars","Protein"};
    /**
     * JSON key codes of the optional nutrients. Display names are derived from these codes, not
     * from a separate array.
     */
    private String[] optionalNutrition = {"vitamin_a","vitamin_c","calcium","iron","vitamin_d","vitamin_e", "vitamin_k","thiamin","riboflavin","niacin","vitamin_b6","folate","vitamin_b12","biotin","pantothenic_acid","phosphorus","iodine","magnesium", "zinc","selenium","copper","manganese", "chromium","molybdenum","cloride"};

    public NutritionFragment() {

    }

    /**
     * The product must be non-null with at least one nutrition entry, because prepareViewTheme
     * dereferences both. It goes into the arguments Bundle, so it outlives recreation.
     */
    public static NutritionFragment newInstance(Product product) {
        NutritionFragment fragment_nutrition = new NutritionFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("product", product);
        fragment_nutrition.setArguments(arguments);
        return fragment_nutrition;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu.
        this.setHasOptionsMenu(true);
        // requireArguments throws if the fragment was not created through newInstance.
        product = requireArguments().getParcelable("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Refreshed each time the view is created, so it follows the current activity.
        mContext = new WeakReference<>(getActivity());

        rootView = inflater.inflate(R.layout.fragment_nutrition, container, false);
        ButterKnife.bind(this, rootView);

        // Runs after binding, because it writes straight into the bound TextViews and
        // LinearLayouts.
        prepareViewTheme();


        return rootView;
    }


    public void prepareViewTheme(){

        // Only the first entry is used; an empty list throws here, before any null check.
        JsonObject nutrition = (JsonObject) product.getNutritions().get(0);

        if(nutrition!=null){

            // The value is rounded to a whole number, so 2.5 gives "3 Servings per Container"; a
            // missing or JSON-null value leaves just " Servings per Container".
            servings_per_container.setText((nutrition.get("servings_per_container")!=null && !nutrition.get("servings_per_container").isJsonNull()?String.format("%.0f", nutrition.get("servings_per_container").getAsDouble()):"")+" Servings per Container");

            // A serving size of "1 cup" is shown as "( 1 cup )"; if absent the field is emptied.
            serving_size.setText((nutrition.get("serving_size")!=null && !nutrition.get("serving_size").isJsonNull()?"( "+nutrition.get("serving_size").getAsString()+" )":""));

            calories.setText((nutrition.get("calories_per_serving")!=null && !nutrition.get("calories_per_serving").isJsonNull()?String.format("%.0f", nutrition.get("calories_per_serving").getAsDouble()):""));

        }

        // Rows are removed first so a repeat call does not stack duplicates.
        l_nutrients.removeAllViews();
        if( nutrition!=null ) {
            nutrition_warning.setText(R.string.nutrition_warning);
            l_nutrients.setVisibility(View.VISIBLE);
            for( int i=0; i<core.length; i++) {

                LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.nutrition_list_item, null);

                ((TextView) row.findViewById(R.id.nutrition_name)).setText(corenames[i]);

                // Builds the amount key for core[i] by putting it in place of "|name|" in the
                // template; missing or JSON-null amounts are shown as 0.
                String kn  = getResources().getString(R.string.nutrition_per_serving).replace("|name|",core[i]);
                ((TextView) row.findViewById(R.id.nutrition_qty)).setText( String.format("%.0f",(nutrition.get(kn)!=null && !nutrition.get(kn).isJsonNull() ? nutrition.get(kn).getAsDouble(): 0 )));

                // Unit key from its own template; the unit defaults to "g" when absent.
                kn  = getResources().getString(R.string.nutrition_uom_per_serving).replace("|name|",core[i]);
                ((TextView) row.findViewById(R.id.nutrition_uom)).setText(nutrition.get(kn)!=null && !nutrition.get(kn).isJsonNull() ? nutrition.get( kn ).getAsString(): "g" );

                kn  = getResources().getString(R.string.nutrition_dvp_per_serving).replace("|name|",core[i]);
                // DV percent defaults to 0, and it is also used below to decide whether the column
                // is shown.
                Double dvp = nutrition.get(kn)!=null && !nutrition.get(kn).isJsonNull() ? nutrition.get(kn).getAsDouble(): 0;

                ((TextView) row.findViewById(R.id.nutrition_dvp)).setText(String.format("%.0f",dvp)+"%");

                // sub-entries (saturated/trans fat, fiber, sugars) are indented in italics
                if(i==1 || i==2 || i==6 || i==7){
                    ((TextView) row.findViewById(R.id.nutrition_name)).setTypeface( null,Typeface.ITALIC );
                    ((TextView) row.findViewById(R.id.nutrition_name)).setPadding(30,0,0,0);
                    // A sub-entry with zero or missing DV hides that column completely instead of
                    // showing "0%".
                    if(dvp<=0){ ((TextView) row.findViewById(R.id.nutrition_dvp)).setVisibility(View.GONE); }
                }

                // Rows are appended in array order, so the panel follows the order of core.
                l_nutrients.addView( row );
            }
        }else{
            l_nutrients.setVisibility(View.GONE);
        }

        l_extra_nutrients.removeAllViews();
        if( nutrition!=null ) {
            l_extra_nutrients.setVisibility(View.VISIBLE);
            for( int i=0; i<optionalNutrition.length; i++ ) {

                LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.nutrition_list_item, null);

                ((TextView) row.findViewById(R.id.nutrition_name)).setTypeface( null,Typeface.NORMAL );
                // Turns the code into a label, e.g. "vitamin_b6" becomes "vitamin b6" and then
                // "Vitamin b6"; only the first letter is capitalised.
                String name = optionalNutrition[i].toString().replace("_"," ");
                String name_cap = name.substring(0, 1).toUpperCase() + name.substring(1);
                ((TextView) row.findViewById(R.id.nutrition_name)).setText(name_cap);

                String kn  = getResources().getString(R.string.nutrition_per_serving).replace("|name|",optionalNutrition[i]);
                ((TextView) row.findViewById(R.id.nutrition_qty)).setText( String.format("%.0f",(nutrition.get(kn)!=null && !nutrition.get(kn).isJsonNull() ? nutrition.get(kn).getAsDouble(): 0 )));

                kn  = getResources().getString(R.string.nutrition_uom_per_serving).replace("|name|",optionalNutrition[i]);
                ((TextView) row.findViewById(R.id.nutrition_uom)).setText(nutrition.get(kn)!=null && !nutrition.get(kn).isJsonNull() ? nutrition.get( kn).getAsString(): "g" );

                // kn now holds the DV key, and the filter below checks it as well.
                kn  = getResources().getString(R.string.nutrition_dvp_per_serving).replace("|name|",optionalNutrition[i]);
                ((TextView) row.findViewById(R.id.nutrition_dvp)).setText(String.format("%.0f",(nutrition.get(kn)!=null && !nutrition.get(kn).isJsonNull() ? nutrition.get(kn).getAsDouble(): 0 ))+"%");

                // only list optional nutrients that have both a daily value and an amount
                if(nutrition.get(kn)!=null && nutrition.get( getResources().getString(R.string.nutrition_per_serving).replace("|name|",optionalNutrition[i]))!=null ) {
                    // Presence means a non-null JsonElement, so a key set to JSON null still
                    // passes and its row shows 0.
                    l_extra_nutrients.addView(row);
                }

            }
        }else{
            l_extra_nutrients.setVisibility(View.GONE);
        }

        // The warning view stays in its layout state when there are no warnings; it is only made
        // visible here.
        if (product.getWarnings()!=null){
            warning.setVisibility(View.VISIBLE);
            warning.setText("WARNING : "+product.getWarnings());
        }

    }

}

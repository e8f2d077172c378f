/*
 * Restores the checkboxes, sort buttons and shelf tags from the incoming "filters" bundle, and on
 * apply builds a new bundle from the current state. The fixed filter boxes and sort buttons carry
 * their request parameter name or sort value in their view tag. Shelf tag boxes are created when
 * the shelf-tags request for the user's store returns, and are kept in shelfTags. onCreate, clear
 * and apply all go through checkBoxes and shelfTags, so a filter must be in checkBoxes to be
 * restored, cleared and returned.
 */
package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Sort and filters for the product showcase. It opens on the choice in "filters" and returns the
 * new one there, with RESULT_OK: each checked filter and "sort" as request parameters,
 * "shelf_tag_ids" joined by commas, "sort_label", and "count" of filters.
 */
public class FiltersActivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    CheckBox featured;
    CheckBox justForMe;
    CheckBox purchasedByMe;
    CheckBox myFavorites;
    CheckBox onSale;
    CheckBox storeSpecials;
    CheckBox hasDigitalCoupons;
    CheckBox includeOutOfStock;
    TextView lbl_show;
    LinearLayout l_shelf_tags_container;
    TextView lblShelfTags;
    LinearLayout l_shelf_tags;
    LinearLayout l_tags_container;
    RadioGroup radioSort;
    Button clear;
    Button apply;

    /**
     * Filled only once the tags arrive; until then, or if the request fails, it is empty, so apply
     * sends no shelf_tag_ids and clear has nothing to reset.
     */
    private final List<CheckBox> shelfTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        ButterKnife.bind(this);
        setUpToolbar(R.string.filters_title);
        Bundle choice = getIntent().getBundleExtra("filters");
        for (CheckBox box : checkBoxes()) {
            // A box is checked when its tag is a key in the bundle, whatever the value; with no
            // bundle, all boxes start unchecked.
            box.setChecked(choice != null && choice.containsKey((String) box.getTag()));
        }
        for (int i = 0; i < radioSort.getChildCount(); i++) {
            RadioButton button = (RadioButton) radioSort.getChildAt(i);
            // With no bundle the first button is selected; otherwise the one whose tag equals
            // "sort", and a missing sort matches a button tagged "".
            button.setChecked(choice == null ? i == 0 : button.getTag().equals(choice.getString("sort", "")));
        }
        // Commas around the list let contains match whole ids: "12,3" becomes ",12,3,", so id "12"
        // finds ",12," while id "2" looks for ",2," and does not match.
        String checkedTags = choice == null ? "" : "," + choice.getString("shelf_tag_ids", "") + ",";
        // Hidden until tags arrive; it stays hidden when there are none or when the request fails,
        // since the error callback does nothing.
        l_shelf_tags_container.setVisibility(View.GONE);
        subscriptionCall = VelrivelService.service(VelrivelServiceProducts.getShelfTags(this, Preferences.getUserStore(this).getId()), tags -> {
            for (int i = 0; i < tags.size(); i++) {
                JsonObject tag = tags.get(i).getAsJsonObject();
                CheckBox box = new CheckBox(this);
                box.setText(tag.get("name").getAsString());
                box.setTag(tag.get("id").getAsString());
                box.setChecked(checkedTags.contains("," + box.getTag() + ","));
                l_shelf_tags.addView(box);
                shelfTags.add(box);
            }
            l_shelf_tags_container.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
        }, error -> { });
    }

    private CheckBox[] checkBoxes() {
        return new CheckBox[]{featured, justForMe, purchasedByMe, myFavorites, onSale, storeSpecials, hasDigitalCoupons, includeOutOfStock};
    }

    /**
     * Resets only the screen; nothing is returned until apply.
     */
    void clear(View view) {
        for (CheckBox box : checkBoxes()) {
            box.setChecked(false);
        }
        for (CheckBox box : shelfTags) {
            box.setChecked(false);
        }
        ((RadioButton) radioSort.getChildAt(0)).setChecked(true);
    }

    void apply(View view) {
        Bundle choice = new Bundle();
        for (CheckBox box : checkBoxes()) {
            if (box.isChecked()) {
                choice.putString((String) box.getTag(), "true");
            }
        }
        List<String> tags = new ArrayList<>();
        for (CheckBox box : shelfTags) {
            if (box.isChecked()) {
                tags.add((String) box.getTag());
            }
        }
        // The key is left out when no tag is checked, so its absence means no tag filter.
        if (!tags.isEmpty()) {
            choice.putString("shelf_tag_ids", String.join(",", tags));
        }
        // The count is taken before the sort keys are added, so it counts the checked fixed
        // filters plus one if any shelf tag is checked; for example, two boxes and three tags give
        // 3.
        int count = choice.size();
        RadioButton sort = findViewById(radioSort.getCheckedRadioButtonId());
        // The lookup gives null when no button is checked, and a button with an empty tag adds no
        // sort keys.
        if (sort != null && !((String) sort.getTag()).isEmpty()) {
            choice.putString("sort", (String) sort.getTag());
            choice.putString("sort_label", sort.getText().toString());
        }
        choice.putInt("count", count);
        // The result replaces the whole choice; keys of unchecked filters are simply absent.
        setResult(RESULT_OK, new Intent().putExtra("filters", choice));
        finish();
    }
}

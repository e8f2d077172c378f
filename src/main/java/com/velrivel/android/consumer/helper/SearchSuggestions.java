/*
 * Watches a search field and, after each edit, asks the API for suggestions for the trimmed text,
 * then fills a list inside a panel with tappable rows. Only one request is live at a time, because
 * each edit cancels the one before, so an answer for older text never lands. The panel hides for
 * text shorter than two characters, for text equal to searched, and when an answer brings no rows.
 */
package com.velrivel.android.consumer.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velrivel.android.consumer.adapter.DepartmentsAdapter.OnDepartmentClickListener;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.model.departments.Department;

import rx.Subscription;

/**
 * Suggestions for what is typed in a search field, from the API: product names, which a tap hands
 * to the listener, and, when a department listener is given, matching departments.
 */
public class SearchSuggestions implements TextWatcher {

    private final Context context;
    private final String storeId;
    private final View panel;
    private final LinearLayout list;
    private final ProgressBar progress;
    private final View.OnClickListener onSuggestion;
    private final OnDepartmentClickListener onDepartment;
    /**
     * The request for the latest text; each edit cancels it before making a new one.
     */
    private Subscription call;
    /** Text that needs no suggestions: what was searched already. */
    public String searched;

    public SearchSuggestions(Context context, String storeId, View panel, LinearLayout list, ProgressBar progress,
                             View.OnClickListener onSuggestion, OnDepartmentClickListener onDepartment) {
        this.context = context;
        this.storeId = storeId;
        this.panel = panel;
        this.list = list;
        this.progress = progress;
        this.onSuggestion = onSuggestion;
        this.onDepartment = onDepartment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable typed) {
        // Example: "  ab " trims to "ab", length 2, so it is looked up; "a" is not, and the panel
        // hides.
        String text = typed.toString().trim();
        // Cancel first, so that even text that needs no lookup stops an older answer from
        // refilling the panel.
        unsubscribe();
        if (text.length() < 2 || text.equals(searched)) {
            panel.setVisibility(View.GONE);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        call = VelrivelService.service(VelrivelServiceProducts.getSuggestions(context, storeId, text), answer -> {
            progress.setVisibility(View.GONE);
            // Rows are cleared only when an answer arrives, so the old suggestions stay shown
            // while the next ones load.
            list.removeAllViews();
            // Every name row shares one listener, which gets the tapped TextView and so can read
            // its text.
            for (JsonElement name : answer.getAsJsonArray("items")) {
                add(name.getAsString(), onSuggestion);
            }
            if (onDepartment != null) {
                for (JsonElement json : answer.getAsJsonArray("departments")) {
                    // Departments arrive as JSON objects and are mapped with the shared Gson; each
                    // row's listener carries its own department.
                    Department department = VelrivelService.gson.fromJson(json, Department.class);
                    add(department.getName(), v -> onDepartment.onDepartmentClick(department));
                }
            }
            panel.setVisibility(list.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }, error -> progress.setVisibility(View.GONE));
    }

    /** A suggestion row: a tappable text. */
    public static TextView row(Context context, CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        // Padding is in pixels: 24 above and below, none at the sides.
        row.setPadding(0, 24, 0, 24);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    private void add(CharSequence text, View.OnClickListener listener) {
        list.addView(row(context, text, listener));
    }

    /**
     * Call this when the views go away, so that no late answer updates them.
     */
    public void unsubscribe() {
        if (call != null) {
            call.unsubscribe();
        }
    }
}

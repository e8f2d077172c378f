/*
 * Shows each name from LocaleHelper.mappings as one row in a bottom sheet. Tapping a row closes
 * the sheet and passes that name to the host activity's updateLocale. The host must be an
 * AuthenticationScreenActivity, or the cast in the click handler fails.
 */
package com.velrivel.android.consumer.helper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrivel.android.consumer.AuthenticationScreenActivity;
import com.velrivel.android.consumer.helper.LocaleHelper;

/**
 * A bottom sheet listing the offered languages; a pick switches the authentication screen to it.
 */
public class LocalesBottomFragment extends BottomSheetDialogFragment {

    public static LocalesBottomFragment newInstance(AuthenticationScreenActivity activity) {
        return new LocalesBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Rows follow the map's key order, and each listener keeps its own name.
        for (String name : LocaleHelper.mappings.keySet()) {
            TextView row = new TextView(getContext());
            // Padding is in pixels; setTextSize(float) takes sp.
            row.setPadding(48, 36, 48, 36);
            row.setTextSize(18);
            row.setText(name);
            row.setOnClickListener(v -> {
                dismiss();
                ((AuthenticationScreenActivity) requireActivity()).updateLocale(name);
            });
            list.addView(row);
        }
        return list;
    }
}

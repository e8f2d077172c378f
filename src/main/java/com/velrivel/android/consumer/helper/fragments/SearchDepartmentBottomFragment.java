/*
 * Builds a scrolling bottom sheet with one row for each department in the arguments, and under
 * each one its sub-departments when that was asked for. Tapping a row closes the sheet and reports
 * the department, with its place in the flat row order, to the listener from setListener. The
 * departments travel in the arguments, so a recreated sheet gets them again; the listener does
 * not, and must be set again.
 */
package com.velrivel.android.consumer.helper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrivel.android.consumer.model.departments.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing departments (with their sub-departments, indented, when asked); a pick
 * goes to the listener.
 */
public class SearchDepartmentBottomFragment extends BottomSheetDialogFragment {

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(Department department, int position);
    }

    /**
     * Replaced from the arguments in onCreateView.
     */
    private List<Department> departments = new ArrayList<>();
    private boolean withSubDepartments;
    private OnDepartmentSelectedListener listener;

    /**
     * Takes an ArrayList because putSerializable needs a Serializable; Department is Serializable
     * too, so the whole tree fits in the Bundle.
     */
    public static SearchDepartmentBottomFragment newInstance(ArrayList<Department> departments, boolean withSubDepartments) {
        SearchDepartmentBottomFragment fragment = new SearchDepartmentBottomFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("departments", departments);
        arguments.putBoolean("with_sub_departments", withSubDepartments);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(OnDepartmentSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read again on each view creation, so a recreated sheet shows the same
        // rows.
        departments = (List<Department>) requireArguments().getSerializable("departments");
        withSubDepartments = requireArguments().getBoolean("with_sub_departments");
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Positions count every row, sub-departments included. Example: A with subs A1 and A2,
        // then B, with subs on, gives A=0, A1=1, A2=2, B=3; with subs off, A=0 and B=1.
        int position = 0;
        for (Department department : departments) {
            // Top-level rows are indented 48 pixels and sub-department rows 96.
            add(list, department, position++, 48);
            if (withSubDepartments) {
                for (Department sub : department.getDepartments()) {
                    add(list, sub, position++, 96);
                }
            }
        }
        // The ScrollView lets a long list scroll inside the sheet.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }

    private void add(LinearLayout list, Department department, int position, int indent) {
        TextView row = new TextView(getContext());
        row.setPadding(indent, 32, 48, 32);
        row.setTextSize(16);
        row.setText(department.getName());
        // The sheet closes even when no listener is set.
        row.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDepartmentSelected(department, position);
            }
        });
        list.addView(row);
    }
}

/*
 * Puts header rows between another adapter's rows. setSections sorts the sections by base
 * position, drops those past the base adapter's end, and records each kept section's position in
 * the combined list. Every combined position is either a header, found by lookup, or a base row
 * whose position is its combined position minus the headers at or before it. View types, holders
 * and binding for base rows go to the base adapter with that mapped position. Kept sections depend
 * on the base count at the time, so setSections runs again after that count changes.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Section headers over another adapter's rows. A section starts before the base row it names;
 * positions are mapped between the two adapters both ways. A section with no rows is left out.
 */
public class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A base adapter view type equal to Integer.MIN_VALUE would be taken for a header.
     */
    private static final int SECTION_TYPE = Integer.MIN_VALUE;

    public static class Section {
        final int firstPosition;
        final CharSequence title;
        /**
         * Written by setSections. It is the header's index in the combined list.
         */
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    private final Context context;
    private final int sectionLayoutRes;
    private final int sectionTitleViewId;
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Sections are appended in ascending combined position, so valueAt(i) walks them in order. The
     * mapping loops rely on that order to stop early.
     */
    private final SparseArray<Section> sections = new SparseArray<>();

    public SectionsAdapter(Context context, int sectionLayoutRes, int sectionTitleViewId, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionLayoutRes = sectionLayoutRes;
        this.sectionTitleViewId = sectionTitleViewId;
        this.baseAdapter = baseAdapter;
    }

    public void setSections(Section[] given) {
        sections.clear();
        // Only the clone is sorted, so the caller's array keeps its order. The Section objects
        // themselves still receive their sectionedPosition.
        Section[] sorted = given.clone();
        Arrays.sort(sorted, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (Section section : sorted) {
            // Example with 5 base rows and sections at 7, 0 and 3. The section at 7 is dropped. 0
            // becomes combined 0 and 3 becomes combined 4, which gives header, r0, r1, r2, header,
            // r3, r4. Two sections with the same first position are both kept as consecutive
            // headers.
            if (section.firstPosition < baseAdapter.getItemCount()) {
                section.sectionedPosition = section.firstPosition + offset++;
                sections.append(section.sectionedPosition, section);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    /** The base adapter's position of a row, or -1 for a header. */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Counts the headers at or before the combined position. In the example, combined 5 passes
        // the headers at 0 and 4, so it maps to base 3; combined 2 passes one header and maps to
        // 1.
        for (int i = 0; i < sections.size() && sections.valueAt(i).sectionedPosition <= sectionedPosition; i++) {
            offset--;
        }
        return sectionedPosition + offset;
    }

    public int positionToSectionedPosition(int position) {
        int offset = 0;
        // Counts the sections starting at or before the base row, because each adds a header above
        // it. In the example, base 3 has sections at 0 and 3, so it maps to combined 5.
        for (int i = 0; i < sections.size() && sections.valueAt(i).firstPosition <= position; i++) {
            offset++;
        }
        return position + offset;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? SECTION_TYPE : baseAdapter.getItemViewType(sectionedPositionToPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated header layout.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(sectionLayoutRes, parent, false)) {
            };
        }
        return baseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // sectionTitleViewId must name a TextView inside the section layout, or the cast fails.
        if (isSectionHeaderPosition(position)) {
            ((TextView) holder.itemView.findViewById(sectionTitleViewId)).setText(sections.get(position).title);
        } else {
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Combined count is the base rows plus the kept sections, 5 + 2 = 7 in the example.
        return baseAdapter.getItemCount() + sections.size();
    }
}

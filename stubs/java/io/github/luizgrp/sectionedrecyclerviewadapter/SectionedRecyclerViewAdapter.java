// Stand-in for the SectionedRecyclerViewAdapter library (not served by the registry): a RecyclerView adapter that maps adapter positions to its sections' headers and items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section is counted here, plus its header when it has one; the library skips
        // sections set invisible and counts a footer row for sections that have one.
        for (StatelessSection s : sections) count += (s.hasHeader() ? 1 : 0) + s.getContentItemsTotal();
        return count;
    }

    // View type: section index * 2, plus 1 for an item row. Returns {viewType, position in section or -1 for the header}.
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            StatelessSection s = sections.get(i);
            if (s.hasHeader()) {
                if (position == 0) return new int[]{i * 2, -1};
                position--;
            }
            if (position < s.getContentItemsTotal()) return new int[]{i * 2 + 1, position};
            position -= s.getContentItemsTotal();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection s = sections.get(viewType / 2);
        boolean item = viewType % 2 == 1;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                item ? s.parameters.itemResourceId : s.parameters.headerResourceId, parent, false);
        return item ? s.getItemViewHolder(view) : s.getHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        StatelessSection s = sections.get(at[0] / 2);
        if (at[1] < 0) s.onBindHeaderViewHolder(holder);
        else s.onBindItemViewHolder(holder, at[1]);
    }
}

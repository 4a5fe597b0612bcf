// Stand-in for SectionedRecyclerViewAdapter (not served by any registry): only the members Pozit calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shows its sections one after another, each as its header row and then its item rows. Every
 * section gets two view types of its own (header, item), so rows are inflated from its layouts.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> sectionViewTypes = new LinkedHashMap<>();
    private int nextViewType = 0;

    public SectionedRecyclerViewAdapter() {
    }

    /** Adds the section under a generated tag and returns that tag. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypes.put(tag, nextViewType);
        nextViewType += 2;
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        sectionViewTypes.remove(tag);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section is counted here, while the library leaves out sections that have been made
        // invisible.
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            int end = start + entry.getValue().getSectionItemsTotal();
            if (position < end) {
                int viewType = sectionViewTypes.get(entry.getKey());
                return position == start ? viewType : viewType + 1;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypes.entrySet()) {
            int sectionViewType = entry.getValue();
            if (viewType == sectionViewType || viewType == sectionViewType + 1) {
                Section section = sections.get(entry.getKey());
                boolean header = viewType == sectionViewType;
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        header ? section.headerResourceId : section.itemResourceId, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                // The first row of each section is always treated as its header, and items are
                // numbered from the row after it; the library does this only for sections that
                // have a header.
                if (position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - start - 1);
                }
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}

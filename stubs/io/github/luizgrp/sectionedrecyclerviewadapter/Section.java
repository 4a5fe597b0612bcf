// Stand-in for SectionedRecyclerViewAdapter's Section (not served by any registry): only the members Pozit calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One section of a SectionedRecyclerViewAdapter: a header row followed by its content items. */
public abstract class Section {

    final int headerResourceId;
    final int itemResourceId;

    Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Rows this section takes in the list: its header plus its items. */
    final int getSectionItemsTotal() {
        return 1 + getContentItemsTotal();
    }
}

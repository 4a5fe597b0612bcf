// Stand-in for SectionedRecyclerViewAdapter's StatelessSection (not served by any registry): only the members Pozit calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A section whose header and item rows are inflated from the two given layouts. */
public abstract class StatelessSection extends Section {

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}

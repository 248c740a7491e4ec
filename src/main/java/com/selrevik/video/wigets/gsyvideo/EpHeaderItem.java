/*
 * Header row of an expandable episode list in FlexibleAdapter. Each header holds an index and a
 * title and expands to its EpSubItem children. The adapter builds a HeaderViewHolder from the
 * header layout and binds the title into it.
 */
package com.selrevik.video.wigets.gsyvideo;

import android.view.View;
import android.widget.TextView;

import com.selrevik.video.olcs.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * Expandable group of episodes, e.g. "1  -  50"; a tap on it shows or hides its episodes.
 */
public class EpHeaderItem extends AbstractExpandableItem<EpHeaderItem.HeaderViewHolder, EpSubItem> {

    /**
     * The header's identity: equality and hash use only this index, so two headers with the same
     * index count as one item whatever their titles.
     */
    private final int index;
    private String title;

    public EpHeaderItem(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EpHeaderItem && ((EpHeaderItem) o).index == index;
    }

    @Override
    public int hashCode() {
        return index;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_expandable_header_item;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so each bind sets the whole title, which stays null until setTitle
        // is called.
        holder.title.setText(title);
    }

    public static final class HeaderViewHolder extends ExpandableViewHolder {

        public final TextView title;

        public HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The header layout must contain a tv_title view, or binding fails on a null view.
            title = view.findViewById(R.id.tv_title);
        }
    }
}

/*
 * Base for filterable list items whose identity is their id alone. Equality and hash ignore the
 * title, so a renamed item stays the same item to the adapter.
 */
package com.selrevik.video.wigets.gsyvideo;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;

/**
 * A FlexibleAdapter item identified by its id, with a title, that a text filter can match.
 */
public abstract class AbstractItem<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH>
        implements IFilterable<String> {

    protected final String id;
    protected String title;

    public AbstractItem(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id into "null", so items with null ids compare equal, and
        // hashCode agrees with this.
        return o instanceof AbstractItem && String.valueOf(id).equals(String.valueOf(((AbstractItem<?>) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }
}

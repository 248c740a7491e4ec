/*
 * Provides a RecyclerView adapter over an in-memory item list with a multi-select mode. Selection
 * is kept as a set of row positions that the row click listeners share. Every change rebinds the
 * affected rows and tells the optional SelectionListener. Subclasses supply view holders extending
 * ItemView, whose bind shows or hides the checkbox, sets its checked state from the set and
 * attaches fresh listeners for that position.
 */
package com.selrevik.video.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class MultipleSelect2Adapter<T, VH extends MultipleSelect2Adapter.ItemView<T>>
        extends RecyclerView.Adapter {
    /**
     * Holds positions, not items, so entries go stale if items are removed without clearing the
     * selection.
     */
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public boolean selectMode = false;
    public final ArrayList<T> items = new ArrayList<>();
    public ItemClickListener<T> clickListener;
    public ItemLongClickListener<T> longClickListener;

    public final void selectAll() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            selectedPositions.add(i);
        }
        notifyItemRangeChanged(0, itemCount);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    public final ArrayList<T> getSelectedItems() {
        ArrayList<T> selectedItems = new ArrayList<>();
        // Outside select mode nothing counts as selected, even if positions remain in the set.
        if (!selectMode) {
            return selectedItems;
        }
        // Order follows HashSet iteration, not list order, and positions past the end of the list
        // are skipped.
        for (int i : selectedPositions) {
            if (i >= getItemCount()) {
                continue;
            }
            selectedItems.add(items.get(i));
        }
        return selectedItems;
    }

    public final boolean isSelectedAll() {
        // Compares counts only, so an empty list with an empty selection reports true.
        return getItemCount() == selectedPositions.size();
    }

    public final void setSelectMode(boolean selectMode) {
        if (selectMode == this.selectMode) {
            return;
        }
        this.selectMode = selectMode;
        // Switching mode in either direction drops the selection and rebinds every row so checkbox
        // visibility follows the new mode.
        selectedPositions.clear();
        notifyItemRangeChanged(0, getItemCount());
        if (selectionListener != null) {
            selectionListener.onModeChanged();
        }
    }

    public final void clearSelection() {
        int itemCount = getItemCount();
        selectedPositions.clear();
        notifyItemRangeChanged(0, itemCount);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public void setClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ItemLongClickListener<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static abstract class ItemView<T> extends RecyclerView.ViewHolder {

        public static final int DEFAULT_VIEW_TYPE = 0;

        public ItemView(View itemView) {
            super(itemView);
        }

        @NonNull
        public abstract CheckBox getCheckBox();

        @SuppressWarnings("unchecked")
        public void bind(T item, int position, MultipleSelect2Adapter adapter) {
            getCheckBox().setVisibility(adapter.selectMode ? View.VISIBLE : View.GONE);
            getCheckBox().setChecked(adapter.selectedPositions.contains(position));
            getCheckBox().setOnClickListener(new SelectClickListener(this, position, adapter, 0));
            itemView.setOnLongClickListener(new EpisodeDownloadLongClickListener(adapter, item));
            itemView.setOnClickListener(new ItemViewClickListener(this, adapter, item));
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: onCreateViewHolder must return a VH for every row.
        VH vh = (VH) holder;
        T item = items.get(position);
        vh.bind(item, position, this);
    }

    public SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();

        void onModeChanged();
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface ItemLongClickListener<T> {
    }
}

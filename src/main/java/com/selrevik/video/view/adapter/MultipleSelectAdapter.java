/*
 * Adds the same position-based multi-select as MultipleSelect2Adapter on top of BasePagingAdapter,
 * reading items through peek instead of a list. Selection changes rebind the rows and notify the
 * optional SelectionListener, and mode changes clear the selection first. MultipleHolder wraps
 * each subclass row view in a layout holding a checkbox. MultipleHolderClickListener edits
 * selectedPositions through the holder's outer reference.
 */
package com.selrevik.video.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class MultipleSelectAdapter<T, H extends RecyclerView.ViewHolder> extends BasePagingAdapter<T, H> {

    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public boolean selectMode = false;

    /**
     * Rows are compared with diffCallback.
     */
    public MultipleSelectAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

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
        if (!selectMode) {
            return selectedItems;
        }
        // Iteration follows the HashSet, so results are not in list order, and positions no longer
        // inside the list are skipped.
        for (int i : selectedPositions) {
            if (i >= getItemCount()) {
                continue;
            }
            selectedItems.add(peek(i));
        }
        return selectedItems;
    }

    /**
     * Compares counts only, so it is true when both the list and the selection are empty.
     */
    public final boolean isSelectedAll() {
        return getItemCount() == selectedPositions.size();
    }

    public final void clearSelection() {
        int itemCount = getItemCount();
        selectedPositions.clear();
        notifyItemRangeChanged(0, itemCount);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    public final void setSelectMode(boolean selectMode) {
        if (selectMode == this.selectMode) {
            return;
        }
        this.selectMode = selectMode;
        // Any mode change empties the selection, and listeners get onModeChanged rather than
        // onSelectionChanged.
        selectedPositions.clear();
        notifyItemRangeChanged(0, getItemCount());
        if (selectionListener != null) {
            selectionListener.onModeChanged();
        }
    }

    public void setClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public ItemClickListener<T> clickListener;
    public SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();

        void onModeChanged();
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    public class MultipleHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final FrameLayout container;
        // Enclosing adapter, for click listeners declared outside this class.
        final MultipleSelectAdapter<T, H> outer = MultipleSelectAdapter.this;

        public MultipleHolder(View view) {
            // Inflating with no parent means the wrapper root's XML layout parameters are not
            // applied here.
            super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_multiple_select, null, false));
            this.checkBox = itemView.findViewById(R.id.ck_multiple);
            this.container = itemView.findViewById(R.id.fl_multiple);
            // The row view becomes a child of the frame, so it must not already have a parent, or
            // addView throws.
            container.addView(view);
        }
    }
}

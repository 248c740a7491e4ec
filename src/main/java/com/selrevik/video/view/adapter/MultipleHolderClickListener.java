/*
 * Updates MultipleSelectAdapter's selection when a row checkbox is clicked, using the position
 * captured when the listener was made.
 */
package com.selrevik.video.view.adapter;

import android.view.View;

public final class MultipleHolderClickListener implements View.OnClickListener {

    public final MultipleSelectAdapter.MultipleHolder holder;
    public final int position;

    public MultipleHolderClickListener(MultipleSelectAdapter.MultipleHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so this is already the new state.
        boolean isChecked = holder.checkBox.isChecked();
        if (isChecked) {
            holder.outer.selectedPositions.add(position);
        } else {
            // The int is boxed to Integer, so this removes that value rather than an index.
            holder.outer.selectedPositions.remove(position);
        }
        holder.outer.notifyItemChanged(position);
        if (holder.outer.selectionListener != null) {
            holder.outer.selectionListener.onSelectionChanged();
        }
    }
}

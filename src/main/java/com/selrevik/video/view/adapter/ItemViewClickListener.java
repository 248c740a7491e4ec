/*
 * Handles a tap on a whole row of MultipleSelect2Adapter. In select mode it forwards the tap to
 * the row's checkbox, so the checkbox toggles and its own listener runs; otherwise it hands the
 * row's item to the adapter's click listener when one is set.
 */
package com.selrevik.video.view.adapter;

import android.view.View;

public final class ItemViewClickListener implements View.OnClickListener {

    public final MultipleSelect2Adapter.ItemView<Object> holder;
    public final MultipleSelect2Adapter<Object, MultipleSelect2Adapter.ItemView<Object>> adapter;
    public final Object item;

    public ItemViewClickListener(MultipleSelect2Adapter.ItemView holder, MultipleSelect2Adapter adapter, Object item) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectMode) {
            holder.getCheckBox().performClick();
        } else if (adapter.clickListener != null) {
            // The click is dispatched through the concrete listener type.
            adapter.clickListener.onItemClick(item);
        }
    }
}

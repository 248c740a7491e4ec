/*
 * Holds typed references to the views of a list selection dialog: a title, a RecyclerView, and
 * sort and quick-locate controls. sortGroup is a ConstraintLayout Group, so setting its visibility
 * applies to every view it references at once. The constructor stores each view and reports no
 * observable fields.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogSelectListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSort;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Group sortGroup;
    @NonNull
    public final TextView tvQuickLocate;
    @NonNull
    public final TextView tvSortText;
    @NonNull
    public final TextView tvTitle;

    public DialogSelectListBinding(Object _bindingComponent, View _root, ImageView ivSort, RecyclerView recyclerView, Group sortGroup, TextView tvQuickLocate, TextView tvSortText, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.ivSort = ivSort;
        this.recyclerView = recyclerView;
        this.sortGroup = sortGroup;
        this.tvQuickLocate = tvQuickLocate;
        this.tvSortText = tvSortText;
        this.tvTitle = tvTitle;
    }
}

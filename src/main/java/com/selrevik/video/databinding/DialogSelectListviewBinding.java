/*
 * Holds the single RecyclerView of a list dialog layout and tracks no observable fields.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

public abstract class DialogSelectListviewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public DialogSelectListviewBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates dialog_select_listview through the base helper. When attachToRoot is true the view
     * is added to root; in either case root, if given, supplies the layout params.
     */
    @NonNull
    public static DialogSelectListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_listview, root, attachToRoot, null);
    }
}

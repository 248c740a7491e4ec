/*
 * Gives the search bar typed access to its search button, input field, clear icon and spinner,
 * with nothing bound or observed.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutSearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnSearch;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ImageView imgClear;
    @NonNull
    public final Spinner searchSpinner;

    /**
     * Assigns the four views once; 0 local fields means no data object is watched.
     */
    public LayoutSearchBinding(Object _bindingComponent, View _root, TextView btnSearch, EditText edtSearch, ImageView imgClear, Spinner searchSpinner) {
        super(_bindingComponent, _root, 0);
        this.btnSearch = btnSearch;
        this.edtSearch = edtSearch;
        this.imgClear = imgClear;
        this.searchSpinner = searchSpinner;
    }
}

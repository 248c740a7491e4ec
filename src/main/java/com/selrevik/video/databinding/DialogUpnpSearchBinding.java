/*
 * Holds typed references to the views of a device search dialog: a close icon, a RecyclerView of
 * devices and a help text, with no observable fields.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

public abstract class DialogUpnpSearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView rvDevices;
    @NonNull
    public final TextView tvHelp;

    public DialogUpnpSearchBinding(Object _bindingComponent, View _root, ImageView ivClose, RecyclerView rvDevices, TextView tvHelp) {
        super(_bindingComponent, _root, 0);
        this.ivClose = ivClose;
        this.rvDevices = rvDevices;
        this.tvHelp = tvHelp;
    }

    /**
     * Inflates dialog_upnp_search with no parent and no binding component, so the returned root is
     * detached and its XML layout params are not applied.
     */
    @NonNull
    public static DialogUpnpSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_upnp_search, null, false, null);
    }
}

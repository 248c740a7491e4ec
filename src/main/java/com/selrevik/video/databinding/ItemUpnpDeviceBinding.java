/*
 * Gives a device list row typed access to its last-selected label and device name text, plus a
 * bindable Boolean checked flag read with getChecked.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemUpnpDeviceBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLastSelected;
    @NonNull
    public final AppCompatTextView tvDevice;
    /**
     * Boxed, so it may be null; this class has no setter for it.
     */
    @Bindable
    public Boolean checked;

    public ItemUpnpDeviceBinding(Object _bindingComponent, View _root, TextView tvLastSelected, AppCompatTextView tvDevice) {
        super(_bindingComponent, _root, 0);
        this.tvLastSelected = tvLastSelected;
        this.tvDevice = tvDevice;
    }

    public Boolean getChecked() {
        return checked;
    }
}

/*
 * Gives a region list item typed access to one SheetsContent view that holds the region name, with
 * no bound variables.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.maxkeppeler.sheets.core.views.SheetsContent;

public abstract class ItemRegionBinding extends ViewDataBinding {
    @NonNull
    public final SheetsContent regionName;

    public ItemRegionBinding(Object _bindingComponent, View _root, SheetsContent regionName) {
        super(_bindingComponent, _root, 0);
        this.regionName = regionName;
    }
}

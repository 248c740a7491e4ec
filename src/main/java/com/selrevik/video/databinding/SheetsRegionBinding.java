/*
 * Gives the region sheet typed access to two matching pickers, one for months and one for years,
 * plus a view for the selected region. Each picker is made of a container, a checkbox, a value
 * view and a recycler list.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.maxkeppeler.sheets.core.views.SheetsContent;
import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;
import com.maxkeppeler.sheets.core.views.SheetsValue;

public abstract class SheetsRegionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout monthContainer;
    @NonNull
    public final AppCompatCheckBox monthSpinner;
    @NonNull
    public final SheetsRecyclerView monthsRecyclerView;
    @NonNull
    public final SheetsValue regionSelected;
    @NonNull
    public final SheetsContent valueSpinnerMonth;
    @NonNull
    public final SheetsContent valueSpinnerYear;
    @NonNull
    public final ConstraintLayout yearContainer;
    @NonNull
    public final AppCompatCheckBox yearSpinner;
    @NonNull
    public final SheetsRecyclerView yearsRecyclerView;

    /**
     * Takes nine views in a fixed order: month container, month checkbox, months list, selected
     * region, month value, year value, year container, year checkbox, years list. Swapping two
     * views of the same type would compile but wire the wrong view.
     */
    public SheetsRegionBinding(Object _bindingComponent, View _root, ConstraintLayout monthContainer, AppCompatCheckBox monthSpinner, SheetsRecyclerView monthsRecyclerView, SheetsValue regionSelected, SheetsContent valueSpinnerMonth, SheetsContent valueSpinnerYear, ConstraintLayout yearContainer, AppCompatCheckBox yearSpinner, SheetsRecyclerView yearsRecyclerView) {
        super(_bindingComponent, _root, 0);
        this.monthContainer = monthContainer;
        this.monthSpinner = monthSpinner;
        this.monthsRecyclerView = monthsRecyclerView;
        this.regionSelected = regionSelected;
        this.valueSpinnerMonth = valueSpinnerMonth;
        this.valueSpinnerYear = valueSpinnerYear;
        this.yearContainer = yearContainer;
        this.yearSpinner = yearSpinner;
        this.yearsRecyclerView = yearsRecyclerView;
    }
}

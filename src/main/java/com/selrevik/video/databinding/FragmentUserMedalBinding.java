/*
 * Holds the medal screen's background FrescoView, back button, top bar, title, root
 * ConstraintLayout and RecyclerView as final fields. It declares no variables and reserves no
 * observable slots; bind() recovers the binding from a view inflated from the medal layout.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.FSTopBar;

public abstract class FragmentUserMedalBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView bgMedal;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A ConstraintLayout kept as its own field next to the binding's root view; whether the two
     * are the same view depends on the layout, not on this class.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FSTopBar topBar;
    @NonNull
    public final TextView tvTitle;

    public FragmentUserMedalBinding(Object _bindingComponent, View _root, FrescoView bgMedal, ImageView ivBack, RecyclerView recyclerView, ConstraintLayout rootLayout, FSTopBar topBar, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.bgMedal = bgMedal;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentUserMedalBinding bind(@NonNull View view) {
        // Passes a null binding component with the medal layout id and casts the result.
        return (FragmentUserMedalBinding) ViewDataBinding.bind(null, view, R.layout.fragment_user_medal);
    }
}

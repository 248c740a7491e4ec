/*
 * Holds typed references to the episode detail layout's ad view, input-state container, tab strip
 * and pager, and binds no variables. The constructor stores the four views once, and bind()
 * recovers the binding for a view inflated from that layout.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selrevik.video.olcs.R;
import com.selrevik.video.wigets.AdView;

public abstract class FragmentEpisodeDetailBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final LinearLayoutCompat danmuInputStateContainer;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentEpisodeDetailBinding(Object _bindingComponent, View _root, AdView adView, LinearLayoutCompat danmuInputStateContainer, TabLayout tabLayout, ViewPager2 viewPager) {
        // Zero observable slots, since this binding declares no variables to watch.
        super(_bindingComponent, _root, 0);
        this.adView = adView;
        this.danmuInputStateContainer = danmuInputStateContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentEpisodeDetailBinding bind(@NonNull View view) {
        // Passes a null binding component with the episode detail layout id and casts the binding
        // found for that view.
        return (FragmentEpisodeDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_episode_detail);
    }
}

/*
 * Gives typed access to the user profile screen: an AppBarLayout with a collapsing toolbar layout
 * and title bar, the profile header views, follower and following counters, two TabLayouts and a
 * ViewPager2. Several header values exist twice, once in the header and once under a bar-prefixed
 * name (icon, VIP badge, name, level), and each copy is a separate field that must be updated on
 * its own. No variables are bound and no observable slots are reserved, so all content is pushed
 * into these fields by the code holding the binding.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.MedalListLayout;
import com.selrevik.video.wigets.NestedCollapsingToolbarLayout;

public abstract class FragmentUserBinding extends ViewDataBinding {
    /**
     * Material AppBarLayout; whether its children scroll or collapse with the page depends on
     * their layout flags, not on this binding.
     */
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final AppCompatImageView barIvVip;
    @NonNull
    public final View barShadow;
    @NonNull
    public final ConstraintLayout fansTopLevelContainer;
    @NonNull
    public final LinearLayoutCompat followersContainer;
    @NonNull
    public final TextView followersCount;
    @NonNull
    public final LinearLayoutCompat followingContainer;
    @NonNull
    public final TextView followingCount;
    /**
     * A ConstraintLayout Group, so the visibility set here applies to every view it references.
     */
    @NonNull
    public final Group groupMedal;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final FrescoView ivBarIcon;
    @NonNull
    public final AppCompatImageView ivEdit;
    /**
     * One of the four FrescoView fields, along with ivBarIcon, ivIconCrown and ivIconWreath; each
     * is a separate view, so setting an image on one leaves the others unchanged.
     */
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final FrescoView ivIconCrown;
    @NonNull
    public final FrescoView ivIconWreath;
    /**
     * A TextView despite the iv prefix, so it takes text, not an image.
     */
    @NonNull
    public final TextView ivMedalTitle;
    /**
     * Also a TextView; the bar shows its own level in tvBarUserLevel, which has to be updated
     * separately.
     */
    @NonNull
    public final TextView ivUserLevel;
    @NonNull
    public final AppCompatImageView ivVip;
    @NonNull
    public final MedalListLayout layoutMedalList;
    @NonNull
    public final LinearLayout llBarUsernameContainer;
    /**
     * One of two TabLayouts; this class links neither of them to viewPager, so check the code
     * holding the binding before changing either one.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabLayout tabLayoutSecondary;
    @NonNull
    public final FSTopBar titleBar;
    /**
     * Typed as the project's NestedCollapsingToolbarLayout, so its collapsing behaviour is defined
     * in that class.
     */
    @NonNull
    public final NestedCollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvBarUserLevel;
    @NonNull
    public final TextView tvBarUsername;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final AppCompatTextView tvFollowing;
    @NonNull
    public final AppCompatTextView tvUserDesc;
    /**
     * Distinct from tvBarUsername; a name change has to be written to both.
     */
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final AppCompatTextView tvUserSignature;
    /**
     * The binding only references the pager; its adapter and pages are set elsewhere.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentUserBinding(Object _bindingComponent, View _root, AppBarLayout appbar, AppCompatImageView barIvVip, View barShadow, ConstraintLayout fansTopLevelContainer, LinearLayoutCompat followersContainer, TextView followersCount, LinearLayoutCompat followingContainer, TextView followingCount, Group groupMedal, AppCompatImageView ivBack, FrescoView ivBarIcon, AppCompatImageView ivEdit, FrescoView ivIcon, FrescoView ivIconCrown, FrescoView ivIconWreath, TextView ivMedalTitle, TextView ivUserLevel, AppCompatImageView ivVip, MedalListLayout layoutMedalList, LinearLayout llBarUsernameContainer, TabLayout tabLayout, TabLayout tabLayoutSecondary, FSTopBar titleBar, NestedCollapsingToolbarLayout toolbarLayout, TextView tvBarUserLevel, TextView tvBarUsername, TextView tvCoin, AppCompatTextView tvFollowing, AppCompatTextView tvUserDesc, TextView tvUserName, AppCompatTextView tvUserSignature, ViewPager2 viewPager) {
        // Zero observable slots; with no slot to register in, this binding watches no data.
        super(_bindingComponent, _root, 0);
        this.appbar = appbar;
        this.barIvVip = barIvVip;
        this.barShadow = barShadow;
        this.fansTopLevelContainer = fansTopLevelContainer;
        this.followersContainer = followersContainer;
        this.followersCount = followersCount;
        this.followingContainer = followingContainer;
        this.followingCount = followingCount;
        this.groupMedal = groupMedal;
        this.ivBack = ivBack;
        this.ivBarIcon = ivBarIcon;
        this.ivEdit = ivEdit;
        this.ivIcon = ivIcon;
        this.ivIconCrown = ivIconCrown;
        this.ivIconWreath = ivIconWreath;
        this.ivMedalTitle = ivMedalTitle;
        this.ivUserLevel = ivUserLevel;
        this.ivVip = ivVip;
        this.layoutMedalList = layoutMedalList;
        this.llBarUsernameContainer = llBarUsernameContainer;
        this.tabLayout = tabLayout;
        this.tabLayoutSecondary = tabLayoutSecondary;
        this.titleBar = titleBar;
        this.toolbarLayout = toolbarLayout;
        this.tvBarUserLevel = tvBarUserLevel;
        this.tvBarUsername = tvBarUsername;
        this.tvCoin = tvCoin;
        this.tvFollowing = tvFollowing;
        this.tvUserDesc = tvUserDesc;
        this.tvUserName = tvUserName;
        this.tvUserSignature = tvUserSignature;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentUserBinding bind(@NonNull View view) {
        // Passes a null binding component with the user layout id and casts the binding found for
        // that view.
        return (FragmentUserBinding) ViewDataBinding.bind(null, view, R.layout.fragment_user);
    }
}

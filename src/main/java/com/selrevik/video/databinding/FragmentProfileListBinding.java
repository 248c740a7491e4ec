/*
 * Holds the profile list layout's views as final fields: avatar and nickname, coin and VIP
 * indicators, a medal group and medal list, a status-bar spacer and a RecyclerView. It binds no
 * variables and reserves no observable slots, so the code holding the binding fills and updates
 * every view directly.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.MedalListLayout;

public abstract class FragmentProfileListBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView dvAvatar;
    /**
     * A ConstraintLayout Group, so changing its visibility changes every view it references
     * together.
     */
    @NonNull
    public final Group groupMedal;
    @NonNull
    public final ImageView ivCoin;
    @NonNull
    public final AppCompatImageView ivScan;
    @NonNull
    public final AppCompatImageView ivVip;
    /**
     * A separate view from ivVip and tvVipExpired, so showing or hiding one of them leaves the
     * others as they were.
     */
    @NonNull
    public final AppCompatImageView ivVipExpiredArrow;
    @NonNull
    public final MedalListLayout layoutMedalList;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Declared only as View, so only generic properties such as size, visibility or background can
     * be set on it without a cast.
     */
    @NonNull
    public final View statusBarSplit;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final AppCompatTextView tvVipExpired;

    public FragmentProfileListBinding(Object _bindingComponent, View _root, FrescoView dvAvatar, Group groupMedal, ImageView ivCoin, AppCompatImageView ivScan, AppCompatImageView ivVip, AppCompatImageView ivVipExpiredArrow, MedalListLayout layoutMedalList, RecyclerView recyclerView, View statusBarSplit, TextView tvCoin, TextView tvNickname, AppCompatTextView tvVipExpired) {
        // Zero observable slots; nothing in this binding reacts to data changes.
        super(_bindingComponent, _root, 0);
        this.dvAvatar = dvAvatar;
        this.groupMedal = groupMedal;
        this.ivCoin = ivCoin;
        this.ivScan = ivScan;
        this.ivVip = ivVip;
        this.ivVipExpiredArrow = ivVipExpiredArrow;
        this.layoutMedalList = layoutMedalList;
        this.recyclerView = recyclerView;
        this.statusBarSplit = statusBarSplit;
        this.tvCoin = tvCoin;
        this.tvNickname = tvNickname;
        this.tvVipExpired = tvVipExpired;
    }

    @NonNull
    public static FragmentProfileListBinding bind(@NonNull View view) {
        // Passes a null binding component with the profile list layout id and casts the binding
        // found for that view to this type.
        return (FragmentProfileListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_profile_list);
    }
}

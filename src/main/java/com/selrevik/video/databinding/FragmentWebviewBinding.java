/*
 * Holds the web view screen's back button, title, root LinearLayoutCompat, a SwipeRefreshLayout
 * and a FrameLayout named webviewContainer. The binding has no WebView field, so any view placed
 * in that container is reached through the container and not through this class. No variables are
 * bound and no observable slots are reserved.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.olcs.R;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayoutCompat rootLayout;
    /**
     * A SwipeRefreshLayout whose refresh listener and refreshing flag are set outside this
     * binding.
     */
    @NonNull
    public final SwipeRefreshLayout srLl;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final FrameLayout webviewContainer;

    public FragmentWebviewBinding(Object _bindingComponent, View _root, ImageView ivBack, LinearLayoutCompat rootLayout, SwipeRefreshLayout srLl, TextView tvTitle, FrameLayout webviewContainer) {
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.rootLayout = rootLayout;
        this.srLl = srLl;
        this.tvTitle = tvTitle;
        this.webviewContainer = webviewContainer;
    }

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View view) {
        // Passes a null binding component with the webview layout id and casts the binding found
        // for that view.
        return (FragmentWebviewBinding) ViewDataBinding.bind(null, view, R.layout.fragment_webview);
    }
}

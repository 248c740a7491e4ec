/*
 * Locates the views of a screen with a top bar, a swipe-refresh wrapper and a frame container by
 * id. It passes them, together with the root, to the base binding. The binding holds no variables,
 * so its dirty flag only signals a pending rebind, and executeBindings clears it without touching
 * the views.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.sr_ll, 4);
        sViewsWithIds.put(R.id.webview_container, 5);
    }

    public FragmentWebviewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: the root at 0, sr_ll at 4, webview_container at 5, and the rest at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayoutCompat from slot 0 is passed as well. It comes ahead of the swipe
        // layout from slot 4 and the frame from slot 5, to match the base parameter order.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
        );
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Dropping from all ones to bit 0 still reads as pending in hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the flag under the same lock that hasPendingBindings takes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

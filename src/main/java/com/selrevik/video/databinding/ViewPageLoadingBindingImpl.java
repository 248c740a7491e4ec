/*
 * setPage stores the state, sets the page dirty bit and schedules a pass. executeBindings then
 * takes and clears the flags under the lock and sets each root's visibility from the state. The
 * refresh and retry buttons and the empty text are exposed through the base class for callers to
 * use.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;
import com.selrevik.video.view.PageState;

/**
 * The layout has three roots: the loading indicator (LOADING), the empty view (EMPTY) and the
 * error view (ERROR and RELOAD). Any other state, null included, hides all three.
 */
public class ViewPageLoadingBindingImpl extends ViewPageLoadingBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 are the roots, tagged layout/view_page_loading_0 to _2.
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 come from these ids, so mapBindings needs 6 slots in all.
        sViewsWithIds.put(R.id.tv_empty, 3);
        sViewsWithIds.put(R.id.btn_refresh, 4);
        sViewsWithIds.put(R.id.btn_retry, 5);
    }
    @NonNull
    private final ProgressBar mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    public ViewPageLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ViewPageLoadingBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot 4 goes to btnRefresh, slot 5 to btnRetry and slot 3 to tvEmpty, following the id
        // map above.
        super(bindingComponent, root[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ProgressBar) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the visibilities even if setPage is never
        // called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and page is 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is page in the variable ids.
        if (9 == variableId) {
            // A value that is not a PageState makes this cast throw ClassCastException; null is
            // passed through.
            setPage((PageState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPage(@Nullable PageState Page) {
        // The state is stored before the dirty bit is set, so the pass that the bit triggers reads
        // the new state.
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that page changed before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a setPage during the pass
            // sets the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState page = this.mPage;
        // Either bit triggers the update. For example, setPage(RELOAD) sets 0x1, so 0x1 & 0x3 is
        // nonzero and only the error root becomes visible.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setVisibility(page == PageState.LOADING ? View.VISIBLE : View.GONE);
            this.mboundView1.setVisibility(page == PageState.EMPTY ? View.VISIBLE : View.GONE);
            this.mboundView2.setVisibility(page == PageState.ERROR || page == PageState.RELOAD ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the search screen's views to four variables (refreshing, history visibility, loading and a
 * page state) and to an included search layout binding. Each setter stores its value, sets one
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and updates only the views whose inputs changed. Bits 0x1 to 0x10 mark the included layout,
 * refreshing, history, loading and search state, 0x20 marks everything, and bits from 0x40 up
 * record which branch a boolean took during one pass. The included binding is invalidated, checked
 * for pending work and executed along with this one.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

import app.binding.ViewBindingAdapters;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    /**
     * Slot 1 (the top bar) holds the included layout_search, whose binding lands in slot 8; 16 is
     * the total slot count and must match the count passed to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"layout_search"},
            new int[] {8},
            new int[] {R.layout.layout_search});
        // Views that have ids but no expressions get slots 9 to 15, after slots 0 to 8 taken by
        // tagged views and the include; mapBindings fills the array from these two tables.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.ad_view, 11);
        sViewsWithIds.put(R.id.tv_search_history_title, 12);
        sViewsWithIds.put(R.id.search_history_recycler_view, 13);
        sViewsWithIds.put(R.id.tv_search_hot_title, 14);
        sViewsWithIds.put(R.id.search_hot_recycler_view, 15);
    }
    /**
     * Slot 7 is held here rather than in the base class; its visibility follows the refreshing
     * flag in executeBindings.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivitySearchBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree once and returns a 16-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.selrevik.video.wigets.AdView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.selrevik.video.databinding.LayoutSearchBinding) bindings[8]
            , (com.selrevik.video.view.PageLoadingView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.selrevik.video.view.FSTopBar) bindings[1]
            );
        // Tags on bound views are cleared once the slots are mapped, since they were only needed
        // to find each view.
        this.backIcon.setTag(null);
        this.titleText.setTag(null);
        this.container.setTag(null);
        // Registers this binding as the parent of the included search binding, so the two are
        // rebound together.
        setContainedBinding(this.searchLayout);
        this.loadingView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
        // Sets the all bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is the all bit: every view guard in executeBindings includes it, so the
                // next pass recomputes every view. It replaces any partial bits rather than OR-ing
                // with them.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately for a
        // full refresh.
        searchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock because setters on other threads change the flags; a pending
            // child binding also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 13, 3, 6 and 9 map to the four setters below; any other id changes nothing and
        // returns false. A value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (13 == variableId) {
            setRefreshing((Boolean) variable);
        }
        else if (3 == variableId) {
            setHistoryVisible((Boolean) variable);
        }
        else if (6 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (9 == variableId) {
            setSearchState((com.selrevik.video.view.PageState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRefreshing(@Nullable Boolean Refreshing) {
        // Each setter follows one pattern: store the value, OR in its own dirty bit (0x2 here)
        // under the lock, notify observers with the same id setVariable uses, then request a
        // rebind. A null Boolean is allowed and is read as false during binding.
        this.mRefreshing = Refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setHistoryVisible(@Nullable Boolean historyVisible) {
        // Bit 0x4 drives only the back icon and title visibility.
        this.mHistoryVisible = historyVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public final void setLoading(@Nullable Boolean loading) {
        // Bit 0x8 only matters while refreshing is true, because loading is read just on that
        // branch.
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void setSearchState(@Nullable com.selrevik.video.view.PageState searchState) {
        // Bit 0x10 feeds both the loading view's page and the refresh layout's visibility.
        this.mSearchState = searchState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed on to the included binding too, so both use the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included search layout; any other field is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchLayout((com.selrevik.video.databinding.LayoutSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchLayout(com.selrevik.video.databinding.LayoutSearchBinding SearchLayout, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            // A whole-object change of the child marks bit 0x1 and returns true so a rebind
            // follows; property-specific changes return false.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local so one pass uses consistent values.
        java.lang.Boolean refreshing = mRefreshing;
        java.lang.Boolean historyVisible = mHistoryVisible;
        java.lang.Boolean loading = mLoading;
        com.selrevik.video.view.PageState searchState = mSearchState;
        int ivBackVisibleVGONE = 0;
        int tvTitleVisibleVGONE = 0;
        boolean refreshingUnboxed = false;
        boolean refreshingNot = false;
        boolean refreshingNotUnboxed = false;
        boolean searchStateIsCONTENT = false;
        boolean loadingNot = false;
        boolean containerVisible = false;
        boolean refreshLayoutVisible = false;

        if ((dirtyFlags & 0x2aL) != 0) {
                // safeUnbox treats null as false. The 0x800 or 0x400 bit records which branch
                // refreshing took, and a later step tests 0x800 to decide whether loading is
                // needed.
                refreshingUnboxed = safeUnbox(refreshing);
                if (refreshingUnboxed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                if ((dirtyFlags & 0x22L) != 0) {
                        // refreshingNotUnboxed is the inverse of refreshing and sets the loading
                        // view's visibility; refreshing true gives false here.
                        refreshingNot = !refreshingUnboxed;
                        refreshingNotUnboxed = safeUnbox(java.lang.Boolean.valueOf(refreshingNot));
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // History true gives title VISIBLE and back icon GONE; false or null gives back
                // icon VISIBLE and title GONE. The two are always opposites.
                boolean historyVisibleUnboxed = safeUnbox(historyVisible);
                dirtyFlags |= historyVisibleUnboxed ? 0x80L : 0x40L;
                tvTitleVisibleVGONE = historyVisibleUnboxed ? View.VISIBLE : View.GONE;
                boolean historyVisibleNot = !historyVisibleUnboxed;
                dirtyFlags |= historyVisibleNot ? 0x200L : 0x100L;
                ivBackVisibleVGONE = historyVisibleNot ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // Reference compare against the enum constant, so a null state is not CONTENT. The
                // 0x2000 bit marks the CONTENT branch and gates the next block.
                searchStateIsCONTENT = (searchState) == (com.selrevik.video.view.PageState.CONTENT);
                if (searchStateIsCONTENT) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // Only on the CONTENT branch is refreshing unboxed again, so refreshingNot is set
                // even when only the state changed. Example: state CONTENT with refreshing null
                // gives refreshingNot true.
                refreshingUnboxed = safeUnbox(refreshing);
                if ((dirtyFlags & 0x2aL) != 0) {
                    if (refreshingUnboxed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                refreshingNot = !refreshingUnboxed;
        }
        // the refresh layout is only shown for content while not refreshing
        if ((dirtyFlags & 0x32L) != 0 && searchStateIsCONTENT) {
                refreshLayoutVisible = refreshingNot;
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // Loading is read only when refreshing is true; otherwise loadingNot keeps its
                // false default.
                loadingNot = !safeUnbox(loading);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // Example: refreshing true with loading null gives true; refreshing true with
                // loading true gives false; refreshing false gives false whatever loading is.
                containerVisible = refreshingUnboxed ? loadingNot : false;
        }

        if ((dirtyFlags & 0x24L) != 0) {
            // The visibility constants were picked above, so these views are set directly without
            // the adapter.
            this.backIcon.setVisibility(ivBackVisibleVGONE);
            this.titleText.setVisibility(tvTitleVisibleVGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.container, containerVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Whenever both guards hold, as after a full invalidate, bindVisibleGone on the
            // loading view runs after this showPage call, so the refreshing-based call comes last.
            ViewBindingAdapters.showPage(this.loadingView, searchState);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.loadingView, refreshingNotUnboxed);
            // The root layout follows refreshing directly while the loading view takes the
            // inverse.
            ViewBindingAdapters.bindVisibleGone(this.rootLayout, refreshingUnboxed);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.refreshLayout, refreshLayoutVisible);
        }
        // The included binding runs its own pending bindings after this one's views are set.
        executeBindingsOn(searchLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

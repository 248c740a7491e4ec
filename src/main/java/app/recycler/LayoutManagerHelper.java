/*
 * Answers IFlexibleLayoutManager's questions about orientation, span count and first or last
 * visible positions for whichever RecyclerView layout manager is in use. Each query resolves the
 * manager through currentLayoutManager. That method prefers the live manager of an attached
 * RecyclerView over the one captured at construction. For a staggered grid, each span reports its
 * own position, and the helper reduces these to the smallest first or the largest last position.
 * Other managers get 1 for orientation and span count. The position queries cast non-staggered
 * managers to LinearLayoutManager, so any other type throws ClassCastException.
 */
package app.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import eu.davidea.flexibleadapter.common.IFlexibleLayoutManager;

public final class LayoutManagerHelper implements IFlexibleLayoutManager {

    /**
     * Null when built from a layout manager alone. When set, queries read its current manager, so
     * a later setLayoutManager call is picked up.
     */
    public RecyclerView recyclerView;

    /**
     * Snapshot taken at construction and read only while recyclerView is null. It may be null if
     * the RecyclerView had no manager yet.
     */
    public final RecyclerView.LayoutManager layoutManager;

    public LayoutManagerHelper(RecyclerView.LayoutManager manager) {
        layoutManager = manager;
    }

    public LayoutManagerHelper(RecyclerView recyclerView) {
        // Delegating fills the snapshot too, so it still applies if recyclerView is later set to
        // null.
        this(recyclerView.getLayoutManager());
        this.recyclerView = recyclerView;
    }

    public final RecyclerView.LayoutManager currentLayoutManager() {
        return recyclerView != null ? recyclerView.getLayoutManager() : layoutManager;
    }

    @Override
    public final int getOrientation() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch. Anything else
        // falls back to 1, the value LinearLayoutManager uses for vertical.
        if (layoutManager instanceof LinearLayoutManager)
            return ((LinearLayoutManager) layoutManager).getOrientation();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        else
            return 1;
    }

    @Override
    public final int getSpanCount() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        // A plain LinearLayoutManager has no span count here and gets the default of 1.
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanCount();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        else
            return 1;
    }

    @Override
    public final int findFirstCompletelyVisibleItemPosition() {
        int firstVisibleItemPosition;
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        // Non-staggered managers are cast to LinearLayoutManager below, which also covers
        // GridLayoutManager.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            // Passing null makes the manager allocate an array with one entry per span. For
            // example, spans reporting 4, 2 and 7 give 2.
            firstVisibleItemPosition = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0];
            // The bound comes from getSpanCount, which for this manager matches the array length.
            // The array is fetched again on every pass.
            for (int i = 1; i < getSpanCount(); i++) {
                int pos = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null)[i];
                if (pos < firstVisibleItemPosition) firstVisibleItemPosition = pos;
            }
        } else
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findFirstCompletelyVisibleItemPosition();
        return firstVisibleItemPosition;
    }

    @Override
    public final int findFirstVisibleItemPosition() {
        int firstVisibleItemPosition;
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            // Same minimum reduction as the completely-visible case, but partly visible items
            // count too.
            firstVisibleItemPosition = staggeredLayoutManager.findFirstVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int pos = staggeredLayoutManager.findFirstVisibleItemPositions(null)[i];
                if (pos < firstVisibleItemPosition) firstVisibleItemPosition = pos;
            }
        } else
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
        return firstVisibleItemPosition;
    }

    @Override
    public final int findLastCompletelyVisibleItemPosition() {
        int lastVisibleItemPosition;
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            // Last positions take the maximum instead: spans reporting 10, 12 and 9 give 12.
            lastVisibleItemPosition = staggeredLayoutManager.findLastCompletelyVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int pos = staggeredLayoutManager.findLastCompletelyVisibleItemPositions(null)[i];
                if (pos > lastVisibleItemPosition) lastVisibleItemPosition = pos;
            }
        } else
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findLastCompletelyVisibleItemPosition();
        return lastVisibleItemPosition;
    }

    @Override
    public final int findLastVisibleItemPosition() {
        int lastVisibleItemPosition;
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Maximum across spans, counting partly visible items.
            lastVisibleItemPosition = staggeredLayoutManager.findLastVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int pos = staggeredLayoutManager.findLastVisibleItemPositions(null)[i];
                if (pos > lastVisibleItemPosition) lastVisibleItemPosition = pos;
            }
        } else
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        return lastVisibleItemPosition;
    }

}

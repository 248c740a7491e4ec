package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * The {@code ViewHolder} comparator to sort items in the order of their positions.
 */
public final class LayoutPositionComparator implements Comparator {
    /**
     * {@inheritDoc}
     * <p>The comparison returns the difference between the given view holders positions.</p>
     */
    @Override
    public final int compare(Object o1, Object o2) {
        RecyclerView.ViewHolder first = (RecyclerView.ViewHolder) o1;
        RecyclerView.ViewHolder second = (RecyclerView.ViewHolder) o2;
        // Ascending by layout position: positions 2 and 7 give -5, so position 2 sorts first.
        return first.getLayoutPosition() - second.getLayoutPosition();
    }
}

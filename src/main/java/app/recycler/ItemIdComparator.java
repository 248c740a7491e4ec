package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * The {@code ViewHolder} comparator to sort items in descending order of their item identifiers.
 */
public final class ItemIdComparator implements Comparator {
    /**
     * {@inheritDoc}
     * <p>The comparison returns the sign of the difference between the given view holders identifiers.</p>
     */
    @Override
    public final int compare(Object o1, Object o2) {
        RecyclerView.ViewHolder first = (RecyclerView.ViewHolder) o1;
        RecyclerView.ViewHolder second = (RecyclerView.ViewHolder) o2;
        // Larger ids sort first: ids 5 and 9 give a positive result, so id 9 comes before id 5.
        return Long.compare(second.getItemId(), first.getItemId());
    }
}

/*
 * Processes one batch of view holders queued for add animation on a FlexibleItemAnimator. Holders
 * of the a_2 view-holder type get d() called, and every holder is appended to the animator's k
 * list. The batch is then emptied and removed from the animator's e collection.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

import java.util.ArrayList;

/**
 * Runner class to perform the add animation.
 */
public final class AddAnimationRunner implements Runnable {

    public final ArrayList items;
    public final FlexibleItemAnimator animator;

    public AddAnimationRunner(FlexibleItemAnimator animator, ArrayList itemList) {
        this.animator = animator;
        this.items = itemList;
    }

    @Override
    public final void run() {
        for (Object obj : items) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) obj;
            if (holder instanceof eu.davidea.viewholders.a_2) {
                animator.new DefaultAddVpaListener(holder);
                animator.getAddDuration();
                ((eu.davidea.viewholders.a_2) holder).d();
            }
            // Holders of any type are added, not only those that matched the a_2 check.
            animator.k.add(holder);
        }
        items.clear();
        animator.e.remove(items);
    }
}

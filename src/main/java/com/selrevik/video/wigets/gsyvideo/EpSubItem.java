/*
 * Represents one episode as a draggable FlexibleAdapter row whose title is coloured by whether the
 * episode is currently selected. The item's id comes from the episode's play id code. The
 * selection check is left to the OnCurrentSelectedListener given at construction, so a change in
 * selection only shows once the row is rebound. ChildViewHolder holds the title view and supplies
 * the drag elevation and the fade-and-scale entry animation.
 */
package com.selrevik.video.wigets.gsyvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrevik.framework.util.DisplayUtils;
import com.selrevik.video.bean.parcel.Episode;
import com.selrevik.video.olcs.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class EpSubItem extends AbstractItem<EpSubItem.ChildViewHolder> {

    private final Episode mEpisode;
    /**
     * Called on every bind without a null check, so it must not be null.
     */
    private final OnCurrentSelectedListener mListener;
    IHeader header;

    public EpSubItem(Episode bean, OnCurrentSelectedListener listener) {
        super(bean.getPlayIdCode());
        mEpisode = bean;
        mListener = listener;
        setDraggable(true);
    }

    public Episode getEpisode() {
        return mEpisode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_choose_series;
    }

    @Override
    public EpSubItem.ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new EpSubItem.ChildViewHolder(view, adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               EpSubItem.ChildViewHolder holder,
                               int position,
                               List<Object> payloads) {
        holder.mTitle.setText(mEpisode.getDisplayName());

        final Resources resources = holder.mTitle.getContext().getResources();
        // Payloads are ignored, so every bind rewrites both the title and its colour.
        if (mListener.isSelected(getEpisode())) {
            holder.mTitle.setTextColor(resources.getColor(R.color.colorAccent));
        } else {
            holder.mTitle.setTextColor(resources.getColor(R.color.white));
        }
    }

    @Override
    public boolean shouldNotifyChange(@NonNull IFlexible newItem) {
        // Assumes the adapter only compares EpSubItem rows; any other type throws
        // ClassCastException. Returns true, meaning rebind, when the episodes differ by equals.
        EpSubItem child = (EpSubItem) newItem;
        return !mEpisode.equals(child.getEpisode());
    }

    @Override
    public boolean filter(String constraint) {
        // Only the title is lowercased and trimmed, while the constraint is used as given, so it
        // must already be lowercase to match case-insensitively. A null title never matches.
        return getTitle() != null && getTitle().toLowerCase().trim().contains(constraint);
    }

    @Override
    public String toString() {
        return "EpSubItem[" + super.toString() + "]";
    }

    public interface OnCurrentSelectedListener {
        boolean isSelected(Episode child);
    }

    public static final class ChildViewHolder extends FlexibleViewHolder {

        public TextView mTitle;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mTitle = view.findViewById(R.id.tv_title);
        }

        @Override
        public float getActivationElevation() {
            return DisplayUtils.INSTANCE.dpToPxByDensity(4);
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            View view = itemView;
            // Starts transparent so the row does not appear fully drawn before the animators run;
            // alpha and both scales then grow from 0 to 1.
            view.setAlpha(0.0f);
            animators.add(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f));
            animators.add(ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f));
            animators.add(ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f));
        }
    }
}

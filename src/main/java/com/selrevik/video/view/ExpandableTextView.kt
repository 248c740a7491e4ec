package com.selrevik.video.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.BufferType
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LinkUtils

/**
 * A TextView that displays at most a designated number of lines of text. If the text has more lines
 * than that, the expand button and label are shown below it. Clicking either of them expands or
 * collapses the view, revealing the rest of the text or hiding it again.
 *
 * The number of collapsed lines is taken from
 * [com.selrevik.video.R.styleable.ExpandableTextView_etv_MaxCollapsedLines].
 */
open class ExpandableTextView : LinearLayout, View.OnClickListener {

    /**
     * Returns the TextView
     */
    lateinit var mTv: TextView

    /**
     * The label and the image button toggling the expand/collapse state
     */
    private var expandCollapseTextView: TextView? = null
    private var expandCollapseBtn: ImageButton? = null

    /**
     * Set by bindText. onMeasure does its two-pass measurement once per bind, then clears this
     * flag.
     */
    private var needsMeasure = false
    private var collapsed = true
    /**
     * Both heights are set only in onMeasure, and only when the text has more than maxLines lines.
     */
    private var collapsedHeight = 0
    private var fullHeight = 0
    private var maxLines = 0
    /**
     * Gap between this view's height and the text's height, subtracted from the text's max height
     * while animating.
     */
    var verticalPadding = 0
    private var expandDrawable: Drawable? = null
    private var collapseDrawable: Drawable? = null
    private var animationDuration = 0
    private var textAlpha = 0f
    /**
     * Whether the TextView is currently being animated
     */
    private var animating = false
    /* The stored data to determine the status of the TextView */
    private var expandStates: SparseBooleanArray? = null
    /**
     * The position index of the TextView in list
     */
    private var position = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        readAttributes(attrs)
    }

    @TargetApi(11)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val styledAttrs = context.obtainStyledAttributes(
            attrs, com.selrevik.video.R.styleable.ExpandableTextView
        )
        // Defaults are 8 collapsed lines, a 300 ms animation and a starting text alpha of 0.7.
        maxLines = styledAttrs.getInt(
            com.selrevik.video.R.styleable.ExpandableTextView_etv_MaxCollapsedLines, 8
        )
        animationDuration = styledAttrs.getInt(
            com.selrevik.video.R.styleable.ExpandableTextView_etv_AnimationDuration, 300
        )
        textAlpha = styledAttrs.getFloat(
            com.selrevik.video.R.styleable.ExpandableTextView_etv_AnimAlphaStart, 0.7f
        )
        expandDrawable = styledAttrs.getDrawable(
            com.selrevik.video.R.styleable.ExpandableTextView_etv_ExpandDrawable
        )
        collapseDrawable = styledAttrs.getDrawable(
            com.selrevik.video.R.styleable.ExpandableTextView_etv_CollapseDrawable
        )
        if (expandDrawable == null) {
            expandDrawable = context.resources.getDrawable(R.drawable.ic_expand_small_holo_light, context.theme)
        }
        if (collapseDrawable == null) {
            collapseDrawable = context.resources.getDrawable(R.drawable.ic_collapse_small_holo_light, context.theme)
        }
        styledAttrs.recycle()
        orientation = VERTICAL
        // Stays hidden until bindText receives non-empty text.
        visibility = GONE
    }

    /**
     * Sets the TextView's content. You'd better provide the expand states of the associated
     * TextView in some cases, then the states will be restored automatically.
     *
     * @param text           the text to be displayed
     * @param bufferType     buffer type(Spannable, Editable)
     * @param expandStates   explicitly provide the current expand states of the associated TextView.
     * For those states with a value of true, the particular view will collapse to its
     * collapsed line count. If null is provided, all the TextViews will start with this default(first-show) state.
     * @param position       explicitly provide the follow-up position of the TextView in order to locate
     * its expand state in expandStatusArray.
     */
    fun bindText(
        text: CharSequence?, bufferType: BufferType?, expandStates: SparseBooleanArray?, position: Int
    ) {
        var type = bufferType
        this.expandStates = expandStates
        this.position = position
        // The stored value is the collapsed flag, as onClick writes it. A null map or a missing
        // position starts collapsed.
        val expanded = expandStates?.get(position, true) ?: true
        clearAnimation()
        collapsed = expanded
        expandCollapseBtn?.setImageDrawable(if (collapsed) expandDrawable else collapseDrawable)
        expandCollapseTextView?.text = (
                if (collapsed) resources.getString(R.string.expand) else getResources().getString(R.string.collasped)
        )
        if (type == null) {
            type = BufferType.NORMAL
        }
        // Set before setText so the next measure pass recomputes the heights for the new text.
        needsMeasure = true
        mTv.setText(text, type)
        if (type == BufferType.SPANNABLE) {
            mTv.movementMethod = LinkUtils.ClickableLinkMovement.getInstance()
        }
        mTv.isClickable = false
        mTv.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTv.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
        // Null or empty text hides the whole view, and onMeasure then takes the plain path.
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        // ExpandAnimation leaves a fixed pixel height in layoutParams, so it is reset to wrap the
        // new text.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }

    fun getText(): CharSequence? {
        return mTv.text
    }

    /**
     * A typical delegated click handling strategy.
     */
    override fun onClick(v: View) {
        // A control is visible only when the text exceeded maxLines, so shorter text never
        // toggles.
        if (expandCollapseBtn != null && expandCollapseBtn!!.visibility == VISIBLE || expandCollapseTextView != null && expandCollapseTextView!!.visibility == VISIBLE) {
            collapsed = !collapsed
            expandCollapseBtn?.setImageDrawable(if (collapsed) expandDrawable else collapseDrawable)
            expandCollapseTextView?.text = (
                    if (collapsed) resources.getString(R.string.expand) else getResources().getString(R.string.collasped)
            )
            // Remember the new state of the text view
            expandStates?.put(position, collapsed)
            animating = true

            // Check whether we should display a compact or full heighted text
            val expandAnimation = if (collapsed) {
                // Collapse returns to the height measured with maxLines. Expand adds the hidden
                // text height, e.g. 300 + 600 - 240 = 660.
                ExpandAnimation(this, height, collapsedHeight)
            } else {
                ExpandAnimation(this, height, height + fullHeight - mTv.height)
            }
            // Keeps the end height after the animation finishes instead of snapping back.
            expandAnimation.fillAfter = true
            expandAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The text starts faded to textAlpha and returns to fully opaque in
                    // applyTransformation.
                    applyAlphaAnimation(mTv, textAlpha)
                }

                override fun onAnimationEnd(animation: Animation) {
                    clearAnimation()
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            clearAnimation()
            startAnimation(expandAnimation)
        }
    }

    /**
     * Animation class that handles the expansion/collapse animations of this view. Automatically
     * 'squeezes' the contained spannableTextView in to the given space.
     *
     * @see android.view.animation.Animation
     */
    inner class ExpandAnimation(
        private val targetView: View, private val startHeight: Int, private val endHeight: Int
    ) : Animation() {

        init {
            duration = animationDuration.toLong()
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Linear interpolation: from 300 to 660, halfway (0.5) gives 480.
            val newHeight = (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
            // The text's max height shrinks with the container, so lines are clipped rather than
            // overflowing the controls below.
            mTv.maxHeight = newHeight - verticalPadding
            // Alpha goes from textAlpha at the start to 1 at the end; this is skipped when
            // textAlpha is already 1.
            if (textAlpha != 1f) applyAlphaAnimation(mTv, textAlpha + interpolatedTime * (1f - textAlpha))
            targetView.layoutParams.height = newHeight
            targetView.requestLayout()
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
        }

        /**
         * The animation resizes the view, so layout must be redone on every frame.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the animation is in progress, intercept all the touch events to children to
        // prevent extra clicks during the animation
        return animating
    }

    interface OnExpandStateChangeListener

    // The listener is not stored; expand state changes are not reported.
    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only measure this if needed. Ignore height changes(unnecessary)
        if (!needsMeasure || this.visibility == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Cleared first, so later measure passes take the plain path until the next bindText.
        needsMeasure = false
        // The controls are hidden before the first pass so the full measurement does not include
        // them.
        expandCollapseBtn?.visibility = GONE
        expandCollapseTextView?.visibility = GONE

        // Measure the original height
        mTv.maxLines = Integer.MAX_VALUE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only make changes if the lines are bigger than what we desired
        if (mTv.lineCount <= maxLines) return

        // The top of the line past the last one is the full text height, plus the compound
        // padding.
        fullHeight = mTv.layout.getLineTop(mTv.lineCount) + mTv.compoundPaddingTop + mTv.compoundPaddingBottom

        // Both states are measured with maxLines first; the expanded state returns to unlimited
        // lines afterwards.
        mTv.maxLines = maxLines

        // Set the visibility of the expand/collapse button and text
        expandCollapseBtn?.visibility = VISIBLE
        expandCollapseTextView?.visibility = VISIBLE

        // Re-measure with new setting
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The height after the second pass, with maxLines applied and the controls visible.
        collapsedHeight = measuredHeight
        // Space below the text, subtracted from the max height while animating
        mTv.post { verticalPadding = height - mTv.height }
        if (!collapsed) {
            mTv.maxLines = Integer.MAX_VALUE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setOrientation(orientation: Int) {
        // Only vertical orientation is accepted; HORIZONTAL throws.
        if (orientation == HORIZONTAL) {
            throw IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.")
        }
        super.setOrientation(orientation)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The text child is required: this cast throws if it is missing. The button is optional
        // because its cast is a safe cast.
        mTv = findViewById<View>(R.id.expandable_text) as TextView
        expandCollapseBtn = findViewById<View>(R.id.expand_collapse_btn) as? ImageButton
        expandCollapseBtn?.setImageDrawable(if (collapsed) expandDrawable else collapseDrawable)
        expandCollapseBtn?.setOnClickListener(this)
        // This cast is not a safe cast, so the label child must exist in the layout.
        expandCollapseTextView = findViewById<View>(R.id.expand_collapse_tv) as TextView
        expandCollapseTextView?.text = (
            if (collapsed) resources.getString(R.string.expand) else resources.getString(R.string.collasped)
        )
        expandCollapseTextView?.setOnClickListener(this)
    }

    fun setText(text: CharSequence?) {
        // A fresh, empty state map means every setText call starts collapsed.
        bindText(text, BufferType.NORMAL, SparseBooleanArray(), defaultPosition)
    }

    companion object {
        const val defaultPosition = 0

        private fun applyAlphaAnimation(view: View?, alpha: Float) {
            view!!.alpha = alpha
        }
    }
}

/*
 * A top bar whose background and alpha are drawn by a full-size child view, and which can grow by
 * the status-bar height. The constructor moves the background and alpha that the base View
 * constructor applied onto that child. After that, the background and alpha overrides target the
 * child, so changing alpha fades only the background. expand drives the extra height in onMeasure
 * and is set from XML or setExpand.
 */
package com.selrevik.video.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selrevik.framework.util.StatusBarUtils
import com.selrevik.video.R.styleable
import com.selrevik.video.olcs.R
import framework.Framework

@Keep
class FSTopBar : ConstraintLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // bgDrawable and bgAlpha have already captured what the base constructor applied, so the
        // bar itself is cleared before they move to bgView.
        super.setBackground(null)
        super.setAlpha(1f)
        bgView.layoutParams = LayoutParams(-1, -1)
        bgView.background = bgDrawable
        bgView.alpha = bgAlpha
        // Index 0 keeps bgView beneath every child; its params have no parent constraints, so the
        // status-bar margin below skips it.
        addView(bgView, 0)
        // The overrides forward to super until this is set; during the base constructor bgView
        // does not exist yet and this flag is still false.
        initilized = true

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, styleable.FSTopBar, 0, 0)
            expand = a.getBoolean(0, true)
            a.recycle()
        }
    }

    private var initilized: Boolean = false

    private val bgView = View(context)
    private var bgDrawable: Drawable? = super.getBackground()
    private var bgAlpha = super.getAlpha()

    private val statusHeight = StatusBarUtils.getStatusBarHeight(context)

    private var expand = true

    public override fun applyConstraintsFromLayoutParams(
        isInEditMode: Boolean,
        child: View?,
        widget: ConstraintWidget?,
        layoutParams: LayoutParams?,
        idToWidget: SparseArray<ConstraintWidget>?
    ) {
        // Children pinned to the parent's top and bottom without a margin start below the status bar
        if (layoutParams?.topToTop == 0 && layoutParams.bottomToBottom == 0) {
            // Only a zero margin is replaced, and the params are changed in place, so later passes
            // keep the status-bar margin instead of adding it again.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = statusHeight
            }
        }
        super.applyConstraintsFromLayoutParams(
            isInEditMode,
            child,
            widget,
            layoutParams,
            idToWidget
        )
    }

    override fun setBackgroundResource(resid: Int) {
        if (initilized) {
            bgView.setBackgroundResource(resid)
        } else {
            super.setBackground(ContextCompat.getDrawable(context, resid))
        }
    }

    override fun setBackground(background: Drawable?) {
        if (initilized) {
            bgView.background = background
        } else {
            super.setBackground(background)
        }
    }

    @Keep
    override fun setAlpha(alpha: Float) {
        if (initilized) {
            bgView.alpha = alpha
        } else {
            super.setAlpha(alpha)
        }
    }

    @Keep
    override fun getAlpha(): Float {
        return if (initilized) {
            bgView.alpha
        } else {
            super.getAlpha()
        }
    }

    fun setExpand(expand: Boolean) {
        if (this.expand != expand) {
            this.expand = expand
            requestLayout()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // With AT_MOST the height comes from title_bar_height: a 72 px status bar and a 132 px
        // title bar give 204 px when expanded and 132 px otherwise.
        val height = if (mode == MeasureSpec.AT_MOST) {
            if (isInEditMode) 200 else if (expand) {
                val getter = Framework.contextGetter ?: throw UninitializedPropertyAccessException("contextGetter")
                statusHeight + getter().resources.getDimensionPixelSize(
                    R.dimen.title_bar_height
                )
            }
            else {
                val getter = Framework.contextGetter ?: throw UninitializedPropertyAccessException("contextGetter")
                getter().resources.getDimensionPixelSize(R.dimen.title_bar_height)
            }
        } else {
            // Other modes grow the given size, so an exact 150 px becomes 222 px with a 72 px
            // status bar; the mode itself is kept.
            if (expand)
                statusHeight + MeasureSpec.getSize(heightMeasureSpec) else MeasureSpec.getSize(
                heightMeasureSpec
            )
        }

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                height,
                mode
            )
        )
    }
}

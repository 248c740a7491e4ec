/*
 * A row of up to three medal icons, filled from a sorted medal list. Every constructor calls init,
 * which inflates the bound layout through bindingLazy and sizes each icon slot from the view's own
 * layout_height. setMedals then loads icons into the three slots by sorted position.
 */
package com.selrevik.video.view

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.LayoutMedalListBinding
import com.selrevik.video.olcs.R
import app.image.loadUrlBlurred

class MedalListLayout : ConstraintLayout {
    companion object {
        private const val DEFAULT_INT = 0
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    @TargetApi(11)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    /**
     * init replaces this in every constructor, using layout_height, or WRAP_CONTENT when the
     * attribute is absent.
     */
    var iconSize = DisplayUtils.dpToPxByDensity(20)
    val bindingLazy = lazy {
        DataBindingUtil.inflate<LayoutMedalListBinding>(
            LayoutInflater.from(context),
            R.layout.layout_medal_list,
            this,
            true
        )
    }
    private val binding
        get() = bindingLazy.value

    fun setMedals(list: List<Medal>?, shortList: Boolean) {
        // A null list only hides the group; the icon slots keep their previous state.
        binding.groupMedal.setVisible(list != null && list.isNotEmpty(), true)
        if (list != null) {
            val sorted = list.sortedWith(MedalComparator())
            // Slots map to fixed sorted positions: with shortList, medals whose adorn is not 1
            // leave their slot hidden, so sorted adorn values 0, 1, 1 show only the second and
            // third slots.
            sorted.getOrNull(DEFAULT_INT)?.let {
                if (shortList && it.adorn != 1) {
                    null
                } else {
                    it
                }
            }?.let {
                binding.ivMedal1.loadUrlBlurred(it.icon, resizeWidth = iconSize)
                // A medal without an icon hides its slot as well.
                binding.ivMedal1.setVisible(it.icon != null, true)
            } ?: binding.ivMedal1.setVisible(false, true)
            sorted.getOrNull(1)?.let {
                if (shortList && it.adorn != 1) {
                    null
                } else {
                    it
                }
            }?.let {
                binding.ivMedal2.loadUrlBlurred(it.icon, resizeWidth = iconSize)
                binding.ivMedal2.setVisible(it.icon != null, true)
            } ?: binding.ivMedal2.setVisible(false, true)
            sorted.getOrNull(2)?.let {
                if (shortList && it.adorn != 1) {
                    null
                } else {
                    it
                }
            }?.let {
                binding.ivMedal3.loadUrlBlurred(it.icon, resizeWidth = iconSize)
                binding.ivMedal3.setVisible(it.icon != null, true)
            } ?: binding.ivMedal3.setVisible(false, true)
        }
    }

    fun init(set: AttributeSet?) {
        val attrs = intArrayOf(android.R.attr.layout_height)
        val ta: TypedArray = context.obtainStyledAttributes(set, attrs)
        // A fixed height such as 20dp yields its pixel size, while match_parent or wrap_content
        // yield their negative layout constants.
        iconSize = ta.getLayoutDimension(DEFAULT_INT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ta.recycle()

        // Reading binding here triggers the lazy inflation, which attaches the layout to this view
        // inside the constructor.
        binding.ivMedal1.layoutParams.width = iconSize
        binding.ivMedal2.layoutParams.width = iconSize
        binding.ivMedal3.layoutParams.width = iconSize
    }
}

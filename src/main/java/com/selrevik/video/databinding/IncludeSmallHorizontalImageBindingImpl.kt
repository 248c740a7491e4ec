/*
 * Binds one nullable Boolean, visible, to the root ConstraintLayout's visibility, while the cover
 * image and three text views are located by index through viewIdMap. Setters and invalidateAll
 * record pending work as bits in dirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits and writes the visibility, so the view changes only when a
 * rebind runs.
 */
package com.selrevik.video.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.ui.FrescoView

class IncludeSmallHorizontalImageBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : IncludeSmallHorizontalImageBinding(component, view, bindings[1] as FrescoView, bindings[2] as TextView, bindings[4] as TextView, bindings[3] as TextView) {

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIdMap))

    /**
     * Bit 0x1 marks visible as changed and 0x2 marks a full invalidation; the initial -1 sets
     * every bit until the init block replaces it with 0x2.
     */
    var dirtyFlags: Long = -1
    override fun setVisible(visible: Boolean?) {
        this.visible = visible
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun executeBindings() {
        var localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0
        }
        val visible = visible
        var visibleRootLayout____v1 = false
        // Mask 0x3 reapplies the visibility on either bit; safeUnbox maps null to false, so an
        // unset visible leaves the root INVISIBLE, not GONE.
        if (localDirtyFlags and 0x3 != 0L) {
            visibleRootLayout____v1 = ViewDataBinding.safeUnbox(visible)
        }
        if (localDirtyFlags and 0x3 != 0L) {
            rootLayout.visibility = if (visibleRootLayout____v1) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so this always reports no change and never triggers a
     * rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (7 == variableId) {
            setVisible(variable as Boolean?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    val rootLayout: ConstraintLayout

    companion object {
        val viewIdMap = SparseIntArray().apply {
            put(R.id.iv_cover, 1)
        }

        init {
            viewIdMap.put(R.id.tv_bottom_right, 2)
            viewIdMap.put(R.id.tv_title, 3)
            viewIdMap.put(R.id.tv_desc_1, 4)
        }
    }

    /**
     * Clearing the root's tag and calling setRootTag ties this binding to the view before
     * invalidateAll schedules the first bind.
     */
    init {
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.apply {
            tag = null
        }
        setRootTag(view)
        invalidateAll()
    }
}

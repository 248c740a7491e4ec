/*
 * Binds one nullable Boolean, visible, to the root ConstraintLayout's visibility, with the cover
 * image and two text views found by the indices in viewIdMap and index 0 taken as the root.
 * Changes are recorded as bits in dirtyFlags under a lock and a rebind is requested.
 * executeBindings then swaps the bits out and applies the visibility once per rebind.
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

class IncludeSmallVerticalImageBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : IncludeSmallVerticalImageBinding(component, view, bindings[1] as FrescoView, bindings[2] as TextView, bindings[3] as TextView) {

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewIdMap))

    /**
     * Bit 0x1 means visible changed and 0x2 means everything was invalidated; -1 keeps all bits
     * set until init calls invalidateAll, which overwrites the flags rather than ORing into them.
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
        // Reading and zeroing the flags in one locked block means a setVisible that arrives during
        // the bind sets a fresh bit, which the next rebind picks up.
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0
        }
        val visible = visible
        var visibleRootLayout____v_1 = false
        // Either bit triggers the write; a null visible unboxes to false and yields INVISIBLE.
        if (localDirtyFlags and 0x3 != 0L) {
            visibleRootLayout____v_1 = ViewDataBinding.safeUnbox(visible)
        }
        if (localDirtyFlags and 0x3 != 0L) {
            rootLayout.visibility = if (visibleRootLayout____v_1) View.VISIBLE else View.INVISIBLE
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
        }
    }

    init {
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.apply {
            tag = null
        }
        setRootTag(view)
        invalidateAll()
    }
}

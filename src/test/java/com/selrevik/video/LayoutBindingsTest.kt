/*
 * Launches the app to MainActivity, then inflates every layout id in DataBinderMapperImpl's lookup
 * with DataBindingUtil, using MainActivity's inflater and attaching to a fresh FrameLayout. Each
 * failure is collected as the layout's entry name with its exception or a missing binding, so one
 * assertion reports all of them at once.
 */
package com.selrevik.video

import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** Each layout the app's binding mapper names inflates in the running app and binds to its class. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LayoutBindingsTest {
    @After
    fun close() = AppHarness.close()

    @Test
    fun everyMappedLayoutInflatesAndBinds() {
        val main = AppHarness.launch().get()
        val layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        val failed = (0 until layouts.size()).map { layouts.keyAt(it) }.mapNotNull { id ->
            val name = main.resources.getResourceEntryName(id)
            runCatching { DataBindingUtil.inflate<ViewDataBinding>(main.layoutInflater, id, FrameLayout(main), true) }
                .fold({ if (it == null) "$name: no binding" else null }, { "$name: $it" })
        }
        assertEquals(emptyList<String>(), failed)
    }
}

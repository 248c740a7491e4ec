/*
 * Wraps an option-selection listener so that each call is launched in the fragment's
 * lifecycleScope through launchWhenCreated. The listener waits until the lifecycle reaches CREATED
 * and is cancelled when that scope ends.
 */
package com.selrevik.video.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.FSBaseFragment
import com.maxkeppeler.sheets.option.Option

class LifecycleOptionCallback(
    lifecycleOwner: FSBaseFragment<*>,
    @JvmField val listener: (Int, Option) -> Unit
) : (Int, Option) -> Unit {
    @JvmField
    val lifecycleOwner: LifecycleOwner = lifecycleOwner

    override fun invoke(index: Int, option: Option) {
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            listener.invoke(index, option)
        }
    }
}

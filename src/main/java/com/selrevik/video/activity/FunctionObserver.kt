/*
 * Passes each LiveData value straight to fun0. Every kind branch, else included, makes the same
 * call, so kind does not change what happens.
 */
package com.selrevik.video.activity

import androidx.lifecycle.Observer

class FunctionObserver(
    private val kind: Int,
    private val fun0: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                fun0(t)
            }
            1 -> {
                fun0(t)
            }
            2 -> {
                fun0(t)
            }
            3 -> {
                fun0(t)
            }
            4 -> {
                fun0(t)
            }
            else -> {
                fun0(t)
            }
        }
    }
}

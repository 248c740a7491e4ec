package com.selrevik.video.activity

import androidx.lifecycle.Observer

/**
 * A LiveData observer that passes every changed value unchanged to callback; kinds 0, 1, 2 and all
 * others behave the same.
 */
class ValueObserver(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when(kind) {
      0 -> callback(value)
      1 -> callback(value)
      2 -> callback(value)
      else -> callback(value)
    }
  }
}

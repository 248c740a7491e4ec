/*
 * Wraps a Boolean callback as a no-argument action that always passes true.
 */
package com.selrevik.video.fragment

class BooleanCallbackAction(private val callback: (Boolean) -> Unit) : () -> Unit {

  override fun invoke() {
    callback(true)
  }
}

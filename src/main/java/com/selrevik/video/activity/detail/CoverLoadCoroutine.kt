/*
 * Builds a coroutine block that, once launched, observes the player view model's series for the
 * owner's lifecycle and feeds each value to CoverImageCallback for the layout's cover.
 */
package com.selrevik.video.activity.detail

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

fun observeCover(owner: FragmentActivity, binding: UpnpControlLayout): suspend CoroutineScope.() -> Unit = {
    val dataSource = UpnpControlLayout.playerVmOf(binding).series
    dataSource.observe(owner, UpnpControlLayout.ObserverAdapter(CoverImageCallback(binding)))
}

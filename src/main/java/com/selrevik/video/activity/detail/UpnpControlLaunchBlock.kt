package com.selrevik.video.activity.detail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import com.selrevik.video.viewmodel.UpnpViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The block LifecycleRepeatBlock runs per started span: it feeds the cast state and position of
 * the activity's UpnpViewModel into layout, one coroutine per emitted value.
 */
class UpnpControlLaunchBlock(
    private val activity: FragmentActivity,
    private val layout: UpnpControlLayout,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val upnpVm = ViewModelProvider(activity)[UpnpViewModel::class.java]
        scope.launch {
            upnpVm.getConnectionStateLiveData().asFlow().collect {
                launch(block = UpnpControlLayout.StateUpdateCoroutine(layout, it))
            }
        }
        scope.launch {
            upnpVm.getPlayPositionLiveData().asFlow().collect {
                launch(block = UpnpControlLayout.PositionUpdateCoroutine(layout))
            }
        }
    }
}

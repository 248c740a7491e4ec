/*
 * Dispatches LiveData changes by an integer tag. Tags 0 to 3 cast the target to a one-argument
 * function and call it with the new value. Any other tag treats the target as a PlayerLogicView
 * and refreshes its mini player for casting. The target must match its tag, or the cast throws a
 * ClassCastException.
 */
package com.selrevik.video.activity

import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
class TaggedChangeObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val callback = target as (Any?) -> Unit
                callback(t)
            }
            1 -> {
                val callback = target as (Any?) -> Unit
                callback(t)
            }
            2 -> {
                val callback = target as (Any?) -> Unit
                callback(t)
            }
            3 -> {
                val callback = target as (Any?) -> Unit
                callback(t)
            }
            else -> {
                val holder = target as PlayerLogicView
                handle(holder, t)
            }
        }
    }

    private fun handle(holder: PlayerLogicView, t: Any?) {
        t as Long?
        if (holder.upnpViewModel.isCurrentEpisode) {
            holder.updatePlayPauseIcon(2)
            val episodePair = holder.upnpViewModel.getCurrentEpisode()
            val showTitle = episodePair?.first?.showTitle
            holder.updateTitleAndEpisode("投屏播放 : $showTitle", true)
            val pos = (holder.upnpViewModel.positionLiveData.value as Number).toLong()
            // Uses duration first and progress second as the divisor. For example, position 30000
            // with duration 120000 gives 30000f / 120000 * 100 = 25 percent. A total of zero
            // yields 0 instead of a division.
            val totalDuration = when {
                holder.upnpViewModel.duration > 0 -> holder.upnpViewModel.duration
                holder.upnpViewModel.progress > 0 -> holder.upnpViewModel.progress
                else -> 0L
            }
            holder.binding.miniProgressbar.setProgress(if (totalDuration > 0) (pos.toFloat() / totalDuration * 100).toInt() else 0)
        }
    }
}

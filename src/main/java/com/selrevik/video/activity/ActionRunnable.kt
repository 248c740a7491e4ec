/*
 * Runs one of two deferred actions picked by kind: kind 0 plays an episode on a MainActivity, and
 * any other kind launches a resumed-state block on an EpisodeDownloadFragment using three Ref
 * holders.
 */
package com.selrevik.video.activity

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.statistics.Page
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ActionRunnable(private val target: Any, private val first: Serializable, private val second: Serializable?, private val third: Any, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> (target as MainActivity).playEpisode(first as String, second as Episode?, third as Page)
      else -> {
        target as EpisodeDownloadFragment
        // The arguments must match the kind, or these casts throw; a null second also fails its
        // cast.
        val objectRef = first as Ref.ObjectRef<*>
        val objectRef2 = second as Ref.ObjectRef<*>
        val objectRef3 = third as Ref.ObjectRef<*>
        target.lifecycleScope.launchWhenResumed(
          EpisodeDownloadFragment.DownloadRefresh.ResumedBlock(target, objectRef, objectRef2, objectRef3, null),
        )
      }
    }
  }
}

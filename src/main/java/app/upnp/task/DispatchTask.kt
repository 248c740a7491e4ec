/*
 * Runs one of several deferred actions picked by an integer type code, casting the single target
 * to the class that code expects. Codes 0 to 5 each have their own branch, any other value is
 * treated as a RecyclerView, and a target of the wrong class makes the cast throw
 * ClassCastException. Branch 1 fills in the target's fields, picks a log source name, builds
 * application info from the package name and version, then drains the target's pending queue onto
 * its executor.
 */
package app.upnp.task

import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import com.evlania.candy.upnp.UpnpService
import com.google.firebase.perf.util.i_2
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.util.video.Exo2MediaPlayer
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import l6.f_2

private const val TAG = "UpnpService"

class DispatchTask(
    private val target: Any,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val service = target as UpnpService
                Log.i(TAG, "upnp service stop to search.")
                // Clears the flag and removes any searchTask already posted on searchHandler, so a
                // queued search run does not fire.
                service.searchEnabled = false
                service.searchHandler.removeCallbacks(service.searchTask)
            }
            1 -> {
                // Transport setup: resolve the log source, build the application info and flush queued events
                val transportManager = target as f_2
                val firebaseApp = transportManager.d
                firebaseApp.a()
                val appContext = firebaseApp.a
                transportManager.j = appContext
                transportManager.o = appContext.packageName
                transportManager.k = e6.a_2.e()
                transportManager.l = l6.c_2(transportManager.j, i_2(100L, 1L, TimeUnit.MINUTES))
                transportManager.m = d6.a_2.a()
                val transportFactoryProvider = transportManager.g
                val configResolver = transportManager.k
                // The synchronized block creates e6.f_2.a at most once even when several threads
                // get here, then returns it.
                val logSourceFlag = synchronized(e6.f_2::class.java) {
                    if (e6.f_2.a == null) {
                        e6.f_2.a = e6.f_2()
                    }
                    e6.f_2.a
                }
                // Log source order: "FIREPERF" when c6.a_2.a is set; otherwise the name mapped
                // from the remote value "fpr_log_source" (default -1), which is then saved under
                // "com.google.firebase.perf.LogSourceName"; otherwise the stored value if present,
                // else "FIREPERF".
                val logSource: String = if (c6.a_2.a) {
                    "FIREPERF"
                } else {
                    val sourceId: Long = configResolver.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
                    val sources = e6.f_2.b
                    // An id missing from the map, such as the default -1 unless it has an entry,
                    // gives null and falls through to the stored value.
                    val mapped = if (sources.containsKey(sourceId)) sources[sourceId] else null
                    if (mapped != null) {
                        configResolver.c.e("com.google.firebase.perf.LogSourceName", mapped)
                        mapped
                    } else {
                        val stored = configResolver.d(logSourceFlag)
                        if (stored.b()) stored.a() else "FIREPERF"
                    }
                }
                transportManager.h = l6.a_2(transportFactoryProvider, logSource)
                val appStateMonitor = transportManager.m
                appStateMonitor.d(WeakReference(f_2.s))
                val appMetricBuilder = m6.c_2.H()
                transportManager.n = appMetricBuilder
                val app = transportManager.d
                app.a()
                val appId = app.c.b
                appMetricBuilder.p()
                m6.c_2.w(appMetricBuilder.b_3, appId)
                val appInfoBuilder = m6.a_2.C()
                val packageName = transportManager.o
                appInfoBuilder.p()
                m6.a_2.w(appInfoBuilder.b_3 as m6.a_2, packageName)
                appInfoBuilder.p()
                m6.a_2.x(appInfoBuilder.b_3 as m6.a_2)
                val context = transportManager.j
                // A missing package or a null versionName both give an empty version string
                // instead of failing the setup.
                val versionName = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
                appInfoBuilder.p()
                m6.a_2.y(appInfoBuilder.b_3 as m6.a_2, versionName)
                appMetricBuilder.p()
                m6.c_2.A(appMetricBuilder.b_3, appInfoBuilder.n() as m6.a_2)
                // The flag is set before the drain, so it is already true while queued events are
                // handed to the executor.
                transportManager.c.set(true)
                // Polls until the queue is empty; a null from poll is skipped and the loop checks
                // again, and run returns once nothing remains.
                while (true) {
                    val pending = transportManager.b_3
                    if (pending.isEmpty()) {
                        return
                    }
                    val event = pending.poll()
                    if (event != null) {
                        transportManager.i.execute(androidx.lifecycle.b(3, transportManager, event))
                    }
                }
            }
            2 -> {
                val sheet = target as CalendarSheet
                sheet.p()
            }
            3 -> {
                val view = target as PlayerLogicView
                PlayerLogicView.onScheduledRun(view)
            }
            4 -> {
                val dialog = target as EmailRegisterSheetDialog
                // The prefix decrement stores the lowered countdown on the dialog before passing
                // it, so 60 becomes 59 both in the field and in the call.
                dialog.updateCountdown(--dialog.countdown)
            }
            5 -> {
                Exo2MediaPlayer.onScheduledRun(target as Exo2MediaPlayer)
            }
            else -> {
                // Any type outside 0 to 5 ends up here and scrolls the list back to its first
                // item.
                val recyclerView = target as RecyclerView
                recyclerView.scrollToPosition(0)
            }
        }
    }
}

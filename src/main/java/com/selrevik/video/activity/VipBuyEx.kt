/*
 * Starts a VIP purchase for a logged-in user and reports through a callback whether it was paid.
 * buyVip fetches a trade code off the main thread, opens its URL in the browser, then hands off to
 * pollTradeCode, which checks the code's status and, while it is unpaid, posts a
 * TradeCodeCheckTask on a main-looper Handler every 5 seconds. That one Handler is shared between
 * buyVip's lifecycle observer and every poll, so clearing it on destroy drops every pending check.
 * UI work and callbacks are pushed back onto the activity's lifecycleScope.
 */
package com.selrevik.video.activity

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.ToastUtils as ToastHelper
import com.selrevik.video.BrowserUtils
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

fun buyVip(context: FragmentActivity, callback: TradeCodeCheckCallback?) {
    // Without a session no trade code can be requested, so the login sheet is shown instead and
    // the callback is never invoked.
    if (!SessionPref.isLoggedIn()) {
        EmailLoginSheetDialog(context).show()
        return
    }
    val handler = Handler(Looper.getMainLooper())
    context.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    // Drops any pending 5-second check so none runs against a destroyed activity;
                    // the observer then unregisters itself.
                    handler.removeCallbacksAndMessages(null)
                    context.lifecycle.removeObserver(this)
                }

                else -> {}
            }
        }
    })
    GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
        val result = kotlin.runCatching { LoginRepository.api.getTradeQrCode() }
        result.onSuccess {
            // An invalid result ends the flow with onResult(false), and no browser or polling is
            // started.
            if (!it.isValid) {
                ToastUtils.showSuccessToastRes(R.string.error_to_get_trade_code)
                context.lifecycleScope.launchWhenCreated { callback?.onResult(false) }
                return@launch
            }
            context.lifecycleScope.launchWhenCreated {
                ToastHelper.showToastRes(R.string.harry_to_trade)
                val entity = it.entity!!
                BrowserUtils.openUrl(context, entity.url!!)
                // The deadline is expressed in seconds since boot, e.g. elapsedRealtime 1,000,000
                // ms gives 1000, and an expire of 300 makes expireAt 1300.
                pollTradeCode(
                    context, entity,
                    handler, SystemClock.elapsedRealtime() / 1000 + entity.expire,
                    callback
                )
            }
        }
        result.onFailure {
            ToastUtils.showSuccessToastRes(R.string.error_to_get_trade_code)
            context.lifecycleScope.launchWhenCreated { callback?.onResult(false) }
        }
    }
}

/** Runs [onBought] only once the trade code is reported paid. */
fun showVipBuy(context: FragmentActivity, onBought: () -> Unit) {
    buyVip(context) { paid -> if (paid) onBought() }
}

fun pollTradeCode(
    context: FragmentActivity,
    entity: TradeCode, handler: Handler, expireAt: Long, callback: TradeCodeCheckCallback?
) {
    GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
        val result = kotlin.runCatching { LoginRepository.api.checkTradeCode(entity.code_id!!) }
        result.onSuccess {
            Log.i(this.javaClass.simpleName, "trade code check : $it")
            context.lifecycleScope.launchWhenCreated {
                // Clearing the handler first keeps at most one check pending at a time, even if
                // several poll results arrive.
                handler.removeCallbacksAndMessages(null)
                if (!it.isSucceed) {
                    callback?.onResult(false)
                } else if (it.entity?.status != 1) {
                    // not paid yet: check again in 5 seconds
                    handler.postDelayed(
                        TradeCodeCheckTask(
                            expireAt,
                            this@launch,
                            callback,
                            it,
                            context,
                            entity,
                            handler
                        ), 5000L
                    )
                } else {
                    callback?.onResult(true)
                    // On MainActivity, a successful payment bumps the profile view model's refresh
                    // count so the profile can reload.
                    if (context is MainActivity) context.viewModels<ProfileViewModel>().value.increaseRefreshCount()
                }
            }
        }
        // A network or parsing failure stops polling and reports the purchase as not paid.
        result.onFailure { context.lifecycleScope.launchWhenCreated { handler.removeCallbacksAndMessages(null); callback?.onResult(false) } }
    }
}

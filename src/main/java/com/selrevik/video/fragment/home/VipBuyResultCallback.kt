package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.TradeCodeCheckCallback

/** Tells the user how a VIP purchase started from the show's introduction ended. */
internal class VipBuyResultCallback(private val fragment: Fragment) : TradeCodeCheckCallback {
    override fun onResult(success: Boolean) {
        fragment.lifecycleScope.launchWhenResumed(TradeCodeResultToastCopy(success))
    }
}

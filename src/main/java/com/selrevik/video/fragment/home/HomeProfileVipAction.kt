/*
 * Starts the VIP purchase from the profile's activity, reporting the result through
 * VipBuyResultCallback.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.activity.buyVip

class HomeProfileVipAction(private val profile: HomeProfile) : () -> Unit {
    override fun invoke() {
        buyVip(profile.requireActivity(), VipBuyResultCallback(profile))
    }
}

/*
 * Starts the VIP purchase flow from the episode introduction's activity, and VipBuyResultCallback
 * receives the outcome.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.activity.buyVip

class VipPurchaseAction(private val introduction: EpisodeIntroduction) : () -> Unit {

  override fun invoke() {
    buyVip(introduction.requireActivity(), VipBuyResultCallback(introduction))
  }
}

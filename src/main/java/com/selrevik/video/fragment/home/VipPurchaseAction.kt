package com.selrevik.video.fragment.home

import androidx.camera.camera2.interop.c_2
import com.selrevik.video.activity.buyVip

class VipPurchaseAction(private val introduction: EpisodeIntroduction) : () -> Unit {

  /**
   * Opens the VIP purchase flow from the introduction's host activity.
   */
  override fun invoke() {
    introduction.requireActivity().buyVip(c_2(introduction, 6))
  }
}

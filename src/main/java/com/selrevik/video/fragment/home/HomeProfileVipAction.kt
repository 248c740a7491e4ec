package com.selrevik.video.fragment.home

import com.selrevik.video.activity.buyVip

class HomeProfileVipAction(private val profile: HomeProfile) : () -> Unit {
    override fun invoke() {
        // requireActivity throws when the profile fragment is not attached to an activity.
        profile.requireActivity().buyVip(y3.s_2(profile, 3))
    }
}

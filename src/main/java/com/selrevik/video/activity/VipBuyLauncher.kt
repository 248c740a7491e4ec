package com.selrevik.video.activity

import androidx.fragment.app.FragmentActivity

fun PlayerLogicView.launchVipBuy() {
    val context = binding.root.context
    buyVip(context as FragmentActivity) {  }
}

package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.WishItem

/** A wish text field's sheet confirmed: its value becomes the field's content. */
class WishConfirmAction(private val item: WishItem, private val wish: VideoWish) : (Bundle) -> Unit {
    override fun invoke(result: Bundle) {
        wish.wishViewModel.updateContent(item.type, result.getCharSequence("0")?.toString())
    }
}

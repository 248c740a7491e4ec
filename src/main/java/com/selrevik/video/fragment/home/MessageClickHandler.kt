package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Message

/**
 * A tap on a message's text: left to the row's own item click, so it is not consumed here.
 */
internal object MessageClickHandler : (Message) -> Boolean {
    override fun invoke(message: Message): Boolean = false
}

package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R

internal class DirectorInputSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (q8.e_2) -> Unit {
    override fun invoke(input: q8.e_2) {
        input.run {
            b = true
            // Prefilled with the wish item's content; null becomes an empty string.
            i(item.content.orEmpty())
            h(1)
            f()
            c(wish.getString(R.string.wish_input_video_director_hint))
            g(wish.getString(R.string.city_validate))
            j(CityValidateAction.instance)
        }
    }
}

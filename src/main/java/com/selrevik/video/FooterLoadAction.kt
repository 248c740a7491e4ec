package com.selrevik.video

/** The text the footer shows at the end of the list. */
class FooterLoadAction(private val fragment: FSRefreshListSimpleFragment<*, *, *, *, *>) : () -> Int {
    override fun invoke() = fragment.getFooterNoMoreTextRes()
}

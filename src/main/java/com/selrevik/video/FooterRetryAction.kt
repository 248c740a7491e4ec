package com.selrevik.video

/** The footer's retry button retries the failed page load. */
class FooterRetryAction(private val fragment: FSRefreshListSimpleFragment<*, *, *, *, *>) : () -> Unit {
    override fun invoke() = fragment.pagingAdapter.retry()
}

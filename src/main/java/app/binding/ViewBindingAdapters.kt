/*
 * Data-binding adapters that let layouts set a PageLoadingView's page through "showPage" and
 * switch any view between VISIBLE and GONE through "visibleGone".
 */
package app.binding

import android.view.View
import androidx.databinding.BindingAdapter
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.PageState

object ViewBindingAdapters {

    @JvmStatic
    @BindingAdapter("showPage")
    fun PageLoadingView.showPage(page: PageState) {
        setPage(page)
    }

    @JvmStatic
    @BindingAdapter("visibleGone")
    fun View.bindVisibleGone(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}

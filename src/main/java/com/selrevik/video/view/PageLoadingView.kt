/*
 * A loading and status overlay whose content is driven by a data-binding page state. An optional
 * extra view, taken from the XML children, is shown only for the empty and reload states.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selrevik.video.databinding.ViewPageLoadingBinding
import com.selrevik.video.olcs.R

class PageLoadingView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    val binding = DataBindingUtil.inflate<ViewPageLoadingBinding>(
        LayoutInflater.from(context),
        R.layout.view_page_loading,
        this,
        true
    )

    fun setPage(page: PageState) {
        binding.page = page
        // Without a fourth child, only the binding's page is updated.
        stateView?.visibility = if (page == PageState.EMPTY || page == PageState.RELOAD) {
            VISIBLE
        } else {
            GONE
        }
    }

    var stateView: View? = null

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 3) {
            // The bound layout is attached during construction, before XML children are added, so
            // index 3 counts those bound views first.
            stateView = getChildAt(3)
        }
    }

    fun setEmptyText(text: String) {
        binding.tvEmpty.text = text
    }

    fun setOnRefreshListener(listener: () -> Unit) {
        // Each call replaces the earlier click listener on the button.
        binding.btnRefresh.setOnClickListener { listener.invoke() }
    }

    fun setOnRetryListener(listener: () -> Unit) {
        binding.btnRetry.setOnClickListener { listener() }
    }
}

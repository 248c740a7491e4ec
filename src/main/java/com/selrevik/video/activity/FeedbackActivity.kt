/*
 * Sets up a feedback screen: init attaches click handlers to the back and submit views, and the
 * view model is created lazily on first access.
 */
package com.selrevik.video.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityFeedbackBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.FeedbackViewModel

class FeedbackActivity : FSBaseActivity() {

    val binding by lazy {
        inflateBinding(R.layout.activity_feedback) as ActivityFeedbackBinding
    }

    val viewModel by viewModels<FeedbackViewModel>()

    fun init() {
        binding.ivBack.setOnClickListener(ViewClickDispatcher(this, 0))
        binding.tvSubmit.setOnClickListener(ActionClickListener(this, 0))
        // An empty listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        binding.dataLoading.root.setOnClickListener { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    companion object {
        const val defaultIndex = 0
    }
}

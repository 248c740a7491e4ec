package com.selrevik.video.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityFeedbackBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.FeedbackViewModel

class FeedbackActivity : FSBaseActivity() {

    /**
     * The binding is created lazily on first access in init(), after super.onCreate has run.
     */
    val binding by lazy {
        inflateBinding(R.layout.activity_feedback) as ActivityFeedbackBinding
    }

    /**
     * The view model is scoped to this activity and outlives configuration changes that recreate
     * it.
     */
    val viewModel by viewModels<FeedbackViewModel>()

    fun init() {
        binding.d.setOnClickListener(ViewClickDispatcher(this, 0))
        binding.e.setOnClickListener(ViewClickActionListener(this, 0))
        binding.a.a.setOnClickListener(ViewClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    companion object {
        const val defaultIndex = 0
    }
}

/*
 * Shows a list of download paths. onCreate wires the back button and list adapter through init,
 * then starts a coroutine that runs LoadDownloadPathsJob with this activity.
 */
package com.selrevik.video.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityDownloadPathBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.DownloadPathAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DownloadPathActivity : FSBaseActivity() {

    val binding by lazy {
        inflateBinding(R.layout.activity_download_path) as ActivityDownloadPathBinding
    }

    val adapter = DownloadPathAdapter()

    companion object {
        const val defaultIndex = 0
    }

    fun init() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Inside apply, a plain adapter refers to the RecyclerView's property, so the qualified
        // reference is needed to pick the activity's field.
        binding.recyclerView.apply { adapter = this@DownloadPathActivity.adapter }
    }

    var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // Restart the loading of the download paths
        loadJob?.cancel()
        // lifecycleScope cancels this coroutine when the activity is destroyed, and errorHandler
        // is added to the coroutine's context.
        loadJob = lifecycleScope.launch(AppCoroutineContexts.errorHandler) {
            LoadDownloadPathsJob(this@DownloadPathActivity).run()
        }
    }
}

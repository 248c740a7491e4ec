/*
 * Hosts a single WebViewFragment that is configured entirely from intent extras. Launcher.start
 * builds those extras with defaults, and onCreate reads them back under the same keys. Those keys
 * must stay in sync on both sides.
 */
package com.selrevik.video.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.olcs.R

class WebViewActivity : FSBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        val htmlTitle = intent.getBooleanExtra("html_title", false)
        // If start was called with a null state, the extra holds no int, so this falls back to
        // defaultState.
        val state = intent.getIntExtra("state", defaultState)
        val toolBarBack = intent.getBooleanExtra("tool_bar_back", true)
        val fragment = WebViewFragment.newInstance(
            url,
            title,
            htmlTitle,
            state,
            toolBarBack
        )
        // The fragment is attached synchronously so it exists before anything else touches the
        // fragment manager, and the commit still goes through if the state has already been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, fragment)
            .commitNowAllowingStateLoss()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page's file chooser is started from this activity; its fragment answers the page.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object Launcher {
        const val defaultState = 0

        fun start(
            context: Context,
            url: String,
            title: String? = null,
            htmlTitle: Boolean = false,
            state: Int? = defaultState,
            toolBarBack: Boolean = true
        ) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra("url", url)
                    putExtra("state", state)
                    // When no title is given, the loading string is used, so the fragment always
                    // receives a title.
                    putExtra("title", title ?: context.getString(R.string.res_loading))
                    putExtra("html_title", htmlTitle)
                    putExtra("tool_bar_back", toolBarBack)
                }
            )
        }
    }
}

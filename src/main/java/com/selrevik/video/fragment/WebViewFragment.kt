/*
 * Hosts a web page inside a swipe-to-refresh layout. onViewCreated reads the URL, title and flags
 * from the arguments or saved state, then initWebView builds a BJsWebView inside a
 * WebViewContainer, loads the URL and registers a callAndroid bridge handler. The PageCallback
 * routes each link first to the bridge helper and then to UrlLauncher, and stops the refresh
 * spinner when a page finishes or hits an SSL error. Lifecycle overrides pause, resume and tear
 * down the web view, and onActivityResult returns a picked file to the chrome client's pending
 * callback. The factory writes the same bundle keys that onViewCreated and onSaveInstanceState
 * use.
 */
package com.selrevik.video.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import listener.TitleListener
import app.web.PageCallback
import app.web.UrlLauncher
import app.web.WebViewContainer
import com.selrevik.framework.util.setVisible
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.databinding.FragmentWebviewBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.BJsWebView
import com.tencent.mars.xlog.Log
import app.config.AppConfig

class WebViewFragment :
    FSBaseFragment<FragmentWebviewBinding>(R.layout.fragment_webview, FragmentWebviewBinding::bind) {
    /**
     * Only carried through the bundle under the "state" key; nothing in this class reads it
     * otherwise.
     */
    private var pageState = 0
    private lateinit var originUrl: String
    private var title: String? = null
    private var htmlTitle = false
    /**
     * Set at the end of initWebView; it stays null if init fails first or the container holds a
     * WebView that is not a BJsWebView, so every use checks it.
     */
    var webView: BJsWebView? = null
    private var webViewContainer: WebViewContainer? = null
    private var toolBarBack = true
    /**
     * Titles reported by the page replace the toolbar text only when htmlTitle is true; otherwise
     * the title from the arguments stays shown.
     */
    private val titleListener: TitleListener =
        TitleListener { title ->
            if (htmlTitle) {
                binding.tvTitle.text = title
            }
        }
    private val webClientListener: PageCallback = object : PageCallback() {
        // Returns true when the bridge helper claims the URL; any other URL, null included, is
        // decided by UrlLauncher.
        override fun shouldOverride(url: String?): Boolean {
            if (url != null) {
                if (webView != null) {
                    val bridgeHelper = webView!!.bridgeHelper
                    if (bridgeHelper != null) {
                        if (bridgeHelper.shouldOverrideUrlLoading(url)) {
                            return true
                        }
                    }
                }
            }
            return UrlLauncher.handleUrl(requireActivity(), url)
        }

        override fun pageStarted() {
        }

        // Lets the bridge helper run its page-finished step, then ends any pull-to-refresh
        // animation started by reload.
        override fun pageFinished() {
            if (webView != null && webView!!.bridgeHelper != null) {
                webView!!.bridgeHelper.onPageFinished()
            }
            binding.srLl.setRefreshing(false)
        }

        // An SSL error also ends the refresh animation, as no pageFinished follows to stop it.
        override fun sslError() {
            binding.srLl.setRefreshing(false)
        }
    }

    private fun initWebView() {
        val view = BJsWebView(requireActivity())
        // Pages receive the default user agent with the suffix " Dev:Selrevik" appended.
        var userAgent = view.settings.userAgentString
        userAgent += " Dev:Selrevik"
        view.settings.userAgentString = userAgent
        // Cache, form data and history are cleared each time the view is built, so the fragment
        // starts with no back history to step through.
        view.clearCache(true)
        view.clearFormData()
        view.clearHistory()
        val options = WebViewContainer.Options(
            requireActivity()
                ?: throw NullPointerException("activity can not be null .")
        )
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        options.webView = view
        options.container = binding.webviewContainer
        options.layoutParams = layoutParams
        options.progressColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        options.progressEndColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        options.progressHeight = 3
        options.listener = titleListener
        options.client = webClientListener

        val container = WebViewContainer(options)
        // Older WebViews cannot play mp4 links directly, so wrap them in a video page
        if (!TextUtils.isEmpty(originUrl)
            && originUrl.endsWith("mp4") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
        ) {
            // htmlEncode escapes the URL so quotes or angle brackets cannot end the src attribute
            // early; for example, on API 22 a URL ending in mp4 gets this wrapper page, while on
            // API 23 it loads directly.
            val html = "<html>" +
                    "<head>" +
                    "<meta name=\"viewport\" content=\"width=device-width\">" +
                    "<style type=\"text/css\" abt=\"234\"></style>" +
                    "</head>" +
                    "<body>" +
                    "<video controls=\"\" autoplay=\"\" name=\"media\"" +
                    " style=\"display:block;width:100%;position:absolute;left:0;top:20%;\">" +
                    "<source src=\"${TextUtils.htmlEncode(originUrl)}\" type=\"video/mp4\">" +
                    "</video>" +
                    "</body>" +
                    "</html>"
            container.webView.loadData(html, "text/html", "UTF-8")
        } else {
            container.webView
                .loadUrl(originUrl)
        }
        // Shows a progress bar reset to zero and hides any error view left from a previous page.
        val progress = container.progressBar
        if (progress != null) {
            progress.visibility = View.VISIBLE
            progress.setWebProgress(0)
        }
        val errorView: View? = container.errorView
        if (errorView != null) {
            errorView.visibility = View.GONE
        }
        webViewContainer = container
        // If the container's view is another WebView type, webView stays null and the bridge
        // handler is not registered.
        webView = container.webView as? BJsWebView
        if (webView != null) {
            val helper = WebViewBridgeHandler(this)
            // Page scripts calling the callAndroid handler are served by a WebViewBridgeHandler
            // bound to this fragment.
            webView!!.bridgeHelper.registerHandler("callAndroid", helper)
        }
    }

    /**
     * For request code 2 the chooser result is delivered: the picked Uri, or an empty array when
     * the result is not OK or carries no data, goes to the pending callback, which is then cleared
     * so it is answered once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (webViewContainer != null) {
            val client = webViewContainer!!.chromeClient
            if (client != null) {
                if (requestCode == 1) {
                } else if (requestCode == 2) {
                    if (client.filePathCallback != null) {
                        val results = client.filePathCallback
                        var result: Uri? = null
                        if (data != null && resultCode == Activity.RESULT_OK) {
                            result = data.data
                        }
                        if (result != null) {
                            results!!.onReceiveValue(arrayOf(result))
                        } else {
                            results!!.onReceiveValue(arrayOf())
                        }
                        client.filePathCallback = null
                    }
                }
            }
        }
    }

    /**
     * Tears down the web view in order: remove it from its parent, blank it, stop loading, drop
     * both clients, then destroy it and null the container's reference before calling super.
     */
    override fun onDestroy() {
        if (webViewContainer != null) {
            val client = webViewContainer!!.chromeClient
            client?.fullscreenHolder?.removeAllViews()
            val webView = webViewContainer!!.webView
            if (webView != null) {
                val parentView = webView.parent as ViewGroup?
                if (parentView != null) {
                    parentView.removeView(webView)
                }
                webView.removeAllViews()
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView.stopLoading()
                webView.webChromeClient = null
                webView.webViewClient = null
                webView.destroy()
                webViewContainer!!.webView = null
            }
        }
        super.onDestroy()
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not just this one;
     * onResume undoes both calls.
     */
    override fun onPause() {
        super.onPause()
        if (webViewContainer != null) {
            webViewContainer!!.webView.onPause()
            webViewContainer!!.webView.pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        if (webViewContainer != null) {
            webViewContainer!!.webView.onResume()
            webViewContainer!!.webView.resumeTimers()
        }
    }

    /**
     * Saves the same keys that onViewCreated reads, so the fragment can rebuild its state when it
     * has no arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", originUrl)
        outState.putString("title", title)
        outState.putBoolean("html_title", htmlTitle)
        outState.putInt("state", pageState)
        outState.putBoolean("tool_bar_back", toolBarBack)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments take precedence; saved state is read only when there are none. With neither,
        // the URL and title are empty, htmlTitle is false, state is 0 and the back button shows.
        val bundle = arguments ?: savedInstanceState
        originUrl = bundle?.getString("url") ?: ""
        title = bundle?.getString("title") ?: ""
        htmlTitle = bundle?.getBoolean("html_title", false) ?: false
        pageState = bundle?.getInt("state", 0) ?: 0
        toolBarBack = bundle?.getBoolean("tool_bar_back", true) ?: true
        binding.tvTitle.text = title

        binding.ivBack.setVisible(toolBarBack, true)
        // If building the web view throws, the error is logged and the page stays blank; with
        // webView still null, refresh does nothing and back finishes the activity.
        try {
            initWebView()
        } catch (e: Exception) {
            Log.printErrStackTrace(logTag, e, "init WebView failed.")
        }

        binding.srLl.setOnRefreshListener {
            if (webView != null) {
                webView!!.reload()
            }
        }
        // A swipe may start a refresh only when the child is at its top; any scrollY above 0 means
        // it can still scroll up.
        binding.srLl.setOnChildScrollUpCallback { _, child: View? ->
            child != null && child.scrollY > 0
        }
        // The back arrow closes the screen only when the host is a WebViewActivity; in other hosts
        // the tap has no effect.
        binding.ivBack.setOnClickListener {
            if (requireActivity() is WebViewActivity) {
                requireActivity().finish()
            }
        }
        if (requireActivity() is WebViewActivity) {
            // System back steps through the page history first and finishes the activity once
            // there is nothing left to go back to.
            requireActivity().onBackPressedDispatcher?.addCallback {
                if (webView != null && webView!!.canGoBack()) {
                    webView!!.goBack()
                } else {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * A null title becomes the res_loading string, so the toolbar shows that text until the page
     * title may replace it.
     */
    companion object WebViewFragmentFactory {
        @JvmStatic
        fun newInstance(
            url: String?,
            title: String?,
            htmlTitle: Boolean,
            state: Int,
            toolBarBack: Boolean
        ): WebViewFragment {
            val args = Bundle()
            args.putString("url", url)
            args.putString("title", title ?: AppConfig.context.getString(R.string.res_loading))
            args.putBoolean("html_title", htmlTitle)
            args.putInt("state", state)
            args.putBoolean("tool_bar_back", toolBarBack)
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

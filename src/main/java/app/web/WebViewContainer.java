/*
 * Builds a WebView host and wires it up. A new FrameLayout holds the WebView, either given or
 * newly created, with a thin progress bar on top, and is added to the caller's container. It then
 * sets the WebView's settings, attaches a BrowserChromeClient and a PageClient, and removes three
 * named JavaScript interfaces. The public errorView, webView and progressBar fields are state
 * shared with the chrome client, which reads them on page events. showLoadError switches between
 * the page and an error view that reloads when tapped.
 */
package app.web;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.selrevik.video.olcs.R;
import com.selrevik.video.wigets.web.WebProgress;

import listener.TitleListener;

public final class WebViewContainer {

    public View errorView;

    public WebView webView;

    public WebProgress progressBar;

    public final BrowserChromeClient chromeClient;

    /**
     * All set-up runs here; options.container cannot be null, since the new host is added to it.
     */
    public WebViewContainer(Options options) {

        Activity activity = options.activity;

        FrameLayout container = new FrameLayout(activity);
        if (options.webView != null) {
            webView = options.webView;
        } else {
            webView = new WebView(activity);
        }
        // Added first, so the progress bar and any error view, which are added later, draw above
        // it.
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new WebProgress(activity);
        // A colour of 0 means unset: when both colours are set they are passed as start and end,
        // and when only the first is set it is used for both.
        if (options.progressColor != 0 && options.progressEndColor != 0) {
            progressBar.setColor(options.progressColor, options.progressEndColor);
        } else if (options.progressColor != 0) {
            progressBar.setColor(options.progressColor, options.progressColor);
        } else if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
            // no colour strings are configured, so these branches never apply
            progressBar.setColor(Color.parseColor(null), Color.parseColor(null));
        } else if (!TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
            progressBar.setColor(Color.parseColor(null), Color.parseColor(null));
        }

        float density = container.getContext().getResources().getDisplayMetrics().density;
        // The default height is 3dp rounded to the nearest pixel: at density 2.75, 3 * 2.75 + 0.5
        // = 8.75, which truncates to 8.
        int progressHeight = (int) (3 * density + 0.5F);
        if (options.progressHeight != 0) {
            // A custom height in dp uses the same rounding and goes both to the bar's own
            // barHeight and to its layout height.
            progressBar.barHeight = (int) (options.progressHeight * progressBar.getContext().getResources().getDisplayMetrics().density + 0.5F);
            progressHeight = (int) (options.progressHeight * container.getContext().getResources().getDisplayMetrics().density + 0.5F);
        }

        progressBar.setVisibility(View.GONE);
        container.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight));
        options.container.addView(container, options.layoutParams);

        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Every load goes to the network, zoom works by pinch without on-screen buttons, and pages
        // may mix secure and insecure content in compatibility mode.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        chromeClient = new BrowserChromeClient(activity, this);
        chromeClient.listener = options.listener;
        webView.setWebChromeClient(chromeClient);
        PageClient pageClient = new PageClient(activity, this);
        pageClient.pageListener = options.client;
        webView.setWebViewClient(pageClient);

        TextUtils.isEmpty(null);
        // Removing these names stops page scripts from calling any objects the platform may have
        // registered under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

    }

    public static final class Options {

        public final Activity activity;

        public ViewGroup container;
        public ViewGroup.LayoutParams layoutParams;

        public PageCallback client;
        public TitleListener listener;

        public int progressHeight;
        public int progressColor;
        public int progressEndColor;

        public WebView webView;

        public Options(FragmentActivity activity) {
            this.activity = activity;
        }

    }

    public void showLoadError() {
        try {
            // The error view is inflated once into the WebView's parent, which is the FrameLayout
            // built in the constructor; later calls just show it again.
            if (errorView == null) {
                FrameLayout parent = (FrameLayout) webView.getParent();
                errorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.by_load_url_error, null);

                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping hides the error view before reloading, so onProgressChanged can
                        // show the page again once the reload reaches 100.
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }

                        webView.reload();
                    }
                });

                parent.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                errorView.setVisibility(View.VISIBLE);
            }

            // The page stays hidden behind the error view; any failure in this method is only
            // printed.
            webView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

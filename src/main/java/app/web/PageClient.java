/*
 * Connects a WebView's navigation and load events to a WebViewContainer host and an optional
 * PageCallback. The activity is held weakly, and each use checks that it still exists and is not
 * finishing. URL decisions go to pageListener when one is set. Otherwise UrlLauncher handles them
 * with the live activity. As a last resort, only non-http(s) schemes are overridden. Main-frame
 * load failures make the host show its error view.
 */
package app.web;

import android.app.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.selrevik.video.wigets.web.WebProgress;

import java.lang.ref.WeakReference;

//处理网页跳转
public final class PageClient extends WebViewClient {

    public WeakReference<Activity> activityRef = null;
    /**
     * Optional. When set, it alone decides URL overrides.
     */
    public PageCallback pageListener;
    public final WebViewContainer host;

    public PageClient(Activity activity, WebViewContainer activity2) {
        activityRef = new WeakReference<>(activity);
        this.host = activity2;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Activity act = activityRef.get();
        // Despite the name, the flag becomes true for any connected active network, not only
        // Wi-Fi. It stays false if the lookup throws.
        boolean isWifiConnected = false;
        if ((act != null) && !act.isFinishing()) {
            try {
                ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                isWifiConnected = activeNetInfo != null && activeNetInfo.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no connection detected, the host's progress bar is forced to 100.
            if (!isWifiConnected) {
                final WebProgress pb = this.host.progressBar;
                if (pb != null) {
                    pb.setWebProgress(100);
                }
            }
        }
        if (pageListener != null) {
            pageListener.pageFinished();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (pageListener != null) {
            pageListener.pageStarted();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 the framework also calls the request-based overload below, which handles the
        // error. Returning here keeps it from being shown twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return;
        }
        this.host.showLoadError();
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse
            errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if(pageListener != null) {
            pageListener.sslError();
        }
        // The listener is only notified and never receives the handler. The default WebViewClient
        // behavior then cancels the load.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // Example: a jump from 1.0 to 9.0 differs by 8, so the initial scale becomes (1/9)*100,
        // which truncates to 11.
        if (newScale - oldScale > 7) {
            view.setInitialScale((int) ((oldScale / newScale) * 100));
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // An empty URL returns false, so the WebView loads it normally.
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if(pageListener != null){
            return pageListener.shouldOverride(url);
        }
        Activity act = activityRef.get();
        if ((act != null) && !act.isFinishing()) {
            return UrlLauncher.handleUrl(act, url);
        }
		// Example: with no listener and no activity, "tel:123" returns true and is not loaded,
		// while an https URL returns false.
		return !url.startsWith("http:") && !url.startsWith("https:");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if(pageListener != null){
            return pageListener.shouldOverride(url);
        }
        Activity act = activityRef.get();
        if ((act != null) && !act.isFinishing()) {
            return UrlLauncher.handleUrl(act, url);
        }
        return !url.startsWith("http:") && !url.startsWith("https:");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Subresource failures such as images or scripts do not trigger the error view.
        if (request.isForMainFrame()) {
            host.showLoadError();
        }
    }
}

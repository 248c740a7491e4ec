/*
 * Connects a WebView to native UI for its container. Fullscreen video goes into a holder view laid
 * over the activity's decor view, with the screen locked to landscape. JavaScript alert, confirm
 * and prompt calls open native dialogs, load progress drives the container's progress bar, and
 * file inputs open an image chooser. It reads and changes the container's webView, errorView and
 * progressBar, which WebViewContainer.showLoadError also toggles. The activity is held weakly, so
 * callbacks that need it return early once it is gone or finishing.
 */
package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.selrevik.video.olcs.R;
import com.selrevik.video.wigets.web.ByFullscreenHolder;

import java.lang.ref.WeakReference;

import listener.TitleListener;

public final class BrowserChromeClient extends WebChromeClient {

    /**
     * A weak reference does not keep a destroyed activity alive, so get() may return null at any
     * call.
     */
    public final WeakReference<Activity> activityRef;

    public final WebViewContainer container;
    public TitleListener listener;

    /**
     * Non-null only while fullscreen video is showing; customViewCallback is set at the same
     * moment and is called when the video is hidden.
     */
    public View customView;

    public ByFullscreenHolder fullscreenHolder;

    public CustomViewCallback customViewCallback;

    public View loadingView;

    /**
     * Held so that the activity result for request code 2 can be passed back to the page later.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public BrowserChromeClient(Activity activity, WebViewContainer container) {
        this.activityRef = new WeakReference<>(activity);
        this.container = container;
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        // Falls back to a bundled video icon when the platform supplies no poster.
        return super.getDefaultVideoPoster() == null
                ? BitmapFactory.decodeResource(container.webView.getResources(), R.drawable.by_icon_video)
                : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once and reused for every later video load.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(container.webView.getContext())
                    .inflate(R.layout.by_video_loading_progress, null);
        }
        return loadingView;
    }

    @SuppressLint({"SourceLockedOrientationActivity", "WrongConstant"})
    @Override
    public void onHideCustomView() {

        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // With no custom view showing there is nothing to undo, and customViewCallback may still
        // be null.
        if (customView == null) {
            return;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);

        if (fullscreenHolder != null) {
            fullscreenHolder.removeView(customView);
            fullscreenHolder.setVisibility(View.GONE);
        }
        customView = null;
        // Tells the WebView that fullscreen ended; this callback was stored together with
        // customView in onShowCustomView.
        customViewCallback.onCustomViewHidden();
        container.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new JsAlertClickListener(result))
                .create().show();

        // Returning true tells the WebView the app shows the alert itself; the dialog cannot be
        // dismissed except by its button, so the result is always confirmed.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // One listener serves both buttons and tells them apart by the button id.
        JsConfirmClickListener listener = new JsConfirmClickListener(result);

        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The prompt dialog is built in a task posted to the WebView, which runs later rather than
        // inside this callback.
        view.post(new JsPromptRunnable(view, defaultValue, result, message));
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (container.progressBar != null) {
            container.progressBar.setWebProgress(newProgress);
        }

        if (container.webView != null) {
            // Reveals the page only when it is hidden, no error view is showing and loading is
            // complete. For example, after showLoadError the view stays hidden until the error
            // view is tapped; the tap hides the error view and reloads, and the reload then
            // reaches 100.
            if (container.webView.getVisibility() == View.INVISIBLE
                    && (container.errorView == null || container.errorView.getVisibility() == View.GONE)
                    && newProgress == 100) {
                container.webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (listener != null) {
            // While the error view is visible, a fixed error title replaces the page's own title.
            if (container.errorView != null && container.errorView.getVisibility() == View.VISIBLE) {
                listener.onTitleChanged("网页无法打开");
            } else {
                listener.onTitleChanged(title);
            }
        }
    }

    @SuppressLint({"SourceLockedOrientationActivity", "WrongConstant"})
    @Override
    public void onShowCustomView(View view, CustomViewCallback viewCallback) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        container.webView.setVisibility(View.INVISIBLE);

        // Only one fullscreen view can show at a time: a second request is dismissed at once
        // through its own callback.
        if (customView != null) {
            viewCallback.onCustomViewHidden();
            return;
        }

        // The holder is created and added to the decor view once, then reused and only hidden
        // afterwards.
        if (fullscreenHolder == null) {
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            fullscreenHolder = new ByFullscreenHolder(activity);
            decorView.addView(fullscreenHolder);
        }

        fullscreenHolder.addView(view);
        customView = view;
        customViewCallback = viewCallback;
        fullscreenHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            // Answering null right away ends the page's chooser request when there is no activity
            // to show one.
            filePathCallback.onReceiveValue(null);
            return true;
        }

        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        activity.startActivityForResult(chooser, 2);
        return true;
    }
}

/*
 * Shows a JavaScript prompt as a native dialog with a text field prefilled with the default value.
 * OK passes the typed text to the JsPromptResult and Cancel cancels it. BrowserChromeClient posts
 * this task to the WebView, so it runs later on that view's thread.
 */
package app.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

public final class JsPromptRunnable implements Runnable {

    public final WebView webView;
    public final String defaultValue;
    public final JsPromptResult result;
    public final String title;

    public JsPromptRunnable(WebView webView, String defaultValue, JsPromptResult result, String title) {
        this.webView = webView;
        this.defaultValue = defaultValue;
        this.result = result;
        this.title = title;
    }

    @Override
    public void run() {
        EditText editText = new EditText(webView.getContext());
        editText.setText(defaultValue);
        // Puts the cursor after the default text; this is skipped when there is no default.
        if (defaultValue != null) {
            editText.setSelection(defaultValue.length());
        }

        // Density converts dp to pixels; for example, at density 2 the 16dp side margins become 32
        // pixels.
        float scale = webView.getContext().getResources().getDisplayMetrics().density;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog cannot be cancelled, so one of these two buttons always settles the
                // result.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    result.confirm(editText.getText().toString());
                } else {
                    result.cancel();
                }
            }
        };

        new AlertDialog.Builder(webView.getContext())
                .setTitle(title)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (16 * scale), 0, (int) (16 * scale), 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        editText.setLayoutParams(params);

        int padding = (int) (15 * scale);
        // Left padding is 5dp less than the other sides: at density 3 the other sides get 45
        // pixels and the left gets 45 - 15 = 30.
        editText.setPadding(padding - (int) (5 * scale), padding, padding, padding);

    }
}

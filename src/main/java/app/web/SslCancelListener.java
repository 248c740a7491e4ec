/*
 * Dialog button listener that cancels the SSL error handler it holds. This stops the WebView load
 * that hit the certificate error.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}

/*
 * Closes a JavaScript alert dialog and confirms its JsResult so the page script can continue.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsAlertClickListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsAlertClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The page stays blocked until this result is resolved.
        result.confirm();
    }
}

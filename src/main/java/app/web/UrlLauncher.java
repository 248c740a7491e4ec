/*
 * Decides how a URL the WebView is about to load should be handled. It returns false only for http
 * or https links without ".apk", which the WebView keeps loading itself. Every other URL is
 * claimed and is either opened in an outside app or dropped.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public final class UrlLauncher {

    public static boolean handleUrl(Activity activity, String url) {
        boolean handled = true;
        if (url.startsWith("http")) {
            // A web link containing ".apk" is handed to an outside app instead of loading in the
            // page.
            if (url.contains(".apk")) {
                openInBrowser(activity, url);
            } else
                handled = false;
        } else if (url.contains("alipays")) {
            // Payment scheme links open only when the matching app is installed; otherwise they
            // are dropped but still reported as handled.
            if (isInstall(activity, "com.eg.android.AlipayGphone"))
                openInBrowser(activity, url);
        } else if (url.contains("weixin://wap/pay")) {
            if (isInstall(activity, "com.tencent.mm"))
                openInBrowser(activity, url);
        } else if (!(url.contains("tbopen:")
                || url.contains("openapp.jdmobile:")
                || url.contains("jdmobile:")
                || url.contains("zhihu:")
                || url.contains("vipshop:")
                || url.contains("youku:")
                || url.contains("uclink:")
                || url.contains("ucbrowser:")
                || url.contains("newsapp:")
                || url.contains("sinaweibo:")
                || url.contains("suning:")
                || url.contains("pinduoduo:")
                || url.contains("qtt:")
                || url.contains("baiduboxapp:")
                || url.contains("baiduhaokan:"))) {
            openInBrowser(activity, url);
        }
        return handled;
    }

    private static boolean isInstall(Activity activity, String str) {
        if (activity == null || TextUtils.isEmpty(str))
            return false;
        try {
            // getPackageInfo throws NameNotFoundException when no package has that name, which is
            // read as not installed.
            activity.getPackageManager().getPackageInfo(str, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static void openInBrowser(Context context, String downloadUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(downloadUrl));
            // Clearing component and selector leaves the choice of target to the system's normal
            // intent resolution.
            intent.setComponent(null);
            intent.setSelector(null);
            // This flag is needed because context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}

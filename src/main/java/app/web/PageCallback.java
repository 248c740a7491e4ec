package app.web;

import android.graphics.Canvas;

import config.Options;
import player.AdMediaItem;
import player.ProgressTouchListener;

public abstract class PageCallback implements ProgressTouchListener {
    public static Options defaultOptions;

    /**
     * Whenever a callback is set, this result replaces PageClient's own URL handling entirely.
     */
    public abstract boolean shouldOverride(String url);

    public abstract void drawOverlay(AdMediaItem adItem,Canvas canvas);

    public abstract void pageFinished();

    public abstract void pageStarted();

    public abstract void sslError();

}

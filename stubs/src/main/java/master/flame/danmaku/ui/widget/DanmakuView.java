// Stand-in for DanmakuFlameMaster's DanmakuView: a plain view that keeps the danmaku items a parser gives
// it, its settings and its play state (prepared, paused, shown, position); it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import core.DanmakuCollection;
import core.DanmakuSettings;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback callback;
    private DanmakuSettings config;
    private DanmakuCollection danmakus;
    private boolean drawingCache;
    private boolean prepared;
    private boolean paused;
    private boolean visible = true;
    private long position;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuSettings config) {
        this.config = config;
        danmakus = parser.getDanmakus();
        prepared = true;
        if (callback != null) {
            // This runs at once on the caller's thread, while DanmakuFlameMaster's view reports
            // prepared later from its draw handler.
            callback.prepared();
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * This never advances with playback: it returns only the last start or seek position.
     */
    public long getCurrentTime() {
        return position;
    }

    @Override
    public boolean isShown() {
        // This ignores the view's own visibility, while the library's DanmakuView also requires
        // super.isShown().
        return visible;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    @Override
    public void start() {
        paused = false;
        position = 0;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void seekTo(Long ms) {
        position = ms;
    }

    @Override
    public void show() {
        visible = true;
    }

    @Override
    public void hide() {
        visible = false;
    }

    @Override
    public void release() {
        prepared = false;
        paused = false;
        danmakus = null;
        position = 0;
    }
}

// Stand-in for DanmakuFlameMaster's IDanmakuView: what the app asks of a danmaku view.
package master.flame.danmaku.controller;

import core.DanmakuSettings;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuSettings config);

    boolean isPrepared();

    boolean isPaused();

    boolean isShown();

    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    void seekTo(Long ms);

    void show();

    void hide();

    void release();
}

// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback, which a danmaku view reports to.
package master.flame.danmaku.controller;

import model.DanmakuItem;
import model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(DanmakuItem danmaku);

        void drawingFinished();
    }
}

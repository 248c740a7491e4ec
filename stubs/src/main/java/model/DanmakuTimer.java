// Stand-in for DanmakuFlameMaster's DanmakuTimer, under the name the app imports: the danmaku clock (ms).
package model;

public class DanmakuTimer {
    public long currMillisecond;
}

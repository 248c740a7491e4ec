// Stand-in for DanmakuFlameMaster's BaseDanmaku, under the name the app imports: one comment shown over
// the video at its time (ms).
package model;

public class DanmakuItem {
    public CharSequence text;
    public long time;
}

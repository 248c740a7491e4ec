// Stand-in for DanmakuFlameMaster's DanmakuContext, under the name the app imports: the danmaku display
// settings (style, speed, text scale, filters). Nothing is drawn, so they are only kept; each change
// the app announces is recorded in changes.
package core;

import android.graphics.Paint;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DanmakuFilters;

public class DanmakuSettings {
    public enum Option {
        DANMAKU_STYLE, DUPLICATE_MERGING_ENABLED, SCROLL_SPEED_FACTOR, SCALE_TEXTSIZE, MAXIMUN_LINES,
        OVERLAPPING_ENABLE
    }

    public static class PaintConfig {
        public boolean shadowEnabled = true;
        public boolean strokeEnabled = true;
        public boolean projectionEnabled;
        public final Paint strokePaint = new Paint();
        public float strokeWidth = 3.5f;
        public final Map<Float, Float> textHeightCache = new HashMap<>();
        public boolean textScaled;
        public float textScale = 1f;
    }

    public static class Displayer {
        public final PaintConfig paintConfig = new PaintConfig();
        public TextCacheStuffer textCache = new TextCacheStuffer();

        public void setCacheStuffer(TextCacheStuffer stuffer) {
            textCache = stuffer;
        }
    }

    /**
     * These are plain counters that nothing here increments, unlike DanmakuFlameMaster's
     * GlobalFlagValues, whose update methods increment them.
     */
    public static class GlobalFlags {
        public int filterResetFlag;
        public int measureResetFlag;
        public int layoutResetFlag;
    }

    public static class Duration {
        public long baseValue;
        public long value;
        public float factor = 1f;

        public Duration(long baseValue) {
            this.baseValue = baseValue;
            this.value = baseValue;
        }
    }

    public static class DanmakuBuilder {
        public final Duration scrollDuration = new Duration(3800);
        public final Duration fixedDuration = new Duration(3800);
        public long maxDuration = 3800;

        public void updateDurations() {
            maxDuration = Math.max(scrollDuration.value, fixedDuration.value);
        }
    }

    public final Displayer displayer = new Displayer();
    public final GlobalFlags globalFlags = new GlobalFlags();
    public final DanmakuBuilder danmakuBuilder = new DanmakuBuilder();
    public final DanmakuFilters filters = new DanmakuFilters();
    public final Map<Option, Object[]> changes = new EnumMap<>(Option.class);
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public boolean maxLinesLimited;
    public boolean overlappingPrevented;

    /**
     * This only records the last values given for each option, while DanmakuFlameMaster's
     * DanmakuContext passes each change to its registered callbacks.
     */
    public void notifyConfigChanged(Option option, Object... values) {
        changes.put(option, values);
    }
}

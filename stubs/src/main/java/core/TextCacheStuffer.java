// Stand-in for DanmakuFlameMaster's SimpleTextCacheStuffer, under the name the app imports: the
// displayer's cache of measured texts, cleared when text sizes change (nothing is drawn, so nothing
// is measured into it here).
package core;

import java.util.HashMap;
import java.util.Map;

public class TextCacheStuffer {
    public final Map<CharSequence, Float> widths = new HashMap<>();

    public void reset() {
        widths.clear();
    }
}

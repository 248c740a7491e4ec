// Stand-in for DanmakuFlameMaster's DanmakuFilters: named filters holding their settings (e.g.
// "1018_Filter" maximum lines per type, "1019_Filter" overlapping per type). Nothing is drawn, so
// the settings are only kept.
package master.flame.danmaku.controller;

import java.util.Map;
import java.util.TreeMap;

public class DanmakuFilters {
    public interface IDanmakuFilter<T> {
        void setData(T data);
    }

    public static class DataFilter<T> implements IDanmakuFilter<T> {
        public final String tag;
        public T data;

        public DataFilter(String tag) {
            this.tag = tag;
        }

        @Override
        public void setData(T data) {
            this.data = data;
        }
    }

    public final Map<String, IDanmakuFilter<?>> filters = new TreeMap<>();

    public IDanmakuFilter<?> registerFilter(String tag, boolean primary) {
        IDanmakuFilter<?> filter = new DataFilter<>(tag);
        filters.put(tag, filter);
        return filter;
    }
}

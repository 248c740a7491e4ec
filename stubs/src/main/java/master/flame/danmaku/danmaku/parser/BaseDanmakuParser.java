// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: turns a data source into danmaku items, once.
package master.flame.danmaku.danmaku.parser;

import core.DanmakuCollection;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    private DanmakuCollection danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public DanmakuCollection getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract DanmakuCollection parse();
}

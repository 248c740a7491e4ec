// Stand-in for DanmakuFlameMaster's BiliDanmakuLoader, under the name the app imports: holds the stream
// of a Bilibili-style danmaku file for a parser.
package common;

import java.io.InputStream;

import loader.DataLoadException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class SharedLoader {
    public static SharedLoader instance;

    public final int type;
    private IDataSource<InputStream> dataSource;

    public SharedLoader(int type) {
        this.type = type;
    }

    public void load(InputStream stream) throws DataLoadException {
        if (stream == null) {
            throw new DataLoadException("danmaku stream is null");
        }
        dataSource = () -> stream;
    }

    public IDataSource<InputStream> getDataSource() {
        return dataSource;
    }
}

// Stand-in for DanmakuFlameMaster's IDataSource: the raw data a danmaku parser reads.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}

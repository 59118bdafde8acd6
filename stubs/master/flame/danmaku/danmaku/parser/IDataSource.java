// Stands in for DanmakuFlameMaster's IDataSource (master.flame.danmaku): what a loader hands a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}

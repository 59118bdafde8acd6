// Stands in for DanmakuFlameMaster's BiliDanmakuLoader (master.flame.danmaku): the XML feed loader,
// one instance; it implements the app's own loading.Loader.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import loading.Loader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements Loader {
    private static volatile BiliDanmakuLoader _instance;
    private AndroidFileSource dataSource;

    public static BiliDanmakuLoader instance() {
        if (_instance == null) {
            synchronized (BiliDanmakuLoader.class) {
                if (_instance == null) {
                    _instance = new BiliDanmakuLoader();
                }
            }
        }
        return _instance;
    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {
        if (stream == null) {
            throw new IllegalDataException("no danmaku data");
        }
        dataSource = new AndroidFileSource(stream);
    }

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }
}

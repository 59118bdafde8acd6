package loading;

import java.io.InputStream;

/** Reads a danmaku feed into a data source for a parser. */
public interface Loader {
    void load(InputStream stream) throws Exception;

    Object getDataSource();
}

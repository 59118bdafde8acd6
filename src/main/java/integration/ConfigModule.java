package integration;

import java.util.List;

import http.HttpConfig;

/** The app's configuration (GlobalConfiguration): HTTP options and start-up initializers. */
public interface ConfigModule {
    void applyOptions(HttpConfig.Builder builder);

    void prepare();

    void addInitializers(List list);

    void finish();
}

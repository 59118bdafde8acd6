package config;

/** The backend a build talks to: its base URL and the key that signs requests. */
public final class ServerConfig {
    public final Object baseUrl;
    public final Object signingKey;

    public ServerConfig(String baseUrl, String signingKey) {
        this.baseUrl = baseUrl;
        this.signingKey = signingKey;
    }
}

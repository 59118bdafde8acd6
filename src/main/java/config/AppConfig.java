package config;

/**
 * The backend setting. defaultConfig's base URL is the Java
 * system property mimi.base.url (default http://127.0.0.1:8089/), its signing key mimi.signing.key.
 */
public final class AppConfig {
    public static final ServerConfig defaultConfig = new ServerConfig(
            System.getProperty("mimi.base.url", "http://127.0.0.1:8089/"),
            System.getProperty("mimi.signing.key", "mimi"));

    /** The backend in use; the application sets it at start. */
    public static ServerConfig current;
}

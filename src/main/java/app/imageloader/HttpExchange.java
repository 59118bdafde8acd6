/*
 * Exposes an OkHttp Request and a Response together through two accessors.
 */
package app.imageloader;

import okhttp3.Request;
import okhttp3.Response;

public interface HttpExchange {
    Response response();

    Request request();
}

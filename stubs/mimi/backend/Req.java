// Test/dev replacement of the app's HTTP backend: one parsed request (query string, cookies,
// application/x-www-form-urlencoded and multipart/form-data bodies) and the API error type.
package mimi.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class Req {

    /** An answer other than success: HTTP status plus the HttpResult {code, info, success:false}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;
        final Object info;

        ApiError(int status, int code, Object info) {
            super(String.valueOf(info));
            this.status = status;
            this.code = code;
            this.info = info;
        }
    }

    /** One multipart part that carried a filename. */
    static final class FilePart {
        final String filename;
        final String contentType;
        final byte[] data;

        FilePart(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, FilePart> files = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        // "member/update-info" and "/member/update-info" are the same endpoint; collapse "//".
        this.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        // The app labels every body "Content-Encoding: gzip" without compressing it: the header is
        // ignored, and only a body that really starts with the gzip magic is inflated.
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundaryOf(type));
        }
    }

    /** The auth token: cookie "token" (the app's cookie jar), else a "token" header. */
    String token() {
        String t = cookies.get("token");
        if (t == null || t.isEmpty()) t = exchange.getRequestHeaders().getFirst("token");
        return t == null || t.isEmpty() ? null : t;
    }

    String str(String name) {
        return params.get(name);
    }

    String required(String name) {
        String v = params.get(name);
        if (v == null) throw new ApiError(400, 100000001, "Missing parameter: " + name);
        return v;
    }

    int integer(String name, int def) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, 100000002, "Invalid parameter: " + name);
        }
    }

    long lng(String name, long def) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, 100000002, "Invalid parameter: " + name);
        }
    }

    int requiredInt(String name) {
        required(name);
        return integer(name, 0);
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new ApiError(400, 100000003, "multipart body without boundary");
    }

    /** Splits the body at "--boundary" lines; each part is headers, a blank line, then data. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart = headerEnd + 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            dataStart = headerEnd + 2;
            if (headerEnd < 0 || headerEnd > end) return;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) return;
        byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
        if (filename != null) files.put(name, new FilePart(filename, type, data));
        else params.put(name, new String(data, StandardCharsets.UTF_8));
    }

    private static String attribute(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}

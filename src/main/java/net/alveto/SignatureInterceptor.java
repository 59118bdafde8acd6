/*
 * Signs each outgoing request and adds Authorization, X-M-Date and X-M-Nonce headers. It builds a
 * canonical text from the method, the URL without its query, the query pairs sorted by name, and a
 * block of identity and x-m-* header lines. For POST it also adds a Base64 SHA-256 of a normalized
 * body. The device id and token come from the cookie header when one is present, otherwise from
 * app globals and the stored token. The signing key comes from a DH_Public_Key header (cached in
 * preferences) when present, else from the configured server signing key.
 */
package net.alveto;

import android.text.TextUtils;
import android.util.Base64;

import config.AppConfig;

import app.util.DateFormats;

import config.ServerConfig;

import prefs.KeyValueStore;

import prefs.Preferences;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.grandcentrix.tray.core.ItemNotFoundException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

import app.core.AppGlobals;
import crypto.Builders;

import sorting.EntryKeyComparator;

import text.HtmlUtils;

public final class SignatureInterceptor implements Interceptor {
            /**
             * Fallback charset for a plain body whose content type names no charset, or that has
             * no content type at all.
             */
            public static final Charset utf8Charset = Charset.forName("UTF-8");
            public static final EntryKeyComparator headerEntryComparator = EntryKeyComparator.INSTANCE;
            /**
             * Used for query, form and multipart pairs, so their order depends only on parameter
             * names.
             */
            public static final KeyOrderComparator queryComparator = new KeyOrderComparator();
            public static final StringOrderComparator stringComparator = new StringOrderComparator();

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                SignatureData data = new SignatureData();

                // Without a cookie, identity comes from device globals and the stored token. With
                // a cookie, both start empty and are filled only from non-empty token or equip_id
                // entries found in it.
                String cookie = request.header("cookie");
                if (cookie == null || cookie.length() == 0) {

                    //android的特殊化，如果登陆就有token
                    data.nonce = UUID.randomUUID().toString();
                    data.equipId = AppGlobals.instance.equipId();
                    data.token = KeyValueStore.getString("token");
                } else {
                    data.nonce = UUID.randomUUID().toString();
                    data.equipId = "";
                    data.token = "";

                    // Splits the cookie on ';' into trimmed name=value pairs. Example: for
                    // "token=abc; equip_id=42" the ';' sits at index 9, so the pairs are [0,9) and
                    // [10,end), which give token=abc and equip_id=42.
                    String header = cookie;
                    int pos = 0;
                    int limit = header.length();
                    ArrayList<Integer> cons = null;
                    Map<String, String> result = new HashMap();
                    for(int i = pos; i < limit; ++i) {
                        if(';' == header.charAt(i)) {
                            if(cons == null) {
                                cons = new ArrayList(4);
                            }

                            cons.add(Integer.valueOf(i));
                        }
                    }

                    // With no ';' the whole cookie is parsed as a single pair.
                    if(cons == null) {
                        parseQueryPair(result,header, pos, limit);
                    } else {
                        int cs = 0;

                        for(limit = cons.size(); cs < limit; ++cs) {
                            int start = pos;
                            int end = ((Integer)cons.get(cs)).intValue();
                            parseQueryPair(result,header, start, end);
                            pos = end + 1;
                        }

                        // The segment after the last ';' is not covered by the loop and is parsed
                        // here.
                        parseQueryPair(result, header, pos, header.length());
                    }

                    String token = result.get("token");
                    String equip_id = result.get("equip_id");
                    if(!TextUtils.isEmpty(token)) {
                        data.token = token;
                    }

                    if(!TextUtils.isEmpty(equip_id)) {
                        data.equipId = equip_id;
                    }
                }
                // May be null. It is written into the signed header block only when non-empty.
                data.captcha = request.header("X-M-Captcha");

                StringBuilder queryBuilder = new StringBuilder();
                List<String> querys = new ArrayList<String>();
                // Each name and value is re-encoded with encodeParameter before joining. The order
                // in the URL does not matter because appendSorted orders the pairs by name.
                int nameCount = url.querySize();
                int i = 0;
                for (; i < nameCount; ++i) {
                    String key = AppGlobals.encodeParameter(url.queryParameterName(i));
                    String value = AppGlobals.encodeParameter(url.queryParameterValue(i));
                    querys.add(key + "=" + value);
                }

                appendSorted(queryBuilder, querys, queryComparator);

                // Formatted once and reused for both the signed x-m-date line and the X-M-Date
                // header, so the two always match.
                data.date = DateFormats.headerFormat.format(new Date()).trim();

                data.method = request.method();

                String urlStr = url.toString();
                int scheme_tail = urlStr.indexOf('/', url.scheme().length() + 3);
                int path_end = Util.delimiterOffset(urlStr, scheme_tail, urlStr.length(), "?#");

                data.uri = urlStr.substring(0, path_end);

                data.query = queryBuilder.toString();

                // The header block starts with equip_id, then token and captcha lines only when
                // non-empty, then x-m-date and x-m-nonce. The nonce line has no trailing newline.
                StringBuilder headerBuilder = new StringBuilder(HtmlUtils.builderOf("equip_id:").append(((String) data.equipId).trim()).append("\n").toString());
                if (!TextUtils.isEmpty((String) data.token)) {
                    headerBuilder.append("token:");
                    headerBuilder.append(((String) data.token).trim());
                    headerBuilder.append("\n");
                }

                if (!TextUtils.isEmpty((String) data.captcha)) {
                    headerBuilder.append("x-m-captcha:");
                    headerBuilder.append(((String) data.captcha).trim());
                    headerBuilder.append("\n");
                }

                headerBuilder.append("x-m-date:");
                headerBuilder.append(((String) data.date).trim());
                headerBuilder.append("\n");

                headerBuilder.append("x-m-nonce:");
                headerBuilder.append(((String) data.nonce).trim());

                // Names are lowercased before matching, so X-M-Foo and x-m-foo land on one key and
                // the later value wins.
                Map<String, String> headers = new HashMap<String, String>();
                for (int j = 0; j < request.headers().size(); ++j) {
                    String newKey = request.headers().name(j).toLowerCase().trim();
                    if (newKey.startsWith("x-m-")) {
                        headers.put(newKey, request.headers().value(j).trim());
                    }
                }

                // Any x-m-* request headers follow, sorted, one "name:value" per line
                if (!headers.isEmpty()) {
                    headerBuilder.append("\n");
                    // Entries are sorted with the shared entry comparator, and the last entry gets
                    // no newline. The block therefore never ends in "\n" before the caller appends
                    // one below.
                    ArrayList<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(headers.entrySet());
                    Collections.sort(entryList, headerEntryComparator);
                    for (int m = 0; m < entryList.size(); ++m) {
                        Map.Entry<String, String> entry = entryList.get(m);
                        if (m == entryList.size() - 1) {
                            headerBuilder.append(entry.getKey());
                            headerBuilder.append(":");
                            headerBuilder.append(entry.getValue());
                        } else {
                            headerBuilder.append(entry.getKey());
                            headerBuilder.append(":");
                            headerBuilder.append(entry.getValue());
                            headerBuilder.append("\n");
                        }
                    }
                }
                data.header = headerBuilder.toString();

                // The body hash and the DH_Public_Key lookup happen only for POST. Other methods
                // leave publicKey null and are always signed with the server key.
                if ("POST".equals(request.method())) {
                    List<String> idataList = new ArrayList<String>();
                    StringBuilder postBuilder = new StringBuilder();
                    RequestBody requestBody = request.body();
                    // Form fields are passed through encodeParameter again and ordered by name,
                    // the same way as query pairs.
                    if (requestBody instanceof FormBody) {
                        FormBody body = (FormBody) requestBody;
                        int size = body.size();
                        for (int k = 0; k < size; ++k) {
                            String key = AppGlobals.encodeParameter(body.encodedName(k));
                            String value = AppGlobals.encodeParameter(body.encodedValue(k));
                            idataList.add(key + "=" + value);
                        }
                        appendSorted(postBuilder, idataList, queryComparator);
                    } else if (requestBody instanceof MultipartBody) {
                        ArrayList<String> unsignedList = new ArrayList<String>();
                        StringBuilder unsignedBuilder = new StringBuilder();

                        MultipartBody body = (MultipartBody) requestBody;

                        Buffer contentBuffer = new Buffer();
                        List<MultipartBody.Part> parts = body.parts();
                        for (int part = 0, count = parts.size(); part < count; part++) {
                            MultipartBody.Part requestPart = parts.get(part);
                            Headers headers2 = requestPart.headers();
                            RequestBody requestBody2 = requestPart.body();
                            if (headers2 != null) {
                                // Takes the part's first header as the disposition and finds the
                                // name from the first quote at or after index 16. Example: in
                                // form-data; name="title" that quote is at 16, so the name runs
                                // from 17 to the next quote and gives "title".
                                String contentDisposition = headers2.value(0);
                                int start = contentDisposition.indexOf('"', 16) + 1;
                                String key = contentDisposition.substring(start, Util.delimiterOffset(contentDisposition, start, contentDisposition.length(), '"'));
                                if (contentDisposition.contains("filename=")) {
                                    unsignedList.add(AppGlobals.encodeParameter(key));
                                } else {
                                    // The part body is read as UTF-8 and encoded with
                                    // encodeString(..., true). The buffer is cleared so the next
                                    // part starts empty.
                                    requestBody2.writeTo(contentBuffer);
                                    String contentBody = contentBuffer.readUtf8();
                                    idataList.add(AppGlobals.encodeParameter(key) + "=" + AppGlobals.encodeString(contentBody, true));
                                    contentBuffer.clear();
                                }
                            }
                        }
                        appendSorted(postBuilder, idataList, queryComparator);
                        appendSorted(unsignedBuilder, unsignedList, stringComparator);

                        // The label and file names are added only when at least one file part
                        // exists.
                        if (!TextUtils.isEmpty(unsignedBuilder)) {
                            postBuilder.append("\n");
                            postBuilder.append("UNSIGNED-PARAMTERS:");
                            postBuilder.append(unsignedBuilder.toString());
                        }
                    } else {
                        // Any other body is signed as its raw text, decoded with the content
                        // type's charset or UTF-8.
                        if (requestBody != null) {
                            Buffer contentBuffer = new Buffer();
                            requestBody.writeTo(contentBuffer);

                            Charset charset = utf8Charset;
                            MediaType contentType = requestBody.contentType();
                            if (contentType != null) {
                                charset = contentType.charset(utf8Charset);
                            }
                            if (charset == null) {
                                postBuilder.append(contentBuffer.readUtf8());
                            } else {
                                postBuilder.append(contentBuffer.readString(charset));
                            }
                        }
                    }

                    data.publicKey = request.header("DH_Public_Key");
                    // getBytes() uses the platform default charset. If SHA-256 is unavailable or
                    // the digest is empty, the hash becomes an empty string instead of failing the
                    // request.
                    byte[] requestBytes = postBuilder.toString().getBytes();
                    byte[] digest;
                    if (requestBytes != null) {
                        try {
                            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                            sha256.update(requestBytes);
                            digest = sha256.digest();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            digest = null;
                        }
                    } else {
                        digest = null;
                    }
                    data.sha256Request = digest != null && digest.length != 0 ? Base64.encodeToString(digest, Base64.NO_WRAP) : "";

                }

                // Canonical text is the method, encoded uri, query and header block, each followed
                // by "\n", plus the body-hash line for POST. Example: a GET with no query yields
                // "GET\n<uri>\n\n<header>\n", where the empty query leaves a blank line.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append((String) data.method).append("\n");
                stringBuilder.append(AppGlobals.encodeString((String) data.uri, false)).append("\n");
                stringBuilder.append((String) data.query).append("\n");
                stringBuilder.append((String) data.header).append("\n");
                if ("POST".equals((String) data.method)) {
                    String sha_256_request = (String) data.sha256Request;
                    if (sha_256_request != null) {
                        stringBuilder.append(sha_256_request).append("\n");
                    }
                }

                String resultSign = stringBuilder.toString();

                String publicKey = (String) data.publicKey;
                byte[] signingKeyEncrypted = null;
                // Reuses the key cached under cache_authorization_k when there is one. Otherwise
                // the decimal text of the BigDecimal remainder computed below becomes the key and
                // is cached for later requests. A non-numeric public key makes the BigDecimal
                // constructor throw NumberFormatException.
                if (!TextUtils.isEmpty(publicKey)) {
                    byte[] rawBytes = resultSign.getBytes();

                    //从缓存中取
                    Preferences preferences = KeyValueStore.Holder.preferences;
                    // Throws if the preference holder has not been initialized before the first
                    // signed request.
                    Objects.requireNonNull(preferences);
                    String k = null;
                    try {
                        k = preferences.getString("cache_authorization_k");
                    } catch (ItemNotFoundException e) {
                        // no cached key yet
                    }
                    byte[] k_epo = null;
                    if (!TextUtils.isEmpty(k)) {
                        k_epo = k.getBytes();
                    } else {
                        // 1、用服务端返回的k_E公钥，计算密钥k
                        k_epo = "0".getBytes();
                        BigDecimal k_E = new BigDecimal(publicKey != null ? publicKey : "0");
                        BigDecimal p = new BigDecimal("1741150997");
                        if (p.intValue() != 0) {
                            k_epo = String.valueOf((k_E.pow(0)).divideAndRemainder(p)[1]).getBytes();
                        }
                        KeyValueStore.putString("cache_authorization_k", new String(k_epo));
                    }

                    signingKeyEncrypted = Builders.sign(rawBytes, k_epo);
                } else {
                    byte[] rawBytes = resultSign.getBytes();

                    // Requests without a public key need the server config set first; otherwise
                    // signing fails with this RuntimeException.
                    ServerConfig server = AppConfig.current;
                    if (server == null) {
                        throw new RuntimeException("call MiMi Constants.HOST(boolean isDev) first!");
                    }

                    signingKeyEncrypted = Builders.sign(rawBytes, ((String) server.signingKey).getBytes());
                }

                // The value is a fixed prefix followed by the unwrapped Base64 signature. A null
                // or empty signature leaves only the prefix.
                data.authorization = HtmlUtils.builderOf("Example ").append(signingKeyEncrypted == null || signingKeyEncrypted.length == 0 ? "" : Base64.encodeToString(signingKeyEncrypted, Base64.NO_WRAP)).toString();

                // addHeader appends, so a caller-set header with the same name is kept alongside
                // the new one.
                Request.Builder newRequest = request.newBuilder()
                        .addHeader("Authorization", (String) data.authorization)
                        .addHeader("X-M-Date", (String) data.date)
                        .addHeader("X-M-Nonce", (String) data.nonce);
                if (!TextUtils.isEmpty((String) data.publicKey))
                {
                    // The key header only selects the signing key and is stripped before sending.
                    // Because it is read only for POST, a DH_Public_Key header on other methods is
                    // left in place.
                    newRequest.removeHeader("DH_Public_Key");
                }
                return chain.proceed(newRequest.build());
            }

            /**
             * Parse a name-value pair out of {@code stringPairs} and add it to {@code result}.
             */
            public void parseQueryPair(Map<String, String> result, String stringPairs, int pos, int limit) {
                // With no '=' in the segment, delimiterOffset returns limit, so the whole trimmed
                // segment becomes the name. A repeated name overwrites the earlier value in
                // result.
                int pairEnd = Util.delimiterOffset(stringPairs, pos, limit, '=');

                String name;
                String value;
                name = Util.trimSubstring(stringPairs, pos, pairEnd);
                value = Util.trimSubstring(stringPairs, pairEnd + 1, limit);

                result.put(name, value);

            }

            /**
             * An empty list appends nothing, and a single item skips sorting. Otherwise the
             * caller's list is sorted in place and joined with '&'. Example: ["b=2","a=1"] appends
             * "a=1&b=2".
             */
            public void appendSorted(StringBuilder builder, List<String> params, Comparator<String> comparator) {
                if (params.size() == 0) {
                    return;
                }
                if (params.size() == 1) {
                    builder.append(params.get(0));
                    return;
                }
                Collections.sort(params, comparator);
                int length = params.size();
                for (int i = 0; i < length; ++i) {
                    builder.append(params.get(i));
                    if (i == length - 1) continue;
                    builder.append("&");
                }
            }

            /**
             * Compares only the text before the first '=', so values never affect order. Equal
             * names compare as 0, and Collections.sort keeps them in their original order.
             * Example: "a-b=1" versus "a=2" compares "a-b" with "a"; the shorter prefix wins, so
             * "a=2" sorts first, whereas whole-string order would put "a-b=1" first because '-' is
             * below '='.
             */
            public static final class KeyOrderComparator implements Comparator<String> {
                @Override
                public int compare(String s1, String s2) {
                    int idxEq1 = s1.indexOf('=');
                    int idxEq2 = s2.indexOf('=');

                    // An '=' at index 0, or no '=' at all, leaves the whole string as the name.
                    if (idxEq1 > 0) {
                        s1 = s1.substring(0, idxEq1);
                    }
                    if (idxEq2 > 0) {
                        s2 = s2.substring(0, idxEq2);
                    }

                    int len1 = s1.length();
                    int len2 = s2.length();
                    int lim = Math.min(len1, len2);

                    int k = 0;
                    while (k < lim) {
                        char c1 = s1.charAt(k);
                        char c2 = s2.charAt(k);
                        if (c1 != c2) {
                            return c1 - c2;
                        }
                        k++;
                    }
                    return len1 - len2;
                }
            }

            /**
             * Orders strings by UTF-16 code units with the shorter string first on a shared
             * prefix, the same result as String.compareTo. It is used for the names of file parts.
             */
            public static final class StringOrderComparator implements Comparator<String> {
                @Override
                public int compare(String s1, String s2) {

                    int len1 = s1.length();
                    int len2 = s2.length();
                    int lim = Math.min(len1, len2);

                    int k = 0;
                    while (k < lim) {
                        char c1 = s1.charAt(k);
                        char c2 = s2.charAt(k);
                        if (c1 != c2) {
                            return c1 - c2;
                        }
                        k++;
                    }
                    return len1 - len2;
                }
            }
        }

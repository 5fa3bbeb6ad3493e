/*
 * Keeps one process-wide OkHttpClient with 60-second connect, read and write timeouts, built when
 * the class loads. applyRequestHeaders copies a GetRequest's user agent and multi-valued header
 * map onto an OkHttp Request.Builder, keeping the map's headers plus the user agent unless the map
 * already names one.
 */
package app.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import download.GetRequest;

public final class HttpClient {
    public static OkHttpClient client;

    static {
        // The field has no initializer, so it is still null here and the builder path always runs
        // when the class loads.
        OkHttpClient httpClient = client;
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            TimeUnit unit = TimeUnit.SECONDS;
            httpClient = httpClient.newBuilder().connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).build();
        }

        client = httpClient;
    }

    public static void applyRequestHeaders(Request.Builder builder, GetRequest request) {
        String userAgent = request.userAgent;
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }

        Headers.Builder headersBuilder = new Headers.Builder();

        try {
            HashMap<String, List<String>> headerMap = request.headerMap;
            if (headerMap != null) {

                for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                    String name = entry.getKey();
                    List<String> values = entry.getValue();
                    if (values != null) {
                        Iterator<String> iterator = values.iterator();

                        while (iterator.hasNext()) {
                            String value = iterator.next();
                            // Each list element becomes its own header line, so {"Accept": ["a",
                            // "b"]} yields two Accept lines; OkHttp throws on an illegal name or
                            // value, and the catch below then ends the copy with earlier entries
                            // kept.
                            headersBuilder.add(name, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Headers headers = headersBuilder.build();
        if (headers != null) {
            // headers() replaces the user agent added above, so it is added again when missing
            builder.headers(headers);
            if (request.userAgent != null && !headers.names().contains("User-Agent")) {
                builder.addHeader("User-Agent", request.userAgent);
            }
        }

    }
}

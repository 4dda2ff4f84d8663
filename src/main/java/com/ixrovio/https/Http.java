/*
 * Sends GET and POST requests through the Novate client, with the request parameters flattened to
 * a map. Each call builds a fresh client from createBuilder, so every request uses the UA value
 * stored at that moment for its User-Agent header and the host that Url.host resolves at that
 * moment. The client also runs MyInterceptor, which copies cookies set by the server into ShareP.
 */
package com.ixrovio.https;

import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.UIUtils;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Http {

    // Stores every Set-Cookie header of a response.
    static class MyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            // Responses without a Set-Cookie header leave the stored cookies unchanged; otherwise
            // the whole set from this response goes to ShareP.setCookie, with duplicate headers
            // collapsed by the HashSet.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                HashSet cookies = new HashSet();
                for (String header : originalResponse.headers("Set-Cookie")) {
                    cookies.add(header);
                }
                ShareP.setCookie(cookies);
            }

            return originalResponse;
        }
    }

    public static void get(String url, RequestParams params, HttpCallback<?> respCallback) {
        createNovate().rxGet(url, params.toMap(), respCallback);
    }

    public static Novate createNovate() {
        return createBuilder().build();
    }

    public static Novate.Builder createBuilder() {

        Map headers = new HashMap<>();
        headers.put("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);

        return
                new Novate.Builder(UIUtils.getContext())
                        .connectTimeout(10000)
                        .writeTimeout(10000)
                        .baseUrl(Url.host("https://api.housing.example/") + "hf/")
                        .addHeader(headers)
                        .addLog(true)
                        .addCookie(true)
                        .addInterceptor(new MyInterceptor())
                        .addCache(false);
    }

    public static void post(String url, RequestParams params, HttpCallback<?> respCallback) {
        createNovate().rxPost(url, params.toMap(), respCallback);
    }
}

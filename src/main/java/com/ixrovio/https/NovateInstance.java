/*
 * Builds one shared Novate HTTP client on first use and returns that same instance on every later
 * call, whatever context is passed. The client targets Url.BASE_URL with caching off, logging and
 * cookies on, and a User-Agent header. An interceptor copies the Set-Cookie headers of each
 * response into ShareP.
 */
package com.ixrovio.https;

import android.content.Context;

import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ShareP;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NovateInstance {
    private static Novate novate;

    public static Novate getInstance(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);
        // The User-Agent is read from ShareP on each call, yet only the first call's value reaches
        // the client, because the builder runs once.
        if (novate == null) {
            novate = new Novate.Builder(context)
                    .connectTimeout(200)
                    .writeTimeout(15)
                    .baseUrl(Url.BASE_URL)
                    .addCache(false)
                    .addHeader(headers)
                    .addLog(true)
                    .addCookie(true)
                    .addInterceptor(new Interceptor() {
                        //保存服务端返回的 Cookie
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response originalResponse = chain.proceed(chain.request());
                            // A response with no Set-Cookie header leaves the saved cookies
                            // untouched. Otherwise the set drops duplicate header lines before
                            // saving, and the response passes on unchanged.
                            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                                HashSet<String> cookies = new HashSet<>();
                                for (String header : originalResponse.headers("Set-Cookie")) {
                                    cookies.add(header);
                                }
                                ShareP.setCookie(cookies);
                            }
                            return originalResponse;
                        }
                    })
                    .build();
        }
        return novate;
    }
}

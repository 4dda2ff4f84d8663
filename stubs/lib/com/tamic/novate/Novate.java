/*
 * Turns Builder options into one OkHttpClient per Novate, derived from a shared base client.
 * Timeouts apply only when positive, the shared in-memory cookie jar only with addCookie(true),
 * and the given interceptors are added. rxGet puts the parameters in the query string and rxPost
 * puts them in a form body; a relative url resolves against the base URL. An unresolvable url or a
 * null parameter value becomes onError before any request is sent. execute enqueues the call, and
 * a non-2xx status or a body refused by isReponseOk also becomes onError with the HTTP code (0
 * when no response came). Every callback is posted to the main thread.
 */
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tamic.novate.callback.RxStringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Novate HTTP library (com.tamic.novate), written from the app's callers: only
 * the Builder options and the rxGet/rxPost calls they use. Requests run on okhttp (enqueue); the
 * callback hears on the Android main thread: onNext with the raw body on HTTP 2xx, onError
 * otherwise.
 */
public class Novate {
    private static final String TAG = "Novate";

    /** Shared by every Novate, so all of them use one connection pool and one dispatcher. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /** Cookies of every Novate built with addCookie(true), kept while the process runs. */
    private static final CookieJar COOKIES = new MemoryCookieJar();

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Map<String, String> headers;
    private final boolean log;

    private Novate(Builder builder) {
        OkHttpClient.Builder b = BASE_CLIENT.newBuilder();
        if (builder.connectTimeout > 0) {
            b.connectTimeout(builder.connectTimeout, TimeUnit.SECONDS);
        }
        if (builder.writeTimeout > 0) {
            b.writeTimeout(builder.writeTimeout, TimeUnit.SECONDS);
        }
        if (builder.cookie) {
            b.cookieJar(COOKIES);
        }
        for (Interceptor interceptor : builder.interceptors) {
            b.addInterceptor(interceptor);
        }
        this.client = b.build();
        this.baseUrl = builder.baseUrl == null ? null : HttpUrl.get(builder.baseUrl);
        this.headers = builder.headers;
        this.log = builder.log;
    }

    /** GET: the parameters go into the query string. */
    public void rxGet(String url, Map<String, Object> parameters, RxStringCallback callback) {
        Request request;
        try {
            HttpUrl.Builder urlBuilder = resolve(url).newBuilder();
            if (parameters != null) {
                for (Map.Entry<String, Object> e : parameters.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), valueOf(e));
                }
            }
            request = newRequest(urlBuilder.build()).get().build();
        } catch (IllegalArgumentException e) {
            deliverError(url, callback, new Throwable(e, 0, e.getMessage()));
            return;
        }
        execute(url, request, callback);
    }

    /** POST: the parameters go form-encoded into the body. */
    public void rxPost(String url, Map<String, Object> parameters, RxStringCallback callback) {
        Request request;
        try {
            FormBody.Builder form = new FormBody.Builder();
            if (parameters != null) {
                for (Map.Entry<String, Object> e : parameters.entrySet()) {
                    form.add(e.getKey(), valueOf(e));
                }
            }
            request = newRequest(resolve(url)).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(url, callback, new Throwable(e, 0, e.getMessage()));
            return;
        }
        execute(url, request, callback);
    }

    /** A full URL is used as given; a path is joined to the base URL. */
    private HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl resolved = baseUrl == null ? null : baseUrl.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Cannot resolve url: " + url);
        }
        return resolved;
    }

    private static String valueOf(Map.Entry<String, Object> e) {
        if (e.getValue() == null) {
            throw new IllegalArgumentException("Parameter map contained null value for key '" + e.getKey() + "'");
        }
        return e.getValue().toString();
    }

    private Request.Builder newRequest(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        return builder;
    }

    private void execute(final Object tag, final Request request, final RxStringCallback callback) {
        if (log) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (log) {
                    Log.d(TAG, "<-- failed " + request.url() + ": " + e);
                }
                deliverError(tag, callback, new Throwable(e, 0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                if (log) {
                    Log.d(TAG, "<-- " + code + " " + request.url());
                }
                final String body;
                try {
                    if (!response.isSuccessful()) {
                        deliverError(tag, callback, new Throwable(
                                new IOException("HTTP " + code), code, "HTTP " + code + " " + response.message()));
                        return;
                    }
                    if (!callback.isReponseOk(tag, response.body())) {
                        deliverError(tag, callback, new Throwable(
                                new IOException("response refused"), code, "response refused by the callback"));
                        return;
                    }
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(tag, callback, new Throwable(e, code, String.valueOf(e.getMessage())));
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNext(tag, body);
                    }
                });
            }
        });
    }

    private static void deliverError(final Object tag, final RxStringCallback callback, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(tag, error);
            }
        });
    }

    public static final class Builder {
        private String baseUrl;
        private int connectTimeout;
        private int writeTimeout;
        private boolean cookie;
        private boolean log;
        private final Map<String, String> headers = new HashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** In seconds. */
        public Builder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /** In seconds. */
        public Builder writeTimeout(int timeout) {
            this.writeTimeout = timeout;
            return this;
        }

        /** Headers sent with every request of this Novate. */
        public Builder addHeader(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /** true: cookies the server sets are sent back on later requests. */
        public Builder addCookie(boolean cookie) {
            this.cookie = cookie;
            return this;
        }

        /** This stand-in keeps no response cache, so either value means no cache. */
        public Builder addCache(boolean cache) {
            return this;
        }

        /** true: each request and its outcome are logged. */
        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }

    /** Keeps cookies in memory; a new cookie replaces one of the same name, domain and path. */
    private static final class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                // An expired cookie only deletes the one it replaces.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }
}

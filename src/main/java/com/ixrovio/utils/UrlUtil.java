package com.ixrovio.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the query parameters of a URL. Values are taken and written as they stand,
 * without percent-encoding.
 */
public class UrlUtil {

    public static class UrlEntity {
        // The URL before "?".
        public String baseUrl;
        // The query parameters; empty, never null, when there are none.
        public Map<String, String> params = new LinkedHashMap<>();

        public String getParam(String key) {
            return params.get(key);
        }
    }

    /**
     * Splits the URL into its base and its query parameters ("#..." is left out). A parameter
     * without "=" gets the value "".
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        String rest = url.trim();
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question < 0) {
            entity.baseUrl = rest;
            return entity;
        }
        entity.baseUrl = rest.substring(0, question);
        for (String pair : rest.substring(question + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                entity.params.put(pair, "");
            } else {
                entity.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return entity;
    }

    /**
     * The URL with key=value in its query: an existing value of the key is replaced, otherwise the
     * pair is appended. A "#..." part stays at the end.
     */
    public static String putParam(String url, String key, String value) {
        String anchor = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            anchor = url.substring(hash);
            url = url.substring(0, hash);
        }
        UrlEntity entity = parse(url);
        entity.params.put(key, value);
        StringBuilder sb = new StringBuilder(entity.baseUrl);
        String separator = "?";
        for (Map.Entry<String, String> param : entity.params.entrySet()) {
            sb.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = "&";
        }
        return sb.append(anchor).toString();
    }
}

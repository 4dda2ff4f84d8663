package com.ixrovio.utils;

/**
 * Addresses of the app's H5 pages.
 */
public class H5Url {
    private static final String H5_HOST = "https://m.app.example/";

    // Country wiki page (United States).
    public static String countryUs = H5_HOST + "country/us";

    // New-house detail page.
    public static String xinFangDetail(String id) {
        return H5_HOST + "xinfang/" + id;
    }

    // Second-hand house detail page.
    public static String erShouFangDetail(String id) {
        return H5_HOST + "house/old/" + id;
    }
}

/*
 * Holds title-bar and share-icon flags together with the same URL marker strings the web activity
 * matches. toString reports only the two flags.
 */
package com.ixrovio.activity.web;

public class WebUIConfig {
    public static final String TAG = "WebView";
    /**
     * Boxed Booleans that default to showing the title bar and hiding the share icon; unlike
     * primitives, they can also hold null.
     */
    public Boolean showTitleBar = true;
    public Boolean showShareIcon = false;

    public final String showTopMenuKey = "_is_show_native_top_menu";
    public final String shareKey = "_is_show_native_top_menu_share";
    public final String telKey = "_is_show_native_top_menu_tel";
    public final String returnRefreshKey = "_is_return_refresh";
    public final String scrollBouncesKey = "_is_scroll_bounces";
    public final String jumpNativeObjKey = "_jump_native_obj";
    public final String jsApiNameKey = "ixrovio_api";
    public final String discoverKey = "_jump_native_obj=discover";
    public final String huntHouseKey = "_jump_native_obj=huntHouse";

    @Override
    public String toString() {
        return "WebUIConfig{" +
                "showTitleBar=" + showTitleBar +
                ", showShareIcon=" + showShareIcon +
                '}';
    }
}

/*
 * Stores and reads strings, ints and a cookie string set in one app-private SharedPreferences file
 * named "deghouse", reached through the application context. Each call opens the file again, so
 * this class keeps no state of its own. Writes use commit(), which blocks until the disk write
 * finishes, and its result is ignored.
 */
package com.ixrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovio.application.HnbApplication;

import java.util.Set;

public class ShareP {


    /**
     * 取得数据
     * @param key
     */
    public static String get( String key) {
        SharedPreferences sp= HnbApplication.getContext().getSharedPreferences("deghouse",Context.MODE_PRIVATE);
        // A key that was never written yields the empty string, so callers cannot tell a missing
        // value from a stored "".
        return sp.getString(key,"");
    }

    /**
     * 取得数据
     * @param key
     */
    public static int getInt( String key) {
        SharedPreferences sp= HnbApplication.getContext().getSharedPreferences("deghouse",Context.MODE_PRIVATE);
        // Missing keys read as 0.
        return sp.getInt(key,0);
    }


    /**
     * 存入数据
     * @param key
     * @param value
     */
    public static void set(String key, String value){
        SharedPreferences sp=HnbApplication.getContext().getSharedPreferences("deghouse",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString(key,value);
        editor.commit();
    }

    /**
     * 存入数据
     * @param key
     * @param value
     */
    public static void set(String key, int value){
        SharedPreferences sp=HnbApplication.getContext().getSharedPreferences("deghouse",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt(key,value);
        editor.commit();
    }


    /**
     * 存入cookie
     */
    public static void setCookie(Set s){
        SharedPreferences sp=HnbApplication.getContext().getSharedPreferences("deghouse",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        // The set always goes under the fixed key "cookie" and replaces any earlier set.
        editor.putStringSet("cookie",s);
        editor.commit();
    }

    /**
     * 取出cookie
     */
    public static Set getCookie(){
        SharedPreferences sp=HnbApplication.getContext().getSharedPreferences("deghouse",Context.MODE_PRIVATE);
        // Returns null, not an empty set, until setCookie has been called.
        Set set=sp.getStringSet("cookie",null);
        return set;
    }


}

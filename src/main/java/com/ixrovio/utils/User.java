/*
 * Keeps the signed-in user's profile and counters in an app-private SharedPreferences file named
 * "userInfo" and decides whether the user counts as signed in. A non-empty stored mobile number is
 * the sign-in flag: saveUser sets it and loginOut clears it. isLogin also asks the server to
 * verify the session in the background once an hour has passed since the stored refresh time, and
 * signs the user out locally when the server reports state 101. Every accessor opens the file
 * again and writes with commit(), so values are shared with any other code reading the same file.
 */
package com.ixrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixrovio.application.HnbApplication;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.UserEntity;
import com.ixrovio.https.NovateInstance;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class User {

    /**
     * Returns the local flag at once; the server check runs asynchronously, so a sign-out it
     * triggers shows up only on later calls.
     */
    public static boolean isLogin() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        boolean isLogin = !sp.getString("f_mobile_num", "").equals("");
        long sysTime = System.currentTimeMillis();
        // The stored refresh time is 0 until the first successful response, so the first call
        // while signed in always sends the check. Until a response has been saved, each call past
        // the hour sends another request.
        if (isLogin && sysTime - getLoginRefreshTime() >= 60 * 60 * 1000) {                                                       //登录超过1小时就进行过期检测，过期就退出
            Map<String, Object> map = new HashMap<>();
            // The request carries the app version name as the "_v" parameter.
            map.put("_v", VersionUtils.getVersionName(HnbApplication.getContext()));
            NovateInstance.getInstance(HnbApplication.getContext()).rxGet("app/User/verify.html", map, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    try {
                        BaseWrapper baseWrapper = new Gson().fromJson(response, BaseWrapper.class);
                        // The time saved is the moment isLogin was called, not when the response
                        // arrived, so the next check falls due an hour after that call. A response
                        // that Gson cannot parse throws before this line and is swallowed, which
                        // leaves the refresh time unchanged, so the check repeats.
                        saveLoginRefreshTime(sysTime);
                        if (baseWrapper.getState() == 101) {                                 //101已掉线，需要重新登陆
                            User.loginOut();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                    // Failures and cancellations are only logged; the refresh time is not updated,
                    // so the next call past the hour retries.
                    Log.e("LOG", throwable.getMessage());
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                    Log.e("LOG", throwable.getMessage());
                }
            });
        }
        return isLogin;
    }

    /**
     * Writes the seven profile fields in one commit; refresh_time, third_user_id and intent_type
     * are left as they are.
     */
    public static void saveUser(UserEntity user) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("f_head_url", user.getF_head_url());
        mEditor.putString("f_nickname", user.getF_nickname());
        mEditor.putString("f_mobile_num", user.getF_mobile_num());
        mEditor.putInt("f_house_collect_num", user.getF_house_collect_num());
        mEditor.putInt("f_old_house_collect_num", user.getF_old_house_collect_num());
        mEditor.putInt("f_lessons_num", user.getF_lessons_num());
        mEditor.putString("f_assess_jump_link", user.getF_assess_jump_link());
        mEditor.commit();
    }

    /**
     * Resets the same seven keys that saveUser writes to empty strings and zeros; the emptied
     * mobile number is what makes isLogin return false. refresh_time, third_user_id and
     * intent_type are not cleared.
     */
    public static void loginOut() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("f_head_url", "");
        mEditor.putString("f_nickname", "");
        mEditor.putString("f_mobile_num", "");
        mEditor.putString("f_assess_jump_link", "");
        mEditor.putInt("f_house_collect_num", 0);
        mEditor.putInt("f_old_house_collect_num", 0);
        mEditor.putInt("f_lessons_num", 0);
        mEditor.commit();
    }

    // Header_url
    public static String getHead_url() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getString("f_head_url", "");
    }

    public static void saveHeader_url(String header_url) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("f_head_url", header_url);
        mEditor.commit();
    }

    //时间
    public static long getLoginRefreshTime() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Milliseconds since the epoch, as taken from System.currentTimeMillis(); 0 when never
        // saved.
        return sp.getLong("refresh_time", 0);
    }

    public static void saveLoginRefreshTime(long refreshTime) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putLong("refresh_time", refreshTime);
        mEditor.commit();
    }

    //nickname
    public static String getNickName() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getString("f_nickname", "");
    }

    public static void saveNickName(String nickName) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("f_nickname", nickName);
        mEditor.commit();
    }

    public static String getF_assess_jump_link() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getString("f_assess_jump_link", "");
    }

    public static void saveF_assess_jump_link(String f_assess_jump_link) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("f_assess_jump_link", f_assess_jump_link);
        mEditor.commit();
    }

    public static String getThird_user_id() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // No method in this class writes third_user_id, so this returns the empty string unless
        // other code has stored it.
        return sp.getString("third_user_id", "");
    }

    /**
     * Stored under "intent_type"; this class has no matching getter.
     */
    public static void saveIntentType(String intentType) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("intent_type", intentType);
        mEditor.commit();
    }

    public static String getMobileNum() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // This is the same key that isLogin tests; the empty string means signed out.
        return sp.getString("f_mobile_num", "");
    }

    public static int getHouse_collect_num() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Each of the three counters defaults to 0 and is overwritten whole by its put method and
        // by saveUser.
        return sp.getInt("f_house_collect_num", 0);
    }

    /**
     * Stores the given count as is; nothing here checks its range.
     */
    public static void putHouse_collect_num(int size) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("f_house_collect_num", size);
        mEditor.commit();
    }

    public static int getOld_house_collect_num() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getInt("f_old_house_collect_num", 0);
    }

    public static void putOld_house_collect_num(int size) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("f_old_house_collect_num", size);
        mEditor.commit();
    }

    public static int getLesson_collect_num() {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getInt("f_lessons_num", 0);
    }

    public static void putLesson_collect_num(int size) {
        SharedPreferences sp = HnbApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("f_lessons_num", size);
        mEditor.commit();
    }
}

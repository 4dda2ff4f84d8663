package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sina.helper.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng share's entry point (com.umeng.socialize.UMShareAPI), a sign-in and share
 * service that no device here has: there is no network and no WeChat app. getPlatformInfo signs
 * in a stand-in account, one per app package, and answers the listener on the main thread;
 * ShareAction reports its shares through the same queue. release() drops every answer still
 * pending.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** release() bumps it; answers queued before then are dropped. */
    private int generation;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Signs in on the platform: onStart now, then onComplete with the account's uid, openid,
     * accessToken (new for every sign-in) and name.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String openid = "standin_" + MD5.hexdigest(activity.getPackageName()).substring(0, 20);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", openid);
        data.put("openid", openid);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", "Stand-in WeChat user");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GETINFO, data);
            }
        });
    }

    /** Drops the answers not yet delivered, e.g. when their screen closes. */
    public void release() {
        generation++;
    }

    /** Runs the answer on the main thread, unless release() comes first. */
    void post(final Runnable answer) {
        final int queuedIn = generation;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (queuedIn == generation) {
                    answer.run();
                }
            }
        });
    }
}

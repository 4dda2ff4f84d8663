package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for Umeng share's sign-in listener (com.umeng.socialize.UMAuthListener), written from
 * the app's callers: hears the start and the outcome of a platform sign-in.
 */
public interface UMAuthListener {
    /** The action given to onComplete by UMShareAPI.getPlatformInfo. */
    int ACTION_GETINFO = 2;

    void onStart(SHARE_MEDIA platform);

    /** data holds the account: uid, openid, accessToken, name. */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}

package com.ixrovio.manager;

import android.app.Activity;
import android.content.Intent;

import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.utils.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the login flow for ActivitySkip.launchWithCallbackAndTag: opens the login screen and, when
 * the user has logged in (the login screens post RefreshUserInfoAction), answers the callback
 * ActivitySkip keeps through notifyCallbackSuccess, with the tag as message.
 */
public class LaunchManager {
    private static LaunchManager instance;

    private Activity activity;
    private String tag;
    // True from start until the login has been answered.
    private boolean waiting = false;

    private LaunchManager() {
    }

    public static LaunchManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new LaunchManager();
        }
        instance.activity = activity;
        return instance;
    }

    // Starts listening for the end of a login; once per process.
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void start(String tag) {
        this.tag = tag;
        waiting = true;
        activity.startActivity(new Intent(activity, ChoiceLoginTypeActivity.class));
        // Not kept past the launch, so the screen can be freed.
        activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefreshed(RefreshUserInfoAction action) {
        if (waiting && User.isLogin()) {
            waiting = false;
            ActivitySkip.notifyCallbackSuccess(tag);
        }
    }
}

package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Umeng's Meizu push receiver (com.umeng.message.meizu.UmengMeizuPushReceiver), which
 * no registry here serves; the app only extends it. No Meizu push service exists here, so a
 * broadcast that does arrive is only logged.
 */
public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("UmengMeizuPush", "received " + intent.getAction());
    }
}

package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Agoo's Meizu push receiver (org.android.agoo.mezu.MeizuPushReceiver), which no
 * registry here serves; the app only extends it. No Meizu push service exists here, so a
 * broadcast that does arrive is only logged.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPush", "received " + intent.getAction());
    }
}

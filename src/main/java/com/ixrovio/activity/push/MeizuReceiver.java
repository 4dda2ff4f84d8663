/*
 * Registers a Meizu push receiver whose behaviour comes wholly from the Umeng base receiver.
 */
package com.ixrovio.activity.push;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {

    public MeizuReceiver() {
        super();
    }

}

package com.ixrovio.activity.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族PUSH消息接收
 */
public class MfrMzMessageReceiver extends MeizuPushReceiver {


}

/*
 * Keeps static references to the Application instance, a Handler, the main Looper and the current
 * thread, all captured in onCreate, so any code can reach a Context or post work without holding
 * one. The getters return null or zero until onCreate has run, and getContext returns the same
 * object as getInstance. onCreate also initializes ImageLoaderUtils with this instance.
 */
package com.ixrovio.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrovio.https.ImageLoaderUtils;

public class HnbApplication extends Application {
    //上下文
    private static HnbApplication app;
    private static Handler handler;
    //主线程
    private static Thread mainThread;
    //进程Id
    private static int processId;
    //looper对象
    private static Looper looper;

    public static HnbApplication getInstance() {
        return app;
    }
    //以下四个方法都是为了使用方便
    public static Thread getMainThread() {
        return mainThread;
    }

    //获取handler对象
    public static Handler getHandler() {
        return handler;
    }

    public static int getProcessId() {
        return processId;
    }

    public static Looper getLooper() {
        return looper;
    }

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.app = this;
        // Created while onCreate runs on the main thread, so the Handler posts to the main looper.
        handler = new Handler();
        looper = getMainLooper();
        mainThread = Thread.currentThread();
        processId = android.os.Process.myTid();
        ImageLoaderUtils.init(this);
    }
}

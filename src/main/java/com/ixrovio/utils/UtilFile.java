/*
 * Builds a timestamped JPEG path for a picture in the first usable storage place, and reads the
 * app's version name. The two initFile overloads share the same choice of directory and the same
 * naming; the one taking a callback also passes the path string to it before returning. Neither
 * creates the image file itself; at most the directory is created.
 */
package com.ixrovio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ixrovio.application.HnbApplication;
import com.ixrovio.interfaces.LoadFinishCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 */
public class UtilFile {
    private static int[] nums = new int[4];
    public static final String TAG = "UtilFile";

    public static File initFile(LoadFinishCallBack loadFinishCallBack) {
        File mediaStorageDir;

        // Shared external storage is used when it is mounted or built in (not removable);
        // otherwise the app's internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {

            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Hinabian");
            if (!mediaStorageDir.exists()) {
                // If the public Pictures subfolder cannot be created, the path falls back to a
                // subfolder of the app's external cache directory, which is not created here.
                if (!mediaStorageDir.mkdirs()) {
                    mediaStorageDir = new File(HnbApplication.getContext()
                            .getExternalCacheDir(), "Hinabian");
                }
            }
        } else {
            mediaStorageDir = HnbApplication.getContext().getCacheDir();
        }

        // The name has one-second resolution, so two calls within the same second return the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "Picture_" + timeStamp + ".jpg";
        String url = mediaStorageDir.getPath() + File.separator + imageFileName;
        // The callback runs synchronously on the caller's thread with the full path string; a null
        // callback is skipped.
        if (loadFinishCallBack != null)
            loadFinishCallBack.loadFinish(url);
        return new File(url);
    }

    public static File initFile() {
        File mediaStorageDir;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {

            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Hinabian");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    mediaStorageDir = new File(HnbApplication.getContext()
                            .getExternalCacheDir(), "Hinabian");
                }
            }
        } else {
            mediaStorageDir = HnbApplication.getContext().getCacheDir();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "Picture_" + timeStamp + ".jpg";
        String url = mediaStorageDir.getPath() + File.separator + imageFileName;
        return new File(url);
    }

    //版本号
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }


    /**
     * 获取PackageInfo
     *
     * @param context
     * @return PackageInfo
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // GET_CONFIGURATIONS is requested, but only versionName is read from the result. On
            // any exception the stack trace is printed and null is returned.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }
}

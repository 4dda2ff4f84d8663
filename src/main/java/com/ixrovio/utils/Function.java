package com.ixrovio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.ixrovio.application.HnbApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Assorted helpers: permissions, phone calls, files and pictures, WeChat sign-in and sharing.
 */
public class Function {
    private static final String TAG = "Function";

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Fragment fragment, String permission) {
        return hasPermission(fragment.getContext(), permission);
    }

    /**
     * Places the call right away (needs CALL_PHONE). A "," in the number makes the dialer pause
     * before dialing the rest, e.g. an extension.
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    // The channel named by the UMENG_CHANNEL meta-data of the application, or null.
    public static String getAppMetaData() {
        Context context = HnbApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // The folder of the image loader's disk cache.
    public static File getImageCache() {
        return ImageLoader.getInstance().getDiskCache().getDirectory();
    }

    // Deletes the files directly inside the folder; sub-folders are left.
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    // External storage when mounted, else the app's own files folder.
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return HnbApplication.getContext().getFilesDir().getPath();
    }

    // The rotation (0, 90, 180 or 270) the picture's EXIF data asks for.
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Turns the picture a quarter turn clockwise, saves it as a JPEG beside the other app
     * pictures and gives back the new file's path (null if it cannot be written).
     */
    public static String toturn(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = new File(getSDPath(), System.currentTimeMillis() + "_turn_ixrovio.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file, e);
            return null;
        }
        return file.getAbsolutePath();
    }

    // WeChat sign-in: the listener gets the WeChat user's data (accessToken, openid, name, ...).
    public static void wxLogin(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    // Shares the text to WeChat.
    public static void share(Activity activity, UMShareListener listener, String text) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(text)
                .setCallback(listener)
                .share();
    }

    // Opens the WeChat app when it is installed.
    public static void openWeChat(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}

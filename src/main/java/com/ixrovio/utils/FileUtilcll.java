/*
 * Writes image or raw bytes to a file and returns that file's path, or an empty string if opening,
 * writing or closing the file throws. The Bitmap overloads compress to JPEG through bitmapToBytes,
 * then pass the bytes to the byte-array saveFile. The two-argument form passes an empty path so
 * the default folder is used.
 */
package com.ixrovio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtilcll {
    public static String saveFile(Context context, String fileName, Bitmap data) {
        return saveFile(context, "", fileName, data);
    }

    public static String saveFile(Context context, String path, String fileName, Bitmap data) {
        byte[] bytes = bitmapToBytes(data);
        return saveFile(context, path, fileName, bytes);
    }

    /**
     * 保存
     *
     * @param fileName 文件名称
     * @param data     字节数据
     */
    public static String saveFile(Context context, String path, String fileName, byte[] data) {
        String filePath = "";
        // The timestamp runs from year to seconds with no separators and names the default folder,
        // so saves in different seconds land in different folders.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        FileOutputStream fout = null;
        try {
            // A null or blank path falls back to a cxs folder under external storage.
            if (path == null || path.trim().length() == 0) {
                path = Environment.getExternalStorageDirectory()
                        + "/cxs/" + time + "/";
            }
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is recorded before writing, but either catch resets it to an empty string,
            // so callers can treat empty as failure.
            filePath = new File(path, fileName + "").getPath();
            fout = new FileOutputStream(
                    new File(path, fileName + ""));// 输出流
            fout.write(data);
        } catch (Exception e) {
            filePath = "";
        } finally {
            if (fout != null)
                try {
                    fout.close();
                } catch (IOException e) {
                    filePath = "";
                }
        }
        return filePath;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] bytes = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 asks for the least JPEG compression; JPEG keeps no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        bytes = out.toByteArray();
        return bytes;
    }
}

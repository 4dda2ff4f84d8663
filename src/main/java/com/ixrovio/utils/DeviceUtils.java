/*
 * Derives device identifiers: a Wi-Fi MAC with the colons removed, a phone check, an IMEI with an
 * Android ID fallback, and an MD5 fingerprint of the MAC joined with that ID. getUniqueDevId calls
 * the other methods in turn. It returns an empty string whenever the phone-state permission is
 * missing.
 */
package com.ixrovio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备工具类
 */
public class DeviceUtils {

  /***
   * 获取Mac地址
   */
  public static String getMacAddress(Context context) {
    String macAddress;
    String backacAddress;
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    // With no connection info the MAC is null, and the method returns an empty string rather than
    // null.
    if (info != null) {
      macAddress = info.getMacAddress();
    } else {
      macAddress = null;
    }
    backacAddress = null == macAddress ? null : macAddress.replace(":", "");
    if (backacAddress == null) {
      backacAddress = "";
    }
    return backacAddress;
  }

  /***
   * 判断是不是手机
   */
  public static boolean isPhone(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    int phoneType = telephonyManager.getPhoneType();
    if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
      return false;
    } else {
      return true;
    }
  }

  /***
   * 获取设备的IMEI
   */
  public static String getDeviceIMEI(Context context) {
    String deviceId;
    boolean permition = Function.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    // The IMEI is read only on a device with a phone radio and a granted READ_PHONE_STATE;
    // otherwise the Settings.Secure ANDROID_ID is used.
    if (isPhone(context) && permition) {
      final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) !=
        PackageManager.PERMISSION_GRANTED) {
        return "";
      }
      deviceId = telephonyManager.getDeviceId();
    } else {
      deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    return deviceId;
  }

  /***
   * 获取设备唯一标示MD5
   */
  public static String getUniqueDevId(Context context) {
    String uniqueDevId = "";
    PackageManager manager = context.getPackageManager();
    if (!Function.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
      return "";
    }
    try {
      // The hash input is the MAC text directly followed by the IMEI or Android ID, with no
      // separator.
      String uniqueId = DeviceUtils.getMacAddress(context) + DeviceUtils.getDeviceIMEI(context);
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(uniqueId.getBytes(), 0, uniqueId.length());
      byte[] digestBytes = digest.digest();
      for (int i = 0; i < digestBytes.length; i++) {
        // Masking turns the signed byte into 0–255, e.g. byte -1 becomes 255 and prints as ff.
        int b = digestBytes[i] & 0xff;
        // Values below 16 get a leading zero so each byte takes two characters, e.g. 10 becomes
        // 0a, giving 32 hex characters for the 16-byte digest.
        if (b <= 0xF) {
          uniqueDevId += "0";
        }
        uniqueDevId += Integer.toHexString(b);
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return uniqueDevId;
  }
}

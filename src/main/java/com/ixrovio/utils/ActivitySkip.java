/*
 * Static helpers that open other screens from an activity by building an explicit Intent for the
 * target class, adding extras and calling startActivity or startActivityForResult. The public
 * string constants are the extra keys the target screens read back. The web and title/url
 * overloads use caller-given strings as keys, storing url under title and empty strings under flag
 * keys. Only the two-argument skipMainActivity finishes the caller; restoreWindowBackground sets a
 * window's alpha back to fully opaque.
 */
package com.ixrovio.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.base.BaseCameraActivity;
import com.ixrovio.base.BaseEntity;
import com.ixrovio.base.BaseFragmentActivity;
import com.ixrovio.base.BaseWebActivity;

public class ActivitySkip {
    /**
     * Request code used by skipFragmentActivityForResult; the answer comes back to the caller's
     * onActivityResult with requestCode 0.
     */
    public static final int RESULT_CODE = 0;
    /**
     * Key for a BaseEntity sent to BaseActivity targets; putExtra only accepts it because the type
     * is Parcelable or Serializable.
     */
    public static final String INTENT_ENTITY = "ENTITY_OBJ";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String BIND_WECHAT = "BIND_WECHAT";
    public static final String WECHAT_NAME = "WECHAT_NAME";
    public static final String ACTION = "ACTION";
    public static final String SHOW_SHARE = "SHOW_SHARE";
    /**
     * Key for entities sent to fragment activities, separate from INTENT_ENTITY used for
     * BaseActivity targets.
     */
    public static final String CITY_DETAIL = "CITY_DETAIL";
    public static final String DIS_TITLE = "DIS_TITLE";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String COLLECT = "COLLECT";
    /**
     * Receivers must read the string WEB_HOUSE_DETAIL, which differs from the constant's name.
     */
    public static final String WEB_DETAIL = "WEB_HOUSE_DETAIL";

    public static void skipFragmentActivity(Activity activity, Class<? extends BaseFragmentActivity> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }

    /**
     * The hint goes under the literal key SEARCH_HINIT, which has no constant in this class.
     */
    public static void skipFragmentActivity(Activity activity, Class<? extends BaseFragmentActivity> target, String search_hinit) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("SEARCH_HINIT", search_hinit);
        activity.startActivity(intent);
    }

    /**
     * The caller chooses the key for the int, while the hint still uses SEARCH_HINIT.
     */
    public static void skipFragmentActivity(Activity activity, Class<? extends BaseFragmentActivity> target, String key, int value, String search_hinit) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        intent.putExtra("SEARCH_HINIT", search_hinit);
        activity.startActivity(intent);
    }

    public static void skipFragmentActivity(Activity activity, Class<? extends BaseFragmentActivity> target, BaseEntity entity) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(CITY_DETAIL, entity);
        activity.startActivity(intent);
    }

    public static void skipFragmentActivity(Activity activity, Class<? extends BaseFragmentActivity> target, String key, String value) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }


    /**
     * Always uses RESULT_CODE (0) as the request code, whatever target is started.
     */
    public static void skipFragmentActivityForResult(Activity activity, Class<? extends BaseFragmentActivity> target, String key, String value) { //有返回值
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, RESULT_CODE);
    }


    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }

    public static void skipCameraActivity(Activity activity, Class<? extends BaseCameraActivity> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }

    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, BaseEntity entity) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(INTENT_ENTITY, entity);
        activity.startActivity(intent);
    }

    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String phoneNumber) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        activity.startActivity(intent);
    }

    /**
     * The bind flag, WeChat name and action are stored under BIND_WECHAT, WECHAT_NAME and ACTION,
     * the keys the target must use to read them.
     */
    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, boolean bindWechat, String wechatName, String action) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(BIND_WECHAT, bindWechat);
        intent.putExtra(WECHAT_NAME, wechatName);
        intent.putExtra(ACTION, action);
        activity.startActivity(intent);
    }

    /**
     * Like the previous overload but carries the phone number instead of an action.
     */
    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String phoneNumber, boolean bindWechat, String wechatName) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(BIND_WECHAT, bindWechat);
        intent.putExtra(WECHAT_NAME, wechatName);
        activity.startActivity(intent);
    }

    /**
     * Carries all four values: phone number, bind flag, WeChat name and action.
     */
    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String phoneNumber, boolean bindWechat, String wechatName, String action) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(BIND_WECHAT, bindWechat);
        intent.putExtra(WECHAT_NAME, wechatName);
        intent.putExtra(ACTION, action);
        activity.startActivity(intent);
    }

    /**
     * title is an extra key, not display text: passing WEB_DETAIL as title stores url under
     * "WEB_HOUSE_DETAIL".
     */
    public static void skipWebActivity(Activity activity, Class<? extends BaseWebActivity> target, String title, String url) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(title, url);
        activity.startActivity(intent);
    }

    /**
     * haveAttribute is a key mapped to an empty string, so only the key's presence carries
     * information.
     */
    public static void skipWebActivity(Activity activity, Class<? extends BaseWebActivity> target, String title, String url, String haveAttribute) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(title, url);
        intent.putExtra(haveAttribute, "");
        activity.startActivity(intent);
    }

    /**
     * Adds a second presence-only key, haveType, next to haveAttribute.
     */
    public static void skipWebActivity(Activity activity, Class<? extends BaseWebActivity> target, String title, String url, String haveAttribute, String haveType) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(title, url);
        intent.putExtra(haveAttribute, "");
        intent.putExtra(haveType, "");
        activity.startActivity(intent);
    }


    /**
     * Same title/url and presence-key scheme as skipWebActivity, for BaseActivity targets.
     */
    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String title, String url, String haveAttribute) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(title, url);
        intent.putExtra(haveAttribute, "");
        activity.startActivity(intent);
    }

    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String title, String url, String haveAttribute, String haveType) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(title, url);
        intent.putExtra(haveAttribute, "");
        intent.putExtra(haveType, "");
        activity.startActivity(intent);
    }

    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String key, String value) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    /**
     * Same as the String overload, but stores an int under the caller's key.
     */
    public static void skipActivity(Activity activity, Class<? extends BaseActivity> target, String key, int value) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    /**
     * The caller picks the request code and must match it in its own onActivityResult.
     */
    public static void skipActivityForResult(Activity activity, Class<? extends BaseActivity> target, int requestCode) {//有返回值
        Intent intent = new Intent(activity, target);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Finishes the caller right after starting the target, so back navigation does not return to
     * it; any AppCompatActivity is accepted.
     */
    public static void skipMainActivity(Activity activity, Class<? extends AppCompatActivity> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Unlike the two-argument form, this one leaves the caller running underneath.
     */
    public static void skipMainActivity(Activity activity, Class<? extends AppCompatActivity> target, String key, int value) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }


    /**
     * 恢复窗口背景
     */
    public static void restoreWindowBackground(Activity activity) {
        // Null is accepted and ignored, so callers can pass a possibly gone activity.
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Alpha 1 makes the window fully opaque again.
        attributes.alpha = 1f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The attributes object is changed in place, and setAttributes is what applies the new
        // alpha and flags to the window.
        activity.getWindow().setAttributes(attributes);
    }


}

/*
 * Static helpers that build explicit Intents for the app's screens, put string, int, boolean or
 * entity extras under shared key constants, and start them, sometimes for a result or while
 * finishing the caller. handleJumpUrl routes a link string. A wxxcx: link opens a WeChat mini
 * program. An http or https link either switches MainActivity to house search or the discover tab,
 * through static Constants fields, an EventBus TabAction and a search_house broadcast, or opens
 * the in-app web view. A login flow keeps its callback and tag in static fields, which a later
 * notify call fires and clears, so launchWithCallbackAndTag must come before the notify call it
 * pairs with. Other helpers query running tasks, finish tracked activities and reset window
 * dimming.
 */
package com.ixrovio.skip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import android.support.v7.app.AppCompatActivity;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.activity.web.WebViewUtils;
import com.ixrovio.base.BaseActivity;
import com.ixrovio.base.BaseCameraActivity;
import com.ixrovio.base.BaseEntity;
import com.ixrovio.base.BaseFragmentActivity;
import com.ixrovio.entity.CoditionItemEntity;
import com.ixrovio.entity.HomeHotEntity;
import com.ixrovio.entity.NewHouseCoditionEntity;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.manager.LaunchManager;
import com.ixrovio.stat.Stat;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.SystemUtils;
import com.ixrovio.utils.UrlUtil;
import com.ixrovio.utils.User;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static members and fields, so every caller shares the same pending login state.
 */
public class ActivitySkip {

    /**
     * Extra keys that these helpers store values under; a destination screen must read an extra
     * with the same string to get its value.
     */
    public static final String ACTION_EXTRA = "ACTION";
    public static final String CITY_DETAIL_EXTRA = "CITY_DETAIL";
    public static final String COLLECT_EXTRA = "COLLECT";
    public static final String DIS_TITLE_EXTRA = "DIS_TITLE";
    public static final String SHOW_SHARE_EXTRA = "SHOW_SHARE";
    /**
     * Request code that startForResultWithExtra always uses, so the caller's onActivityResult
     * receives 0 for those launches.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    public static final String PHONE_NUMBER_EXTRA = "PHONE_NUMBER";
    public static final String BIND_WECHAT_EXTRA = "BIND_WECHAT";
    public static final String WECHAT_NAME_EXTRA = "WECHAT_NAME";
    public static final String CLASS_ID_EXTRA = "CLASS_ID";
    public static final String ENTITY_OBJ_EXTRA = "ENTITY_OBJ";
    public static final String NATION_EXTRA = "NATION";
    public static final String WEB_HOUSE_DETAIL_EXTRA = "WEB_HOUSE_DETAIL";

    /**
     * Passes an empty map to startWithExtraMap, so the loop there adds nothing and only the target
     * class is launched.
     */
    public static void startWithoutExtras(Activity activity, Class<? extends BaseActivity> dstClass) {
        startWithExtraMap(activity, dstClass, new HashMap<>());
    }

    public static void startWithEntity(Activity activity, Class<? extends BaseActivity> dstClass, BaseEntity entity) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(ENTITY_OBJ_EXTRA, entity);
        activity.startActivity(intent);
    }

    public static void startWithPhoneNumber(Activity activity, Class<? extends BaseActivity> dstClass, String phoneNumber) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber);
        activity.startActivity(intent);
    }

    public static void startWithIntParam(Activity activity, Class<? extends BaseActivity> dstClass, String key, int value) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    public static void startWithKeyValue(Activity activity, Class<? extends BaseActivity> dstClass, String key, String value) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    /**
     * Besides the key/value pair, emptyKey is stored with an empty string, so hasExtra(emptyKey)
     * is true on the receiving side even though its value carries nothing.
     */
    public static void startWithExtraAndEmptyKey(Activity activity, Class<? extends BaseActivity> dstClass, String key, String value, String emptyKey) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        intent.putExtra(emptyKey, "");
        activity.startActivity(intent);
    }

    /**
     * Same as startWithExtraAndEmptyKey, but two keys are marked with empty strings instead of
     * one.
     */
    public static void startWithThreeExtras(Activity activity, Class<? extends BaseActivity> dstClass, String key, String value, String emptyKey1, String emptyKey2) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        intent.putExtra(emptyKey1, "");
        intent.putExtra(emptyKey2, "");
        activity.startActivity(intent);
    }

    /**
     * bindWechat is stored as a boolean extra, so the receiver must read it with getBooleanExtra
     * under BIND_WECHAT.
     */
    public static void startWithPhoneAndWechat(Activity activity, Class<? extends BaseActivity> dstClass, String phoneNumber, boolean bindWechat, String wechatName) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber);
        intent.putExtra(BIND_WECHAT_EXTRA, bindWechat);
        intent.putExtra(WECHAT_NAME_EXTRA, wechatName);
        activity.startActivity(intent);
    }

    public static void startWithPhoneWechatAction(Activity activity, Class<? extends BaseActivity> dstClass, String phoneNumber, boolean bindWechat, String wechatName, String action) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber);
        intent.putExtra(BIND_WECHAT_EXTRA, bindWechat);
        intent.putExtra(WECHAT_NAME_EXTRA, wechatName);
        intent.putExtra(ACTION_EXTRA, action);
        activity.startActivity(intent);
    }

    /**
     * Every entry becomes a String extra. A null map launches with no extras, and a null value is
     * stored as a null String under its key.
     */
    public static void startWithExtraMap(Activity activity, Class<? extends BaseActivity> dstClass, Map<String, String> extras) {
        Intent intent = new Intent(activity, dstClass);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        activity.startActivity(intent);
    }

    public static void startWithWechatAction(Activity activity, Class<? extends BaseActivity> dstClass, boolean bindWechat, String wechatName, String action) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(BIND_WECHAT_EXTRA, bindWechat);
        intent.putExtra(WECHAT_NAME_EXTRA, wechatName);
        intent.putExtra(ACTION_EXTRA, action);
        activity.startActivity(intent);
    }

    /**
     * finish() runs after startActivity, so the caller closes once the launch has been requested,
     * and Back from the new screen does not return to it.
     */
    public static void startEmptyAndFinish(Activity activity, Class<? extends BaseActivity> dstClass) {
        startWithExtraMap(activity, dstClass, new HashMap<>());
        activity.finish();
    }

    /**
     * Stores the hint under the literal key SEARCH_HINIT, which has no constant here, and puts
     * Constants.DISMISS with an empty string as a presence marker.
     */
    public static void startWithSearchHintAndDismiss(Activity activity, Class<? extends BaseFragmentActivity> dstClass, String extra) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra("SEARCH_HINIT", extra);
        intent.putExtra(Constants.DISMISS, "");
        activity.startActivity(intent);
    }

    public static void startWithMapAndFinish(Activity activity, Class<? extends BaseActivity> dstClass, Map<String, String> extras) {
        startWithExtraMap(activity, dstClass, extras);
        activity.finish();
    }

    /**
     * Launches with no extras; the result comes back to the caller's onActivityResult tagged with
     * the given requestCode.
     */
    public static void startForResultWithCode(Activity activity, Class<? extends BaseActivity> dstClass, int requestCode) {
        Intent intent = new Intent(activity, dstClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCameraActivity(Activity activity, Class<? extends BaseCameraActivity> dstClass) {
        Intent intent = new Intent(activity, dstClass);
        activity.startActivity(intent);
    }

    public static void startFragmentActivity(Activity activity, Class<? extends BaseFragmentActivity> dstClass) {
        Intent intent = new Intent(activity, dstClass);
        activity.startActivity(intent);
    }

    public static void startWithCityDetail(Activity activity, Class<? extends BaseFragmentActivity> dstClass, BaseEntity entity) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(CITY_DETAIL_EXTRA, entity);
        activity.startActivity(intent);
    }

    /**
     * Combines an int extra under the caller's key with the hint stored under SEARCH_HINIT.
     */
    public static void startWithExtraAndHint(Activity activity, Class<? extends BaseFragmentActivity> dstClass, String key, int value, String extra) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        intent.putExtra("SEARCH_HINIT", extra);
        activity.startActivity(intent);
    }

    public static void startWithStringExtra(Activity activity, Class<? extends BaseFragmentActivity> dstClass, String key, String value) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    /**
     * Always uses DEFAULT_REQUEST_CODE, so the caller cannot tell this result apart from any other
     * request started with 0.
     */
    public static void startForResultWithExtra(Activity activity, Class<? extends BaseFragmentActivity> dstClass, String key, String value) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, DEFAULT_REQUEST_CODE);
    }

    /**
     * Accepts any AppCompatActivity rather than only BaseActivity or BaseFragmentActivity
     * subclasses.
     */
    public static void startAppCompatWithIntExtra(Activity activity, Class<? extends AppCompatActivity> dstClass, String key, int value) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    public static void startWithSearchHint(Activity activity, Class<? extends BaseFragmentActivity> dstClass, String extra) {
        Intent intent = new Intent(activity, dstClass);
        intent.putExtra("SEARCH_HINIT", extra);
        activity.startActivity(intent);
    }

    /**
     * Passes a null callback and tag, which replace any pending ones, so a later notify call
     * reaches no listener.
     */
    public static void launch(Activity activity) {
        launchWithCallbackAndTag(activity, null, null);
    }

    public static void launchWithCallback(Activity activity, LoginCallback loginCallback) {
        launchWithCallbackAndTag(activity, loginCallback, null);
    }

    // Remembers the callback and tag for the result, then starts the launch manager.
    public static void launchWithCallbackAndTag(Activity activity, LoginCallback loginCallback, String tag) {
        // Overwrites any callback still pending from an earlier launch, so only the most recent
        // caller is notified.
        callback = loginCallback;
        pendingTag = tag;
        // init() runs on the shared LaunchManager instance before every start(tag), not only on
        // the first launch.
        LaunchManager manager = LaunchManager.getInstance(activity);
        manager.init();
        manager.start(tag);
    }

    /**
     * Takes an unbounded Class<?>, so any activity class can be started without extras.
     */
    public static void startActivity(Activity activity, Class<?> dstClass) {
        activity.startActivity(new Intent(activity, dstClass));
    }

    public static void startAndFinish(Activity activity, Class<? extends AppCompatActivity> dstClass) {
        final Intent intent = new Intent(activity, dstClass);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Acts only when called from MainActivity. found_index is set before the TabAction for tab 2
     * is posted, so a subscriber delivered on the same thread already sees index 0.
     */
    public static void showDiscoverFirstTab(Activity mActivity) {
        if (mActivity instanceof MainActivity) {
            Constants.found_index = 0;
            TabAction tabAction = new TabAction();
            tabAction.setTab(2);
            EventBus.getDefault().post(tabAction);

        }
    }

    /**
     * Same as showDiscoverFirstTab, but selects index 1 of the discover tab.
     */
    public static void showDiscoverSecondTab(Activity mActivity) {
        if (mActivity instanceof MainActivity) {
            Constants.found_index = 1;
            TabAction tabAction = new TabAction();
            tabAction.setTab(2);
            EventBus.getDefault().post(tabAction);

        }
    }

    /**
     * Empty or null URLs return at once. A URL with any other scheme matches neither branch below
     * and is ignored.
     */
    public static void handleJumpUrl(Activity mActivity, String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        if (jumpUrl.startsWith("wxxcx:")) {
            openMiniProgram(mActivity, jumpUrl);
        } else if (jumpUrl.startsWith("http:") || jumpUrl.startsWith("https:")) {
            // Query parameters _jump_native_obj and _native_index decide whether a native screen
            // is shown instead of a web page. For example, an https URL with
            // _jump_native_obj=huntHouse and _native_index=1 sets searchType to 1 and broadcasts
            // search_house. With _native_index=2, none of the three branches match, so the page
            // opens in the web view.
            UrlUtil.UrlEntity entity = UrlUtil.parse(jumpUrl);
            if ("huntHouse".equals(entity.params.get("_jump_native_obj")) &&("0".equals(entity.params.get("_native_index")))){
                // Outside MainActivity, a matching huntHouse link is dropped rather than opened as
                // a web page; the same holds for discover links below.
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).toHouseList();
                    // searchType is set before the search_house broadcast is sent, so receivers of
                    // the broadcast read the new value.
                    Constants.searchType = 0;

                    Intent mIntent = new Intent();
                    mIntent.setAction("search_house");
                    mActivity.sendBroadcast(mIntent);
                }

            } else if ("huntHouse".equals(entity.params.get("_jump_native_obj")) &&("1".equals(entity.params.get("_native_index")))) {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).toHouseList();
                    Constants.searchType = 1;
                    Intent mIntent = new Intent();
                    mIntent.setAction("search_house");
                    mActivity.sendBroadcast(mIntent);
                }
            } else if ("discover".equals(entity.params.get("_jump_native_obj")) ) {
                if (mActivity instanceof MainActivity) {
                    String nativeIndex = entity.getParam("_native_index");
                    // A missing or empty _native_index selects index 0. A non-numeric value makes
                    // parseInt throw NumberFormatException.
                    Constants.found_index = Integer.parseInt(TextUtils.isEmpty(nativeIndex) ? "0" : nativeIndex);
                    TabAction tabAction = new TabAction();
                    tabAction.setTab(2);
                    EventBus.getDefault().post(tabAction);
                }
            } else {
                openWebPage(mActivity, jumpUrl);
            }
        }
    }

    public static void openWebPage(Activity mActivity, String jumpUrl) {

        // The decorated URL is passed under WEB_HOUSE_DETAIL to HnbBridgeWebViewActivity, whatever
        // host the link points to.
        Intent intent = new Intent(mActivity, HnbBridgeWebViewActivity.class);

        // Each parameter is added to the result of the previous call, so all of them end up on the
        // final URL; the device uuid goes to the app's own pages only.
        String url = UrlUtil.putParam(jumpUrl, "fromplatform", "android_djapp");

        if (WebViewUtils.isAppPage(url)) {
            url = UrlUtil.putParam(url, "uuid", SystemUtils.getUUID());
        }

        // entrance_pid is added only when Stat has a current page recorded; an empty page name
        // leaves the parameter out.
        if (!TextUtils.isEmpty(Stat.getCurrentPage())) {
            url = UrlUtil.putParam(url, "entrance_pid", Stat.getCurrentPage());
        }

        intent.putExtra(WEB_HOUSE_DETAIL_EXTRA, url);
        mActivity.startActivity(intent);
    }

    /**
     * The path keeps its wxxcx: prefix until the request is built; the user id is appended first
     * so it lands in the query string.
     */
    public static void openMiniProgram(Activity mActivity, String path) {

        // third_user_id is appended with & when the path already has a ?, otherwise with ?. For
        // example, wxxcx:pages/home with id 42 becomes wxxcx:pages/home?third_user_id=42, and the
        // replace below turns it into /pages/home?third_user_id=42. The id is appended as is,
        // without URL encoding.
        if (!TextUtils.isEmpty(User.getThird_user_id())) {
            if (path.contains("?")) {
                path += ("&" + "third_user_id=" + User.getThird_user_id());
            } else {
                path += ("?" + "third_user_id=" + User.getThird_user_id());
            }
        }
        Log.i("ASSESS_WINDOW", path);
        // A new IWXAPI is created on each call and the request is sent through it directly.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 小程序原始id
        // replace swaps every occurrence of wxxcx:, not only the leading one, for a slash.
        req.path = path.replace("wxxcx:", "/");          //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public static void applyHomeHotFilter(MainActivity mActivity, HomeHotEntity entity) {
        // Returns early unless the cached condition tree exists down to new_house data4. This
        // holds even for categories that use data1 or data3, or no condition group at all.
        if (Constants.coditionWrapper == null || Constants.coditionWrapper.getData() == null || Constants.coditionWrapper.getData().getNew_house() == null || Constants.coditionWrapper.getData().getNew_house().getData4() == null) {
            return;
        }
        String category = entity.getKey();
        String name = entity.getName();

        NewHouseCoditionEntity conditionGroup = null;
        if ("house_type".equals(category)) {
            conditionGroup = Constants.coditionWrapper.getData().getNew_house().getData3();
        } else if ("invest_purpose".equals(category)) {
            conditionGroup = Constants.coditionWrapper.getData().getNew_house().getData4();
        } else if ("country".equals(category)) {
            conditionGroup = Constants.coditionWrapper.getData().getNew_house().getData1();
        } else if ("total_prices_range".equals(category)) {
            // The price range is stored as begin-end; for example, bp 100 and ep 300 give
            // "100-300". The search then starts without touching any condition list.
            Constants.TOTAL_PRICES_RANGE = entity.getBp() + "-" + entity.getEp();
            mActivity.toHouseList();
            // searchType is set to -1 here and on the list matches below, unlike the 0 and 1 that
            // handleJumpUrl's huntHouse links set.
            Constants.searchType = -1;

            Intent mIntent = new Intent();
            mIntent.setAction("search_house");
            mActivity.sendBroadcast(mIntent);
            return;
        }
        // Any category other than the four above leaves conditionGroup null and returns here.
        if (conditionGroup == null) {
            return;
        }
        ArrayList<CoditionItemEntity> entities = conditionGroup.getList();
        for (int i = 0; i < entities.size(); i++) {
            CoditionItemEntity item = entities.get(i);
            // For country, each top-level item is compared by text or value with the name. The
            // first match is selected and confirmed, the search starts, and the method returns,
            // leaving later items unchanged. Items before the match are cleared, and their
            // children are still scanned below.
            if ("country".equals(category)) {
                if (item.getText().equals(name) || item.getValue().equals(name)) {
                    item.setSelect(true);
                    item.setSure(true);
                    mActivity.toHouseList();
                    Constants.searchType = -1;

                    Intent mIntent = new Intent();
                    mIntent.setAction("search_house");
                    mActivity.sendBroadcast(mIntent);
                    return;
                } else {
                    item.setSelect(false);
                    item.setSure(false);
                }
            }
            // Each item's children are compared by text or value with the name. A match is
            // selected and confirmed and starts the search. break leaves only this child loop, so
            // the outer loop moves on to the next item, and a match there starts the search again.
            // Children before a match are cleared; those after it keep their state.
            for (int k = 0; k < item.getList().size(); k++) {
                CoditionItemEntity subItem = item.getList().get(k);
                Log.i("onItemChildClick","entity2--"+subItem.toString());
                if (subItem.getText().equals(name) || subItem.getValue().equals(name)) {
                    subItem.setSelect(true);
                    subItem.setSure(true);
                    mActivity.toHouseList();
                    Constants.searchType = -1;

                    Intent mIntent = new Intent();
                    mIntent.setAction("search_house");
                    mActivity.sendBroadcast(mIntent);
                    break;
                } else {
                    subItem.setSelect(false);
                    subItem.setSure(false);
                }
            }
        }

    }

    /**
     * Returns false when clazz does not resolve to a component. Otherwise it checks up to 10
     * running tasks and returns true if any task's base activity is that component. An activity
     * that sits above the base of a task's stack is not counted.
     */
    @SuppressLint("NewApi")
    public static boolean isActivityRunning(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        ComponentName cn = intent.resolveActivity(context.getPackageManager());

        boolean isActivityRunning = false;

        if (cn != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo runningTaskInfo = taskList.isEmpty() ? null : taskList.get(0);
            int size = runningTaskInfo == null ? 0 : runningTaskInfo.numActivities;

            for (ActivityManager.RunningTaskInfo info : taskList) {
                if (info.baseActivity.equals(cn)) {
                    isActivityRunning = true;
                    break;
                }
            }
        }
        return isActivityRunning;
    }

    /**
     * True when the package manager resolves an explicit intent for that package and class name
     * with no flags; null means nothing matched.
     */
    public static boolean isActivityInstalled(Context context, String packageName, String activityName){
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        return resolveInfo !=null;
    }

    /**
     * Fires the stored callback at most once. Both fields are cleared whether or not a callback
     * was set, so a second notify call does nothing.
     */
    public static void notifyCallbackFailure(String msg) {
        if (callback != null) {
            callback.onFailure(msg);
        }

        callback = null;
        pendingTag = null;
    }

    /**
     * Mirrors notifyCallbackFailure: calls onSuccess if a callback is pending, then clears the
     * callback and the tag.
     */
    public static void notifyCallbackSuccess(String msg) {
        if (callback != null) {
            callback.onSuccess(msg);
        }

        callback = null;
        pendingTag = null;
    }


    /**
     * Walks the tracked activity list and finishes each activity that is an instance of any given
     * class, subclasses included. break stops testing further classes after a match, so finish()
     * runs once per activity. Calling it with no classes finishes nothing.
     */
    public static void finishActivities(Class<?>... clasz) {
        for (int i = 0; i < Constants.arrayListActivity.size(); i++) {
            for (int j = 0; j < clasz.length; j++) {
                if (clasz[j].isInstance(Constants.arrayListActivity.get(i))) {
                    Constants.arrayListActivity.get(i).finish();
                    break;
                }
            }
        }
    }

    /**
     * Reads the top activity of the first running task; get(0) throws IndexOutOfBoundsException if
     * the task list is empty.
     */
    public static String getTopActivityClassName(Context context) {
        ComponentName componentInfo = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity;

        return componentInfo.getClassName();
    }

    /**
     * Compares fully qualified class names, so a subclass of clazz on top does not count as a
     * match.
     */
    public static boolean isTopActivity(Context context, Class<?> clazz) {
        return clazz.getName().equals(getTopActivityClassName(context));
    }

    /**
     * Returns without effect for a null activity.
     */
    public static void resetWindowDim(Activity activity) {

        if (activity == null) {

            return;

        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        lp.alpha = 1f;// 这句就是设置窗口里崆间（Activity）的透明度的.0.0-1.0

        // addFlags and setAttributes both write the window's attributes; setAttributes applies the
        // alpha change made on lp, which editing the object alone would not push to the window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        activity.getWindow().setAttributes(lp);

    }

    /**
     * Pending login callback and tag, set by launchWithCallbackAndTag and cleared by either notify
     * method. Because they are static, only one login can be pending at a time, and a new launch
     * replaces the old one.
     */
    public static LoginCallback callback;
    public static String pendingTag;


}

/*
 * Fetches one set of popup window definitions from the server and decides, from the launch count
 * and login state, which of them to open as HomeAssessWindowActivity. requestWindows fills the
 * shared windowEntity once per process and then tries the gift window. Each other show method
 * checks its conditions right away, waits, checks them again, logs a stat event and passes one
 * entry to showWindow. showWindow drops a popup when nothing was fetched, when a popup is already
 * on top, or when its link was already shown. All repeat guards are static fields, so they reset
 * when the process restarts.
 */
package com.ixrovio.manager;

import android.app.Activity;
import android.util.Log;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.window.GoodCommentDialogActivity;
import com.ixrovio.activity.window.HomeAssessWindowActivity;
import com.ixrovio.entity.AssessWindowEntity;
import com.ixrovio.entity.HttpResult;
import com.ixrovio.entity.WindowEntity;
import com.ixrovio.https.Http;
import com.ixrovio.https.HttpCallback;
import com.ixrovio.https.RequestParams;
import com.ixrovio.https.Url;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.stat.Stat;
import com.ixrovio.utils.SPUtils;
import com.ixrovio.utils.UIUtils;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AdWindowManager {

    public static final String TAG = "AdWindowManager";
    /**
     * Holds the last successful response and stays null until one arrives; every delayed check
     * reads it, so a show method that fires before the fetch returns does nothing.
     */
    public static AssessWindowEntity windowEntity;
    /**
     * Holds the jump links already opened in this process; showWindow uses it to skip duplicates.
     */
    public static Set<String> shownUrls = new HashSet<>();
    /**
     * Set before the request is sent and never cleared, so a failed or unparsed response is not
     * retried in this process.
     */
    private static boolean requested=false;

    /**
     * Set only once the dialog has actually started, so if a delayed check finds another activity
     * on top, later calls can still try again.
     */
    private static boolean goodCommentShown = false;

    public static boolean isNotHomeAssessWindow(Activity context){
        return  !HomeAssessWindowActivity.class.getName().equals(ActivitySkip.getTopActivityClassName(context));
    }

    public static void requestWindows(final Activity context) {
        if(requested){
            return;
        }
        requested=true;
        // The request waits 5000 ms after the first call, and the gift window then adds another 10
        // s after the response arrives.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Http.get(Url.host("https://api.housing.example/") + "hf/app/home/getAppWindows",
                        RequestParams.of(context)
                        .put("_ver", 110),
                        new HttpCallback<AssessWindowEntity>() {

                            @Override
                            protected void onSuccess(HttpResult<AssessWindowEntity> result) {
                                Log.i(HttpCallback.TAG, result.toString());
                                // Only a successful result replaces windowEntity; failures and
                                // parse errors are swallowed by the empty hooks below.
                                if (result.isSuccess()){
                                    windowEntity =result.getData();
                                    showGiftWindow(context);

                                    User.saveIntentType(result.getData().getIntent_type());
                                }

                            }

                            @Override
                            protected void onFailure(com.tamic.novate.Throwable throwable) {

                            }

                            @Override
                            protected void onParseError(com.tamic.novate.Throwable throwable) {

                            }
                        });
            }
        }, 5000L);

    }

    public static void showOneToOneWindow(final Activity context){

        // Checked now to avoid scheduling at all, then checked again in run, because login can
        // change during the 5000 ms wait.
        if(VersionUtils.getLaunchTime()==1 && User.isLogin()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Besides login, this needs fetched data with isABTyp set; the sea-group-1 and
                    // live-lesson windows check isCTyp instead.
                    if (User.isLogin() && windowEntity != null && windowEntity.isABTyp()) {
                        Properties properties = new Properties();
                        properties.setProperty("type", "0");
                        Stat.trackActivityEvent(context, "hf200002", properties);
                        showWindow(context, windowEntity.getOne_to_one());
                    }

                }
            }, 5000L);
        }

    }
    public static void showPrivateCarWindow(final Activity context){

        if(VersionUtils.getLaunchTime()==2 && User.isLogin()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (User.isLogin() && windowEntity != null && windowEntity.isABTyp()) {
                        Properties properties = new Properties();
                        properties.setProperty("type", "0");
                        Stat.trackActivityEvent(context, "hf200003", properties);
                        showWindow(context, windowEntity.getPrivate_car());
                    }
                }
            }, 5000L);
        }

    }

    public static void showGiftWindow(final Activity activity) {
        // Targets a logged-out user on the first launch and waits 1000*10 = 10000 ms, twice as
        // long as the other windows.
        if(VersionUtils.getLaunchTime()==1 && !User.isLogin()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opens only while MainActivity is still on top, so a user who has moved on is
                    // not interrupted.
                    if (!User.isLogin() && windowEntity != null && ActivitySkip.isTopActivity(activity, MainActivity.class)) {
                        Properties properties = new Properties();
                        properties.setProperty("type", "0");
                        Stat.trackActivityEvent(activity, "hf200001", properties);
                        showWindow(activity, windowEntity.getGift());
                    }
                }
            }, 1000*10);
        }
    }

    public static void showGoodCommentWindow(final Activity activity) {
        int goodCommentWindow = SPUtils.getInt("goodCommentWindow", 0);
        // Shown from the third launch on, while the stored goodCommentWindow value is 0 (the
        // default when unset) or 1; any other stored value suppresses it.
        if( !goodCommentShown
                && VersionUtils.getLaunchTime()>=3
                && (goodCommentWindow==0 || goodCommentWindow==1) ) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay, requires that no ad popup is on top and that the calling
                    // activity is still the top one.
                    if (isNotHomeAssessWindow(activity) &&
                            activity.getClass().getName().equals(ActivitySkip.getTopActivityClassName(activity))) {
                        goodCommentShown=true;
                        ActivitySkip.startWithoutExtras(activity, GoodCommentDialogActivity.class);
                    }

                }
            }, 5000L);
        }

    }

    public static void showSeaGroup1Window(final Activity context){

        if(VersionUtils.getLaunchTime()==1 && User.isLogin()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (User.isLogin() && windowEntity != null && windowEntity.isCTyp()) {
                        Properties properties = new Properties();
                        properties.setProperty("type", "0");
                        Stat.trackActivityEvent(context, "hf200005", properties);
                        showWindow(context, windowEntity.getSea_group1());
                    }
                }
            }, 5000L);
        }

    }

    public static void showSeaGroup2Window(final Activity context){

        // Unlike sea group 1, this logged-out variant has no isCTyp check, so any fetched entity
        // qualifies.
        if(VersionUtils.getLaunchTime()==1 && !User.isLogin()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!User.isLogin() && windowEntity != null ) {
                        Properties properties = new Properties();
                        properties.setProperty("type", "0");
                        Stat.trackActivityEvent(context, "hf200006", properties);
                        showWindow(context, windowEntity.getSea_group2());
                    }
                }
            }, 5000L);
        }

    }

    public static void showLiveLessonWindow(final Activity context){

        // Uses the same second-launch, logged-in condition as showPrivateCarWindow, but is gated
        // on isCTyp instead of isABTyp.
        if(VersionUtils.getLaunchTime()==2 && User.isLogin()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (User.isLogin() && windowEntity != null && windowEntity.isCTyp() ) {
                        Properties properties = new Properties();
                        properties.setProperty("type", "0");
                        Stat.trackActivityEvent(context, "hf200004", properties);
                        showWindow(context, windowEntity.getLive_lesson());
                    }
                }
            }, 5000L);
        }

    }

    public static void showWindow(Activity context, WindowEntity windowEntity){
        // The parameter shadows the static field, so the qualified AdWindowManager.windowEntity is
        // what checks whether anything was fetched at all.
        if(AdWindowManager.windowEntity == null || !isNotHomeAssessWindow(context) || windowEntity ==null ){
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("img", windowEntity.getImg());
        map.put("link", windowEntity.getJump());

        // each link is shown only once
        if (shownUrls.contains(windowEntity.getJump())){
            return;
        }
        shownUrls.add(windowEntity.getJump());
        ActivitySkip.startWithExtraMap(context, HomeAssessWindowActivity.class, map);

    }

}

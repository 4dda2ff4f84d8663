/*
 * Finishes a WeChat login in two chained GETs. getData sends the WeChat key, the app version and
 * an optional action to LOGIN_WECHAT. On state 0 it fetches the user profile from GET_USERINFO,
 * saves it through User, reports a page view and closes the activity. State 601 sends the user to
 * the mobile-number login screen instead, passing the WeChat name and action along, and other
 * states go to ErrorCode.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.util.Log;

import com.ixrovio.activity.login.LoginWithMobileActivity;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UserWrapper;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.https.Url;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChoiceLoginTypePersenter {

    private Activity mActivity = null;

    /**
     * Holds the activity used for requests, version lookup, navigation and finishing.
     */
    public ChoiceLoginTypePersenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * action is added to the request only when non-null. wx_name is not sent here and is used only
     * if the server answers 601.
     */
    public void getData(String wxKey, final String wx_name,final String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("_v", VersionUtils.getVersionName(mActivity));
        if(action!=null){
            params.put("action", action);
        }
        params.put("wx_key", wxKey);
        NovateInstance.getInstance(mActivity)
                .rxGet(Url.LOGIN_WECHAT, params, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        try {
                            BaseWrapper wrapper = new Gson().fromJson(response, BaseWrapper.class);
                            if (wrapper.getState() == 0) {//登录成功
                                // A fresh parameter map holding just the version; the profile
                                // request carries no WeChat key or action.
                                Map<String, Object> params = new HashMap<>();
                                params.put("_v", VersionUtils.getVersionName(mActivity));

                                NovateInstance.getInstance(mActivity)
                                        .rxGet(Url.GET_USERINFO, params, new RxStringCallback() {
                                            @Override
                                            public void onNext(Object tag, String response) {
                                                try {
                                                    UserWrapper wrapper = new Gson().fromJson(response, UserWrapper.class);
                                                    if (wrapper.getState() == 0) {
                                                        // The user is saved before User.isLogin is checked,
                                                        // so the check sees the profile just fetched.
                                                        User.saveUser(wrapper.getData());
                                                        // Both branches report page 1008 with detail 0. Only
                                                        // attr type differs: 1 when User.isLogin is true
                                                        // after saving, 2 otherwise.
                                                        if (User.isLogin()) {//登录
                                                            RefreshUserInfoAction action = new RefreshUserInfoAction();
                                                            // RefreshUserInfoAction is posted only in the
                                                            // logged-in branch.
                                                            EventBus.getDefault().post(action);
                                                            ReportEntity reportEntity = new ReportEntity();
                                                            reportEntity.setPage_id("1008");
                                                            reportEntity.setDetail_id("0");
                                                            reportEntity.getAttr().setType("1");
                                                            Report.reportPv(mActivity,reportEntity);
                                                        } else {//退出
                                                            ReportEntity reportEntity = new ReportEntity();
                                                            reportEntity.setPage_id("1008");
                                                            reportEntity.setDetail_id("0");
                                                            reportEntity.getAttr().setType("2");
                                                            Report.reportPv(mActivity,reportEntity);
                                                        }
                                                        // The activity closes only after the profile request
                                                        // returns state 0; a failed profile request leaves
                                                        // it open.
                                                        mActivity.finish();
                                                    } else {//请求失败
                                                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                                Log.e("LOG", e.getMessage());
                                            }

                                            @Override
                                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                                                Log.e("LOG", e.getMessage());
                                            }
                                        });
                            } else if (wrapper.getState() == 601) {
                                // State 601 opens LoginWithMobileActivity with true, the WeChat
                                // name and the action, and this activity stays open.
                                ActivitySkip.skipActivity(mActivity, LoginWithMobileActivity.class,  true, wx_name,action);
                            } else {//请求失败
                                // Any state other than 0 or 601 goes to ErrorCode with the server
                                // message.
                                ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Errors and cancellations of the login request are only logged, so the user
                    // stays on this screen with no message.
                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        Log.e("LOG", e.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        Log.e("LOG", e.getMessage());
                    }
                });
    }

}

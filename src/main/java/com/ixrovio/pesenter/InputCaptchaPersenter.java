/*
 * Verifies an SMS code with the server and, on success, fetches the user profile, stores it and
 * closes the login screens. getData sends the phone number, the code and an optional action to one
 * of two login endpoints, chosen by the activity's intent extra. A zero state starts a second
 * request to the user-info endpoint, whose callback saves the user, sends a page-view report and
 * finishes the tracked login-flow activities. A failed verification shows the server message in
 * the supplied TextView and sends a failure click report. sendCapchaAgain asks for a new SMS code
 * and re-enables the countdown view only when that request errors or is cancelled.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.login.InputCaptchaActivity;
import com.ixrovio.activity.login.LoginWithMobileActivity;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UserWrapper;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputCaptchaPersenter {
    private Activity mActivity = null;
    private boolean isBindWechat = false;

    /**
     * The activity is kept for its intent extras, its version name, the network client and the
     * reports, all of which the callbacks use after a request returns.
     */
    public InputCaptchaPersenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * hintErrorMsg is only touched when the login endpoint replies with a non-zero state, and
     * isBindWechat is only stored in the field.
     */
    public void getData(final String phoneNumber, String vcode, final TextView hintErrorMsg, final boolean isBindWechat, String action) {
        this.isBindWechat = isBindWechat;
        // The endpoint and report type follow the intent flag, not the parameter
        final boolean bindWechatExtra = mActivity.getIntent().getBooleanExtra("BIND_WECHAT", false);
        Map<String, Object> map = new HashMap<>();
        // The app version name goes out as _v on every request in this class.
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("mobile_num",phoneNumber);
        map.put("vcode",vcode);
        // A null action leaves the key out of the request parameters entirely instead of sending
        // an empty value.
        if (action!=null){
            map.put("action",action);
        }
        // Success and failure reports are both sent from this callback, so a request that errors
        // or is cancelled sends no click report at all.
        NovateInstance.getInstance(mActivity)
                .rxGet(bindWechatExtra ? "app/Login/wxBindMobile.html" : "app/Login/mobile.html", map,new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        try {
                            // A parse failure, or a null wrapper from an empty reply, throws into
                            // the catch below; that sends the same failure report as a non-zero
                            // state but leaves the hint text unchanged.
                            BaseWrapper wrapper = new Gson().fromJson(response, BaseWrapper.class);
                            // State 0 means the code was accepted, and the profile is then fetched
                            // in a nested request, so the login screens close only after that
                            // second call also returns state 0.
                            if (wrapper.getState() == 0) {
                                ReportEntity reportCaptchaSuccessEntity = new ReportEntity();
                                reportCaptchaSuccessEntity.setClick_id("110");
                                reportCaptchaSuccessEntity.setPage_id("1009");
                                // Type 2 marks the WeChat-binding flow and 1 the plain login,
                                // following the same flag that picked the endpoint.
                                reportCaptchaSuccessEntity.getAttr().setType(bindWechatExtra?"2":"1");
                                Report.reportClick(mActivity,reportCaptchaSuccessEntity);
                                // This new map shadows the outer one, so the profile request sends
                                // only the version name.
                                Map<String, Object> map = new HashMap<>();
                                map.put("_v", VersionUtils.getVersionName(mActivity));
                                NovateInstance.getInstance(mActivity)
                                        .rxGet("app/User/info.html", map,new RxStringCallback() {
                                            @Override
                                            public void onNext(Object tag, String response) {
                                                try {
                                                    UserWrapper wrapper = new Gson().fromJson(response, UserWrapper.class);
                                                    if (wrapper.getState() == 0) {
                                                        // isLogin() is read after saveUser and picks the
                                                        // page-view type: 1 (with a refresh event posted
                                                        // first) when logged in, 2 otherwise.
                                                        User.saveUser(wrapper.getData());
                                                        if (User.isLogin()){
                                                            RefreshUserInfoAction refreshAction =  new RefreshUserInfoAction();
                                                            EventBus.getDefault().post(refreshAction);
                                                            ReportEntity loginEntity = new ReportEntity();
                                                            loginEntity.setPage_id("1008");
                                                            loginEntity.setDetail_id("0");
                                                            loginEntity.getAttr().setType("1");
                                                            Report.reportPv(mActivity,loginEntity);
                                                        }else {
                                                            ReportEntity loginEntity = new ReportEntity();
                                                            loginEntity.setPage_id("1008");
                                                            loginEntity.setDetail_id("0");
                                                            loginEntity.getAttr().setType("2");
                                                            Report.reportPv(mActivity,loginEntity);
                                                        }
                                                        // Walks the shared activity list and finishes each
                                                        // mobile-login, login-choice and captcha-entry
                                                        // activity in it, closing the whole login flow at
                                                        // once.
                                                        for (int i = 0;i< Constants.arrayListActivity.size();i++){
                                                            if(LoginWithMobileActivity.class.isInstance(Constants.arrayListActivity.get(i))||ChoiceLoginTypeActivity.class.isInstance(Constants.arrayListActivity.get(i))||InputCaptchaActivity.class.isInstance(Constants.arrayListActivity.get(i))){
                                                                Constants.arrayListActivity.get(i).finish();
                                                            }
                                                        }
                                                    } else {
                                                        // A non-zero profile state only goes to the shared
                                                        // error handler, and the login screens stay open.
                                                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }

                                            @Override
                                            public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                                                // Profile fetch failures are only logged; the code
                                                // has already been reported as accepted.
                                                Log.e("LOG",throwable.getMessage());
                                            }

                                            @Override
                                            public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                                                Log.e("LOG",throwable.getMessage());
                                            }
                                        });
                            } else {
                                // The shared error handler runs first, and then the raw server
                                // message is made visible in the hint view.
                                ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                                hintErrorMsg.setVisibility(View.VISIBLE);
                                hintErrorMsg.setText(wrapper.getMsg());
                                ReportEntity failEntity = new ReportEntity();
                                failEntity.setClick_id("109");
                                failEntity.setPage_id("1009");
                                failEntity.getAttr().setType(bindWechatExtra?"2":"1");
                                Report.reportClick(mActivity,failEntity);
                            }
                        }catch (Exception e){
                            // A reply that cannot be parsed counts as a failed verification for
                            // reporting.
                            ReportEntity failEntity = new ReportEntity();
                            failEntity.setClick_id("109");
                            failEntity.setPage_id("1009");
                            failEntity.getAttr().setType(bindWechatExtra?"2":"1");
                            Report.reportClick(mActivity,failEntity);
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                        LogUtils.LogE(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                        LogUtils.LogE(throwable.getMessage());
                    }
                });

    }

    /**
     * Any server reply is ignored, even a non-zero state, so on a reply countDown stays as the
     * caller left it; only an error or a cancel re-enables it.
     */
    public void sendCapchaAgain(String phoneNumber, final TextView countDown) {
        Map<String, Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("mobile_num",phoneNumber);
        NovateInstance.getInstance(mActivity)
                .rxGet("app/Verify/smsCode.html", map,new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {

                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                        LogUtils.LogE(throwable.getMessage());
                        countDown.setEnabled(true);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                        LogUtils.LogE(throwable.getMessage());
                        countDown.setEnabled(true);
                    }
                });
    }
}

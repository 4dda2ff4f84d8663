/*
 * Drives the phone-number entry step of login or WeChat binding. The constructor reads the binding
 * flag, the WeChat name and an optional action from the launching intent, retitles the screen in
 * binding mode and sends a click report. getData sends a page-view report, then requests an SMS
 * code for the number; a zero state opens the captcha screen with the number, the binding flag and
 * the WeChat name, while any other state or a parse error sends the failure click report. The next
 * button is re-enabled on every outcome of the request.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.activity.login.InputCaptchaActivity;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Every field is fixed at construction from the launching intent and the supplied title view.
 */
public class LoginWithMobilePersenter implements BasePersenter {
    private Activity mActivity = null;
    private TextView hint = null;
    private boolean isBindWechat = false;
    private String wechatName = null;
    /**
     * Set only when the extras contain ACTION; otherwise it stays null.
     */
    private String action = null;
    public LoginWithMobilePersenter(Activity activity,TextView tv) {
        mActivity = activity;
        hint = tv;
        isBindWechat=  mActivity.getIntent().getBooleanExtra("BIND_WECHAT", false);
        wechatName = mActivity.getIntent().getStringExtra("WECHAT_NAME");
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // launching intent to have at least one.
        if (mActivity.getIntent().getExtras().containsKey("ACTION")){
            action = mActivity.getIntent().getExtras().getString("ACTION");
        }
        // In binding mode the supplied TextView shows the bind-phone title instead of its default
        // text.
        if (isBindWechat){
            tv.setText("绑定手机号");
        }
        // One click report per construction, with type 2 in binding mode and 1 otherwise.
        ReportEntity reportClickEntity = new ReportEntity();
        reportClickEntity.setClick_id("105");
        reportClickEntity.setPage_id("1009");
        reportClickEntity.getAttr().setType(isBindWechat?"2":"1");
        Report.reportClick(activity,reportClickEntity);
    }

    public void getData(final String phoneNumber, final ImageView next_btn, String fromPage) {

        // The page-view report is sent before the request, so each call sends one even if the
        // request then fails.
        if (isBindWechat) {
            ReportEntity reportPvEntity = new ReportEntity();
            reportPvEntity.setPage_id("1009");
            reportPvEntity.setDetail_id("0");
            reportPvEntity.getAttr().setType("2");
            Report.reportPv(mActivity,reportPvEntity);
            hint.setText("绑定手机号");
        }else {
            ReportEntity reportPvEntity = new ReportEntity();
            reportPvEntity.setPage_id("1009");
            reportPvEntity.setDetail_id("0");
            reportPvEntity.getAttr().setType("1");
            Report.reportPv(mActivity,reportPvEntity);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("mobile_num",phoneNumber);
        NovateInstance.getInstance(mActivity)
                .rxGet("app/Verify/smsCode.html", map,new RxStringCallback() {
                    @Override
                    public void onNext(Object tag,String response) {
                        // Re-enabled before parsing, so a malformed reply cannot leave the button
                        // disabled.
                        next_btn.setEnabled(true);
                        try {
                            BaseWrapper wrapper = new Gson().fromJson(response, BaseWrapper.class);
                            if (wrapper.getState() == 0) {
                                // Only a zero state moves on to captcha entry, carrying the
                                // number, the binding flag and the WeChat name.
                                ActivitySkip.skipActivity(mActivity, InputCaptchaActivity.class, phoneNumber,isBindWechat,wechatName);
                                ReportEntity reportClickEntity = new ReportEntity();
                                reportClickEntity.setClick_id("107");
                                reportClickEntity.setPage_id("1009");
                                reportClickEntity.getAttr().setType(isBindWechat?"2":"1");
                                Report.reportClick(mActivity,reportClickEntity);
                            } else {
                                // Other states go to the shared error handler and send click
                                // report 106, the same report a parse error sends below.
                                ErrorCode.errorProcessing(wrapper.getState(),wrapper.getMsg());
                                ReportEntity reportClickEntity = new ReportEntity();
                                reportClickEntity.setClick_id("106");
                                reportClickEntity.setPage_id("1009");
                                reportClickEntity.getAttr().setType(isBindWechat?"2":"1");
                                Report.reportClick(mActivity,reportClickEntity);
                            }
                        }catch (Exception e){
                            ReportEntity reportClickEntity = new ReportEntity();
                            reportClickEntity.setClick_id("106");
                            reportClickEntity.setPage_id("1009");
                            reportClickEntity.getAttr().setType(isBindWechat?"2":"1");
                            Report.reportClick(mActivity,reportClickEntity);
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                        LogUtils.LogE(throwable.getMessage());
                        next_btn.setEnabled(true);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                        LogUtils.LogE(throwable.getMessage());
                        next_btn.setEnabled(true);
                    }
                });
    }
}

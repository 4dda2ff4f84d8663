/*
 * Lets the user pick WeChat or mobile-number login and passes the choice on. initViews reads the
 * optional ACTION extra, and viewsEvent builds the presenter, wires the three buttons and reports
 * a page view. A WeChat tap starts Function.wxLogin; on success the returned credentials and
 * ACTION go to the presenter. A mobile tap opens LoginWithMobileActivity with the same ACTION.
 * onResume starts page timing, which onDestroy closes with Report.endPage.
 */
package com.ixrovio.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.ChoiceLoginTypePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 *
 * 选择登陆方式
 */
public class ChoiceLoginTypeActivity extends BaseActivity implements View.OnClickListener{

    private TextView weChat = null;
    private TextView mobile = null;
    private ImageView backImg = null;
    private ChoiceLoginTypePersenter persenter = null;
    /**
     * Stays null unless the launching intent carries an ACTION extra; it is passed unchanged to
     * whichever login path the user takes.
     */
    private String action = null;

    @Override
    public void initViews() {
        weChat = (TextView) findViewById(R.id.wechat);
        mobile = (TextView) findViewById(R.id.mobile);
        backImg = (ImageView) findViewById(R.id.backImg);

        // Each link is checked before use, so an intent without extras leaves action null instead
        // of throwing.
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("ACTION")) {
            action = getIntent().getExtras().getString("ACTION");
        }

    }

    @Override
    public void viewsEvent() {
        // The WeChat callback in onClick calls this presenter, so it is built here before any
        // click listener is attached.
        persenter = new ChoiceLoginTypePersenter(this);
        weChat.setOnClickListener(this);
        mobile.setOnClickListener(this);
        backImg.setOnClickListener(this);

        //上传page_pv
        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1035");
        entity.setDetail_id("3");
        Report.reportPv(this, entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat://微信登录
                // Only onComplete moves the flow on; start, error and cancel are just logged, and
                // the user stays on this screen to try again.
                Function.wxLogin(this, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.LogE("onStart");
                    }
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // The callback's int parameter is also named action, so the field has to
                        // be qualified with the outer instance. The credential is joined with a
                        // colon: accessToken abc and openid o1 give abc:o1.
                        persenter.getData(data.get("accessToken")+":"+data.get("openid"),data.get("name"),ChoiceLoginTypeActivity.this.action);
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        LogUtils.LogE("onError");
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        LogUtils.LogE("onCancel");
                    }
                });
                //上传page_pv
                ReportEntity entity = new ReportEntity();
                // These reports are sent as soon as the WeChat login is started, not after it
                // succeeds, so they count taps rather than completed logins.
                entity.setPage_id("1009");
                entity.setDetail_id("2");
                entity.getAttr().setType("2");
                Report.reportPv(this, entity);
                //上传点击事件
                ReportEntity wechatClickEntity = new ReportEntity();
                wechatClickEntity.setClick_id("209");
                wechatClickEntity.setPage_id("1009");
                Report.reportClick(this, wechatClickEntity);
                break;
            case R.id.mobile://手机号登录
                // Forwards the stored action, which may be null, to the mobile login screen.
                ActivitySkip.skipActivity(ChoiceLoginTypeActivity.this, LoginWithMobileActivity.class, false, null,action);
                //上传page_pv
                ReportEntity mobilePvEntity = new ReportEntity();
                mobilePvEntity.setPage_id("1009");
                mobilePvEntity.setDetail_id("1");
                mobilePvEntity.getAttr().setType("1");
                Report.reportPv(this, mobilePvEntity);
                //上传点击事件
                ReportEntity mobileClickEntity = new ReportEntity();
                mobileClickEntity.setClick_id("209");
                mobileClickEntity.setPage_id("1009");
                Report.reportClick(this, mobileClickEntity);

                break;
            case R.id.backImg://关闭选择登录方式界面
                finish();
                break;
        }
    }



    @Override
    public int initLayout() {
        return R.layout.activity_chooice_logintype;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timer that onDestroy ends; the ended entity uses page id 1035, the same
        // id as the view reported in viewsEvent.
        Report.startPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //记录页面停留时间
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1035");
        entity.setDetail_id("0");
        Report.endPage(this, entity);
    }
}

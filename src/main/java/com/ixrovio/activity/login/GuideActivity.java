/*
 * Splash screen that hands off to MainActivity, optionally after showing a countdown over an
 * advertisement image. initViews sizes the logo, reports a page view and sends a one-time app
 * report. viewsEvent installs a Handler and starts two threads that reach the UI only through its
 * messages: one waits 2 s, counts down the ad once per second and then asks for the jump, and the
 * other sends a second one-time report after 60 s. The clickAdvate flag stops a tap and the timer
 * from both opening MainActivity.
 */
package com.ixrovio.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.ShareP;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 启动页
 */
public class GuideActivity extends BaseActivity {

    private ImageView advantageView = null;//广告图片
    private Handler handler = null;
    private RelativeLayout logoLayout=null;
    /**
     * Set by a tap on the ad or the skip label; once it is true, the timer's message 1 and later
     * skip taps no longer open MainActivity.
     */
    private boolean clickAdvate = false;//记录用户是否点击了广告图片
    private TextView timeTv = null;

    @Override
    public void initViews() {
        advantageView = (ImageView) findViewById(R.id.advantage);
        logoLayout = (RelativeLayout) findViewById(R.id.logo);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        // Keeps the logo's height at 250/750 of the screen width; for example, a 1080 px wide
        // screen gives a 360 px high layout.
        params.height = (int) (DensityUtil.getScreenWidth(this)/750f*250);
        logoLayout.setLayoutParams(params);

        //上传page_pv
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPage_id("1032");
        reportEntity.setDetail_id("0");
        Report.reportPv(this, reportEntity);
        timeTv = (TextView) findViewById(com.jph.takephoto.R.id.time);
        // Runs only while the ShareP value for activity_app is empty, and setting it to 1 right
        // after stops the report with 0 from being repeated until that value is empty again.
        if(ShareP.get("activity_app").equals("")) {
            Report.reportApp(this,"0");
            ShareP.set("activity_app","1");
        }
    }

    @Override
    public void viewsEvent() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0://显示
                        // Message 0 arrives once per remaining second, so the image load and both
                        // listeners are applied again on every tick; only the label text changes
                        // between ticks.
                        ImageLoader.getInstance().displayImage(ShareP.get("GUIDE_IMG"),advantageView);
                        advantageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickAdvate = true;
                                ActivitySkip.skipMainActivity(GuideActivity.this,MainActivity.class);
                                // Opens MainActivity and then the web page for the stored
                                // GUIDE_LINK.
                                ActivitySkip.skipWebActivity(GuideActivity.this, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", ShareP.get("GUIDE_LINK"));
                            }
                        });
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText("跳过 "+msg.getData().getInt("time",0));
                        timeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!clickAdvate){
                                    clickAdvate = true;
                                    ActivitySkip.skipMainActivity(GuideActivity.this, MainActivity.class);
                                }
                            }
                        });
                        break;
                    case 1:
                        // Sent by the timer thread after the wait and any countdown; skipped if a
                        // tap has already opened MainActivity.
                        if(!clickAdvate){
                            ActivitySkip.skipMainActivity(GuideActivity.this, MainActivity.class);
                        }
                        break;
                    case 2:
                        if(ShareP.get("activity_app2").equals("")) {
                            Report.reportApp(GuideActivity.this,"1");
                            ShareP.set("activity_app2","1");
                        }
                        break;
                }
            }
        };
        //设定2s后跳转
       new Thread(){
           @Override
           public void run() {
               try {
                   sleep(2000);

                   // With no ad image stored, or with GUIDE_TIME not above zero, no countdown is
                   // shown and message 1 follows straight after the 2 s wait.
                   if(!ShareP.get("GUIDE_IMG").trim().equals("")){
                       int time = ShareP.getInt("GUIDE_TIME");
                       if(time>0) {
                           // Counts down from GUIDE_TIME: with 3 it sends 3, 2 and 1 a second
                           // apart, then falls through to message 1, so the jump comes about 2 + 3
                           // = 5 s after start.
                           while (time>0){
                               Bundle bundle = new Bundle();
                               bundle.putInt("time",time);
                               Message msg = new Message();
                               msg.setData(bundle);
                               msg.what = 0;
                               handler.sendMessage(msg);
                               sleep(1000);
                               time--;
                           }
                       }
                   }
                   handler.sendEmptyMessage(1);
               } catch (InterruptedException e) {
                   // An interrupt during any of the waits skips message 1, so no automatic jump to
                   // MainActivity follows.
                   e.printStackTrace();
               }
               super.run();
           }
       }.start();

        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Unlike the timer thread, an interrupt here is only logged, and message 2 is
                    // still sent.
                    sleep(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Report.startPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //记录页面停留时间
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1033");
        entity.setDetail_id("0");
        Report.endPage(this, entity);
    }
}

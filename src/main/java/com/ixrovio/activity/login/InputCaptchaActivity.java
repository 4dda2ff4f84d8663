/*
 * Screen where the user types the code sent to a phone number, used both for mobile login and for
 * binding a phone to a WeChat account (BIND_WECHAT). initViews reads the extras, sets the titles
 * and starts a 60 s countdown thread that posts ticks to the handler. viewsEvent enables the next
 * button only while the code view reports complete input. Next hands the number, code, error
 * label, bind flag and ACTION to the presenter. Once the countdown ends, tapping it restarts the
 * countdown and asks the presenter to resend.
 */
package com.ixrovio.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.pesenter.InputCaptchaPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.views.CaptchaCodeView;

/**
 * 输入验证码页面
 */
public class InputCaptchaActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back,next_btn;
    private CaptchaCodeView codeView = null;
    private TextView countDown = null;
    private Handler handler = null;
    /**
     * Loop flag shared by the countdown thread and the UI thread. The thread clears it when time
     * goes negative, and onDestroy clears it so the thread stops after its current one-second
     * sleep.
     */
    private boolean runThread = true;
    /**
     * Start value copied back into time whenever a resend restarts the countdown.
     */
    private int oldTime = 60;
    private int time = 60;
    private TextView captchaErrorHint;
    private TextView hintTitle = null;
    private String mobileNo = "";
    private TextView sendMobileHint;
    private InputCaptchaPersenter persenter = null;
    private boolean isBindWechat = false;
    private String wechatName=null;
    private String action = null;

    @Override
    public void initViews() {
        isBindWechat = getIntent().getBooleanExtra("BIND_WECHAT",false);
        wechatName = getIntent().getStringExtra("WECHAT_NAME");
        mobileNo = getIntent().getStringExtra("PHONE_NUMBER");
        back = (ImageView) findViewById(R.id.back);
        codeView = (CaptchaCodeView) findViewById(R.id.captchaView);
        next_btn = (ImageView) findViewById(R.id.next_btn);
        // Stays disabled until codeView calls inputComplete.
        next_btn.setEnabled(false);
        hintTitle = (TextView) findViewById(R.id.hinttitle);
        sendMobileHint = (TextView) findViewById(R.id.send_number_hint);
        if(!isBindWechat) {
            hintTitle.setText("输入验证码");
            sendMobileHint.setText("已发验证码至+86 "+mobileNo);
        }else{
            hintTitle.setText("绑定手机号");
            // In bind mode the hint shows the WeChat name in colour instead of the phone number.
            sendMobileHint.setText(Html.fromHtml("手机号将与您的微信账号<font color='#5286FC'>\""+wechatName+"\"</font>进行绑定"));
        }
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("ACTION")) {
            action = getIntent().getExtras().getString("ACTION");
        }

        captchaErrorHint = (TextView) findViewById(R.id.error_hint);

        countDown = (TextView) findViewById(R.id.countDown);
        // The label is disabled while the countdown runs, so it cannot be tapped for a resend
        // until handler message 1 enables it.
        countDown.setText(time+"秒");
        countDown.setEnabled(false);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://显示秒
                        // Reads the shared time when the message is handled. Values 1 to 9 get a
                        // leading zero, so 9 shows as 09秒, while 0 shows as 0秒.
                        countDown.setText(((time<10&&time!=0)?("0"+time):time)+"秒");
                        break;
                    case 1://重新发送
                        countDown.setEnabled(true);
                        countDown.setText("重新获取");
                        break;
                }
            }
        };

        countDown();

        //上传事件记录
        ReportEntity entity = new ReportEntity();
        entity.setClick_id("108");
        entity.setPage_id("1009");
        // The report type is 2 for the WeChat binding flow and 1 for plain mobile login, the same
        // choice LoginWithMobileActivity makes for its page report.
        entity.getAttr().setType(isBindWechat?"2":"1");
        Report.reportClick(this, entity);
    }

    @Override
    public void viewsEvent() {
        persenter = new InputCaptchaPersenter(this);
        back.setOnClickListener(this);
        next_btn.setOnClickListener(this);

        //监听验证码输入框内容
        codeView.setInputCompleteListener(new CaptchaCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                next_btn.setEnabled(true);
                next_btn.setImageResource(R.drawable.next_btn_normal);
            }
            @Override
            public void invalidContent() {
                next_btn.setEnabled(false);
                next_btn.setImageResource(R.drawable.next_btn);
            }
        });
        countDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.next_btn:
                // The code is read from codeView only at tap time; next_btn is enabled only after
                // codeView has reported complete input.
                persenter.getData(mobileNo, codeView.getEditContent(),captchaErrorHint,isBindWechat,action);
                break;
            case R.id.countDown:
                // Reachable only after message 1 has enabled the label. By then the old thread has
                // cleared runThread and left its loop, so setting the flag again starts exactly
                // one new countdown.
                time = oldTime;
                countDown.setEnabled(false);
                countDown.setText(time+"秒");
                runThread = true;
                captchaErrorHint.setVisibility(View.INVISIBLE);
                countDown();
                //时间一到再次请求获取验证码
                persenter.sendCapchaAgain(mobileNo, countDown);
                //上传事件记录
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("211");
                entity.setPage_id("1009");
                entity.getAttr().setType(isBindWechat?"2":"1");
                Report.reportClick(this, entity);
                break;
        }
    }

    /**
     * 倒计时
     */
    private void countDown(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                while (runThread){
                    try {
                        sleep(1000);
                        // With time at 60 the thread posts ticks for 59 down to 0. On the next
                        // pass time reaches -1, which stops the loop and posts message 1, about 61
                        // s after the start.
                        time--;
                        if(time>=0) {
                            handler.sendEmptyMessage(0);
                        }else{
                            runThread = false;
                            handler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        runThread = false;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_input_captcha;
    }
}

/*
 * Phone verification form for an AssessActivity host, with a phone field, a code field, a
 * send-code button and a submit button. The send-code button posts the phone number to the SMS
 * endpoint. It stays unclickable from the tap until the request fails or the sixty-second
 * countdown ends. Submit only checks the inputs locally and then hands control to the activity's
 * submitAnswers; the trimmed phone and code are readable through the two public getters.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixrovio.activity.assess.AssessActivity;
import com.ixrovio.https.Url;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.utils.Judge;
import com.ixrovio.utils.LogUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginView extends LinearLayout implements View.OnClickListener {
    private EditText phone;
    private EditText vcode;
    private TextView vcodeBtn;
    private Button btnSumit;

    private AssessActivity assessActivity;

    public PhoneLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor inflates the layout, casts the context to AssessActivity and wires the
     * clicks. A context of another type throws ClassCastException, and the attribute constructors
     * leave the child views null.
     */
    public PhoneLoginView (Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_phone_login, this);
        assessActivity = (AssessActivity) context;
        initView(context);
    }

    private void initView(Context context) {
        phone = (EditText) findViewById(R.id.phone);
        vcode = (EditText) findViewById(R.id.vcode);
        vcodeBtn = (TextView) findViewById(R.id.vcodeBtn);
        btnSumit = (Button) findViewById(R.id.btnSumit);

        btnSumit.setOnClickListener(this);
        vcodeBtn.setOnClickListener(this);
    }

    public String getPhoneNumber () {
        return phone.getText().toString().trim();
    }

    public String getVcodeNumber () {
        return vcode.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vcodeBtn:
                clickVcode();
                break;
            case R.id.btnSumit:
                clickSubmit();
                break;
        }
    }

    /**
     * 点击提交
     */
    private void clickSubmit() {
        String phoneStr = getPhoneNumber();
        String vcodeStr = getVcodeNumber();

        // Checks run in the order empty phone, empty code, then phone format, so only the first
        // failing check shows a toast.
        if (phoneStr.isEmpty()) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (vcodeStr.isEmpty()) {
            Toast.makeText (getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Judge.isMobileNO(phoneStr)) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The verification code is not sent from this method; handling it is left to the activity.
        assessActivity.submitAnswers();
    }

    /**
     * 点击获取验证码
     */
    private void clickVcode() {
        LogUtils.LogV("------vcodeBtn--------");
        // Disabling first blocks repeat taps while the request is in flight. Every path that ends
        // without starting the countdown sets the button clickable again.
        vcodeBtn.setClickable(false);
        String phoneStr = getPhoneNumber();
        if (phoneStr.isEmpty()) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            vcodeBtn.setClickable(true);
            return;
        }

        if (!Judge.isMobileNO(phoneStr)) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            vcodeBtn.setClickable(true);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile_num",phoneStr);
        params.put("flag", "app");
        NovateInstance.getInstance(getContext())
                .rxPost(Url.host("https://api.app.example/") + "hf/message/smsCode", params, new RxStringCallback() {
                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        // Network errors and cancellation both release the button without showing
                        // a toast.
                        vcodeBtn.setClickable(true);
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        Log.i("GET_HOUSE_QUESTION", response);
                        try {
                            Gson gson = new Gson ();
                            BaseWrapper baseWrapper = gson.fromJson(response, BaseWrapper.class);
                            int state = baseWrapper.getState();
                            // A state of 0 means the code was sent. Any other state, or an
                            // exception while parsing, re-enables the button at once.
                            if (state == 0) {
                                Toast.makeText(PhoneLoginView.this.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                                // The button stays unclickable here; the timer's onFinish is what
                                // releases it.
                                timer.start();
                            } else {
                                Toast.makeText(PhoneLoginView.this.getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                                vcodeBtn.setClickable(true);
                            }
                        } catch (Exception e) {
                            vcodeBtn.setClickable(true);
                        }
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        vcodeBtn.setClickable(true);
                    }
                });
    }

    // 计时器，设置验证码倒计时
    private CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so a tick at 59999 ms shows 59 seconds.
            vcodeBtn.setText(millisUntilFinished / 1000 + "s后可重发");
            vcodeBtn.setTextColor(Color.parseColor("#E4E4E4"));
        }

        @Override
        public void onFinish() {
            vcodeBtn.setText("重发验证码");
            // After a successful send, this is the only place the button is re-enabled, and its
            // idle text colour is set back here.
            vcodeBtn.setClickable(true);
            vcodeBtn.setTextColor(Color.parseColor("#D0AB7C"));
        }
    };
}

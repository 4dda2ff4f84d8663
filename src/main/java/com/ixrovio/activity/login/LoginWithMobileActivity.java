/*
 * Phone-number entry step of the login flow. initViews reads the BIND_WECHAT flag and the optional
 * ACTION extra. viewsEvent creates the presenter with the hint label and watches the input, so
 * next is enabled only for text that Judge.isMobileNO accepts. Tapping next sends the trimmed
 * number, the button and ACTION to the presenter; page timing started in onResume is closed in
 * onDestroy.
 */
package com.ixrovio.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.LoginWithMobilePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Judge;

/**
 *
 * 手机号登录
 */
public class LoginWithMobileActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back,next_btn,cleanEt;
    private EditText mobileNumber;
    LoginWithMobilePersenter persenter = null;
    private TextView hint = null;
    private String action = null;
    /**
     * Used only to pick the report type in onDestroy: 2 for binding, 1 otherwise.
     */
    private boolean isBindWechat = false;

    @Override
    public void initViews() {
        isBindWechat = getIntent().getBooleanExtra("BIND_WECHAT",false);
        back = (ImageView) findViewById(R.id.back);
        next_btn = (ImageView) findViewById(R.id.next_btn);
        mobileNumber = (EditText) findViewById(R.id.mobile_number);
        cleanEt = (ImageView) findViewById(R.id.clean);
        hint = (TextView) findViewById(R.id.hint);
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("ACTION")) {
            action = getIntent().getExtras().getString("ACTION");
        }
    }

    @Override
    public void viewsEvent() {
        persenter = new LoginWithMobilePersenter(this,hint);
        back.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        cleanEt.setOnClickListener(this);

        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText from the clear button, so the
                // button state follows the current text.
                if(Judge.isMobileNO(s.toString())){//输入是否是手机号
                    next_btn.setEnabled(true);
                    next_btn.setImageResource(R.drawable.next_btn_normal);
                }else{
                    next_btn.setEnabled(false);
                    next_btn.setImageResource(R.drawable.next_btn);
                }
                // The clear icon is shown only while there is text to clear.
                if(s.length()>0) {
                    cleanEt.setVisibility(View.VISIBLE);
                }
                else {
                    cleanEt.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_login_with_mobile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://关闭登陆验证界面
                finish();
                break;
            case R.id.next_btn://输入完手机号
                // Disabled before the request so that repeat taps cannot start a second one. It is
                // enabled again only by the watcher on a later edit or by the presenter, which
                // receives the button.
                next_btn.setEnabled(false);
                // The number is trimmed here, while the watcher checked the untrimmed text.
                persenter.getData(mobileNumber.getText().toString().trim(),next_btn,action);
                break;
            case R.id.clean://清除手机输入框的内容
                // Clearing also fires afterTextChanged, which disables next and hides this icon.
                mobileNumber.setText("");
                cleanEt.setVisibility(View.INVISIBLE);
                break;
        }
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
        entity.setPage_id("1009");
        entity.setDetail_id("0");
        entity.getAttr().setType(isBindWechat?"2":"1");
        Report.endPage(this, entity);
    }
}

/*
 * Full-screen, title-less prompt that asks the user to rate the app and offers three choices. Each
 * choice stores its own code (1, 2 or 3) under the preference key "goodCommentWindow" and reports
 * a click with its own event id. The first two choices then close the prompt, while the third
 * opens the app's store page.
 */
package com.ixrovio.activity.window;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.stat.Stat;
import com.ixrovio.stat.StatEvent;
import com.ixrovio.utils.SPUtils;

public class GoodCommentDialogActivity extends BaseActivity {
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvNotAsk)
    TextView tvNotAsk;
    @BindView(R.id.tv5Good)
    TextView tv5Good;


    @Override
    public int getLayoutId() {
        // Android honours requestWindowFeature only before the content view is set, so this relies
        // on getLayoutId being called before the layout is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_good_comment_dialog;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up the three TextViews in the window's decor view, so the layout must
        // already be set when this runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initStatusBar() {
    }

    @OnClick(R.id.tvNext)
    public void onTvNextClicked() {
        SPUtils.putInt("goodCommentWindow", 1);
        StatEvent StatEventNext = new StatEvent(activity);
        StatEventNext.setEventId("hf_adwindow_001_001");
        Stat.reportClick(StatEventNext);
        finish();
    }

    @OnClick(R.id.tvNotAsk)
    public void onTvNotAskClicked() {
        SPUtils.putInt("goodCommentWindow", 2);
        StatEvent StatEventNotAsk = new StatEvent(activity);
        StatEventNotAsk.setEventId("hf_adwindow_001_002");
        Stat.reportClick(StatEventNotAsk);
        finish();
    }

    @OnClick(R.id.tv5Good)
    public void onTv5GoodClicked() {
        SPUtils.putInt("goodCommentWindow", 3);
        StatEvent Stat5Good = new StatEvent(activity);
        Stat5Good.setEventId("hf_adwindow_001_003");
        Stat.reportClick(Stat5Good);
        try {
            /**
             * 第一步获得应用在应用市场的链接,格式market://details + id=包名
             * 第二步通过Intent打开应用市场的内容界面
             * id为包名
             */
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            // If no app can open a market: URI, startActivity throws and the catch shows a toast
            // instead of crashing. NEW_TASK lets the store run in its own task.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}

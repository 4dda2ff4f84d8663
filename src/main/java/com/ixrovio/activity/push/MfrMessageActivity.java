/*
 * Shows the text of a push notification opened through a vendor channel. onCreate sets the layout
 * that holds the tv view, and onMessage reads the intent's "body" extra and writes it into that
 * view.
 */
package com.ixrovio.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 点击厂商通道推送通知后打开的Activity，展示消息内容
 */
public class MfrMessageActivity extends UmengNotifyClickActivity {
  private static final String TAG = "MfrMessageActivity";

  /**
   * 在这里展示消息
   * 
   * @param body
   */
  private void showMessage(String body) {
    TextView tvText = (TextView) findViewById(R.id.tv);
    tvText.setText(body);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.mfr_message_layout);
  }

  @Override
  public void onMessage(Intent intent) {
    super.onMessage(intent);
    final Bundle bundle = intent.getExtras();
    if (bundle != null) {
      Log.d(TAG, "bundle: " + bundle);
    }
    final String body = intent.getStringExtra("body");
    Log.d(TAG, "body: " + body);
    // An empty or missing body leaves the view unchanged. runOnUiThread keeps the TextView update
    // on the main thread whichever thread calls onMessage.
    if (!TextUtils.isEmpty(body)) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          //显示消息
          showMessage(body);
        }
      });

    }


  }
}

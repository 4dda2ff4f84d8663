/*
 * Handles a tapped push notification through the Umeng notification-click activity. The base class
 * processes the intent first; then the "body" string extra is logged and parsed as JSON. If the
 * body holds an "extra" object that contains a "url" key, the activity closes itself. An empty
 * body, a body without those keys, or unparsable JSON leaves this method without calling finish().
 */
package com.ixrovio.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushPushActivity extends UmengNotifyClickActivity{

    private static String TAG = MipushPushActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // String.valueOf turns a missing body extra into the text "null" for the log line.
        Log.i(TAG,String.valueOf(body));
        if(!TextUtils.isEmpty(body)){
            try {
                JSONObject jsonObject = new JSONObject(body);
                if(jsonObject.has("extra")){
                    JSONObject extra = jsonObject.getJSONObject("extra");
                    if(extra.has("url")){
                        extra.getString("url");
                        finish();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged and not rethrown, so handling ends without
                // finish().
                e.printStackTrace();
            }
        }
    }
}

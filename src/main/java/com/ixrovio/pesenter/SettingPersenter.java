/*
 * Logs the user out by calling the server's logout endpoint with the app version as "_v". Only
 * when the JSON state is 0 does it clear local login data through User.loginOut and finish the
 * hosting Activity. Any other state is passed with its message to ErrorCode.errorProcessing.
 * Network errors and cancellations are only logged.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.util.Log;

import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class SettingPersenter implements BasePersenter {
    private Activity mActivity = null;

    public SettingPersenter(Activity activity) {
        this.mActivity = activity;
    }

    public void loginOut() {
        Map<String, Object> params = new HashMap<>();
        params.put("_v",  VersionUtils.getVersionName(mActivity));
        NovateInstance.getInstance(mActivity).rxGet("app/User/logout.html", params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String message) {
                try {
                    Gson gson = new Gson();
                    BaseWrapper wrapper = gson.fromJson(message, BaseWrapper.class);
                    // Local login data is cleared only after the server reports success. A nonzero
                    // state, a request error or a cancellation leaves the user logged in locally
                    // and the Activity open.
                    if (wrapper.getState() == 0) {
                        User.loginOut();
                        mActivity.finish();
                    } else {
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }
        });
    }
}

/*
 * Fetches the house search condition data from the server and, when the response state is 0,
 * stores the parsed CoditionWrapper in the shared static field Constants.coditionWrapper for other
 * code to read. getData sends an asynchronous GET that carries the app version name as "_v". Its
 * callback parses the JSON with Gson and passes any other state, with its message, to
 * ErrorCode.errorProcessing. Network errors and cancellations are only logged. The constructor
 * keeps only the Activity; the fragments and view pager it receives are not stored.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.ixrovio.entity.CoditionWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class SearchHousePersenter implements BasePersenter {
    private Activity mActivity = null;
    private CoditionWrapper wrapper = null;

    public SearchHousePersenter(Activity activity, Fragment[] fragments, ViewPager viewpager) {
        this.mActivity = activity;
    }

    public void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("_v",  VersionUtils.getVersionName(mActivity));
        NovateInstance.getInstance(mActivity).rxGet("app/House/condition.html", params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String message) {
                try {
                    Gson gson = new Gson();
                    wrapper = gson.fromJson(message, CoditionWrapper.class);
                    // State 0 is the only value treated as success. On any other state the shared
                    // Constants field keeps whatever value it held before.
                    if (wrapper.getState() == 0) {
                        Constants.coditionWrapper = wrapper;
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

/*
 * Checks the server for a newer Android release and offers it. checkUpdate sends the app version;
 * when the reply has state 0 and contains Android data with a last version, it shows an update
 * dialog against the parent view, and the dialog's button calls oepnMarket. oepnMarket opens the
 * store listing through a market view intent and only prints the stack trace if no app can handle
 * it.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ixrovio.callback.UpdateCallBack;
import com.ixrovio.entity.VersionWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.UpdateVersionDialog;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class MainPersenter implements BasePersenter {
    private Activity mActivity = null;
    /**
     * Parent view the update dialog is shown against.
     */
    private View view;

    public MainPersenter(Activity activity, View parentView) {
        mActivity = activity;
        view = parentView;
    }

    /**
     * No version comparison happens in this method: any non-null last version from the server
     * reaches the dialog.
     */
    public void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        NovateInstance.getInstance(mActivity)
                .rxGet("app/Home/update.html", map,new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        try {
                            VersionWrapper wrapper = new Gson().fromJson(response, VersionWrapper.class);
                            if (wrapper.getState() == 0) {
                                // Both null checks cover a reply without Android data; a null
                                // getData() would instead throw into the empty catch and show
                                // nothing.
                                if (wrapper.getData().getAndroid()!=null&&wrapper.getData().getAndroid().getLast_ver()!=null){
                                    UpdateVersionDialog.showVersionDialog(mActivity, view, wrapper.getData().getAndroid().getLast_ver(),
                                            wrapper.getData().getAndroid().getVersion_described(), new UpdateCallBack() {
                                                @Override
                                                public void click() {
                                                    oepnMarket();
                                                }
                                            }, true);
                                }
                            } else {
                                ErrorCode.errorProcessing(wrapper.getState(),wrapper.getMsg());
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                        Log.e("LOG",throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                        Log.e("LOG",throwable.getMessage());
                    }
                });
    }

    /**
     * With no app for market URIs, startActivity throws ActivityNotFoundException, which is caught
     * so the tap does nothing instead of crashing.
     */
    public void oepnMarket() {
        Uri uri = Uri.parse("market://details?id=com.ixrovio.ixrovio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mActivity.
                    startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Uploads a new avatar image and then saves the user's profile (avatar URL and nickname) on the
 * server. upLoadUserIcon posts the image file as a multipart form through OkHttp. When the JSON
 * reply has state 0, it passes the returned URL and the nickname already stored in User to
 * updateUserInfo, with finish false. updateUserInfo sends the version, head_url and nickname
 * through the Novate client. On state 0 it stores both values locally, posts a
 * RefreshUserInfoAction on the default EventBus and, if finish is true, closes the held activity
 * with RESULT_OK.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.content.Intent;

import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.UpLoadPicWrapper;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.https.Url;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPersenter {

    /**
     * The activity supplies the version name and the Novate instance, and it is the screen
     * finished after a successful save with finish true.
     */
    private Activity mActivity = null;

    public UserInfoPersenter(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    /**
     * picUrl is a local file path, not a web address: it is opened as a File and sent as the
     * upfile part. The call runs on OkHttp's background thread, so the chained updateUserInfo call
     * also starts from there.
     */
    public void upLoadUserIcon(final String picUrl) {//上传用户头像


        File file = new File(picUrl);
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("_v", VersionUtils.getVersionName(mActivity));

        // The part's file name is built from the current time, e.g. avatar_1700000000000.png, and
        // its media type is always image/png.
        builder.addFormDataPart("upfile", "avatar_" + System.currentTimeMillis() + ".png", RequestBody.create(MediaType.parse("image/png"), file));
        // The base address passes through Url.host, and the User-Agent joins the stored UA value
        // with the Android agent suffix, the same header the other requests in the app build.
        Request request = new Request.Builder().url(Url.host("https://api.propertyapp.example/") + "hf/Upload/headImg.html").post(builder.build()).addHeader("User-Agent", ShareP.get("UA") + Constants.AGENT_Android).build();
        // A fresh client is created for each upload.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only the message is logged; updateUserInfo is not called, so the profile stays
                // unchanged.
                LogUtils.LogE(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String str = response.body().string();
                    UpLoadPicWrapper bw = new Gson().fromJson(str, UpLoadPicWrapper.class);
                    // State 0 means success; any other state is ignored here, while updateUserInfo
                    // hands non-zero states to ErrorCode.
                    if (bw.getState() == 0) {
                        // Passes the nickname already stored, so only the avatar changes; finish
                        // false leaves the activity open.
                        updateUserInfo(bw.getData().getUrl(), User.getNickName(), false);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * picUrl here is the server-side URL returned by the upload, and finish decides whether the
     * activity is closed after a successful save.
     */
    public void updateUserInfo(final String picUrl, final String nickName, final boolean finish) {//修改用户基本信息
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("_v", VersionUtils.getVersionName(mActivity));
        parameters.put("head_url", picUrl);
        parameters.put("nickname", nickName);


        // The fields go out as query parameters of a GET to the edit endpoint.
        NovateInstance.getInstance(mActivity).rxGet("app/User/edit.html", parameters, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    BaseWrapper bw = new Gson().fromJson(response, BaseWrapper.class);
                    if (bw.getState() == 0) {
                        // Local copies are written only after the server accepts them, so the
                        // cached profile follows the server.
                        User.saveHeader_url(picUrl);
                        User.saveNickName(nickName);
                        RefreshUserInfoAction action = new RefreshUserInfoAction();
                        // Subscribers to RefreshUserInfoAction can redraw with the values just
                        // stored.
                        EventBus.getDefault().post(action);
                        if (finish) {
                            Intent intent = new Intent();
                            // The empty intent only carries RESULT_OK back to a caller that
                            // started this screen for a result.
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        }
                    } else {
                        // The non-zero state and the server message go to the shared error
                        // handler.
                        ErrorCode.errorProcessing(bw.getState(), bw.getMsg());
                    }

                } catch (Exception e) {
                }


            }

            // Transport errors and cancels are dropped: nothing is saved and nothing is shown.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });

    }

}

/*
 * Sends user feedback with images in two stages. uploadImg posts one image file as a multipart
 * form through OkHttp in the background. When that answer has state 0, the returned URL is stored
 * under the file's local path. removePath drops a path's entry. submit sends the feedback text
 * with every URL stored at that moment, so an image whose upload has not answered yet, or has
 * failed, is left out. A successful submit shows the success layout.
 */
package com.ixrovio.pesenter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovio.activity.mine.FeedBackActivity;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.UpLoadPicWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.https.Url;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

public class FeedBackPersenter {
    private FeedBackActivity mActivity;
    private RelativeLayout feedBackSucc;
    /**
     * Maps a local file path to the URL returned for it. Entries are added from OkHttp's
     * background callback thread and removed through removePath, so the map is synchronized.
     */
    private Map<String,String> uploadFilePath = Collections.synchronizedMap(new HashMap<String,String>());

    public FeedBackPersenter(FeedBackActivity context, RelativeLayout feedBackSucc){
        this.mActivity = context;
        this.feedBackSucc = feedBackSucc;
    }

    public void submit(String content, ArrayList<String> imgs){
        // The app version is sent with every request, here and in the upload form.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("content",content);
        // img_list holds the URLs the uploads answered, not the local paths.
        map.put("img_list",new ArrayList<>(uploadFilePath.values()));
        NovateInstance.getInstance(mActivity).rxGet("app/Other/feedback.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    Gson mGson = new Gson();
                    BaseWrapper wrapper = mGson.fromJson(response,BaseWrapper.class);
                    if (wrapper.getState() == 0) {
                        // State 0 only reveals the success layout; the stored URLs are kept
                        // afterwards.
                        feedBackSucc.setVisibility(View.VISIBLE);
                    } else {
                        ErrorCode.errorProcessing(wrapper.getState(),wrapper.getMsg());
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

    /**
     * A path with no file returns at once, with no request and no entry. Each call builds a new
     * OkHttpClient. The part is always named with a fixed prefix, the current milliseconds and
     * .png, and sent as image/png, whatever the file holds.
     */
    public void uploadImg(final String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        //参数分别为， 请求key ，文件名称 ， RequestBody 文件内容
        builder.addFormDataPart("_v", VersionUtils.getVersionName(mActivity));
        builder.addFormDataPart("upfile", "example_feedback"+System.currentTimeMillis()+".png", RequestBody.create(MediaType.parse("image/png"), file));

        // The User-Agent header joins the stored UA value with the Android agent constant.
        Request request = new Request.Builder()
                .url(Url.host("https://api.ixrovio.example/") + "hf/Upload/img.html")
                .post(builder.build()).addHeader("User-Agent", ShareP.get("UA") + Constants.AGENT_Android)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        // OkHttp calls onFailure and onResponse on its own worker thread, so this callback touches
        // no views and only writes into the synchronized map.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.LogE(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Gson gson = new Gson();
                    UpLoadPicWrapper wrapper = gson.fromJson(response.body().string(), UpLoadPicWrapper.class);
                    if (wrapper.getState() == 0) {
                        // A second upload of the same path overwrites the earlier URL, so each
                        // path adds at most one URL to submit.
                        uploadFilePath.put(filePath,wrapper.getData().getUrl());
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Removing a path that was never stored, or whose upload has not answered yet, leaves the map
     * unchanged; an upload that answers later still adds that path.
     */
    public void removePath(String path){
        if(uploadFilePath.containsKey(path))
            uploadFilePath.remove(path);
    }
}

/*
 * Bridges a WebView page to native code: each @JavascriptInterface method can be called from the
 * page's JavaScript. Methods that return a value answer with a Gson-serialised wrapper of msg,
 * state and data. userLogin and getUserInfo use state "0" for a logged-in user and "101"
 * otherwise. The bridge keeps the hosting activity and WebView from construction, reads login data
 * from User, and tells other screens what to do through EventBus before finishing the activity.
 */
package com.ixrovio.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.application.HnbApplication;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.DeviceWrapper;
import com.ixrovio.entity.DevinceEntity;
import com.ixrovio.entity.JSEntity;
import com.ixrovio.entity.JSUserInfoEntity;
import com.ixrovio.entity.UserEntity;
import com.ixrovio.entity.WebToHouseListEntity;
import com.ixrovio.entity.WebToHouseListWrapper;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.https.NovateInstance;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;
import com.umeng.socialize.sina.helper.MD5;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JavaScriptinterface {
  private final int PHONE_PERMISION = 1;
  private String phoneNumber = "400-555-0199,2";
  private Activity activity;
  private WebView webView;

  public JavaScriptinterface(Activity activity, WebView webView) {
    this.activity = activity;
    this.webView = webView;
  }

  //获取设备信息
  @JavascriptInterface
  public String getDeviceInfo(String params) {
    DevinceEntity devinceEntity = new DevinceEntity();
    devinceEntity.setWidth(DensityUtil.getScreenWidth(activity) + "");
    devinceEntity.setHeight(DensityUtil.getScreenHeight(activity) + "");
    devinceEntity.setStatuBarHeight(DensityUtil.getStatusHeight(activity) + "");
    // The fingerprint is empty without phone-state permission, and the same package-name MD5 fills
    // both the bundle id and the app id.
    devinceEntity.setMd5fidfa(DeviceUtils.getUniqueDevId(activity));
    devinceEntity.setMd5AppBundleId(MD5.hexdigest(activity.getPackageName()));
    devinceEntity.setAppId(MD5.hexdigest(activity.getPackageName()));
    DeviceWrapper deviceWrapper = new DeviceWrapper();
    deviceWrapper.setMsg("成功");
    deviceWrapper.setState(0);
    deviceWrapper.setData(devinceEntity);
    return new Gson().toJson(deviceWrapper);
  }

  //获取用户是否登陆
  @JavascriptInterface
  public String userLogin(String params) {
    JSEntity jsEntity = new JSEntity();
    if (User.isLogin()) {
      jsEntity.setMsg("succ");
      jsEntity.setData("");
      jsEntity.setState("0");
    } else {
      jsEntity.setMsg("用户未登录");
      jsEntity.setData("");
      jsEntity.setState("101");
      //该页面退出后应该返回的页面
      ActivitySkip.skipActivity(activity, ChoiceLoginTypeActivity.class);
    }
    return new Gson().toJson(jsEntity);
  }

  //H5跳转搜房
  @JavascriptInterface
  public void goHuntHouse(String json) {
    try {
      WebToHouseListWrapper wrapper = new Gson().fromJson(json, WebToHouseListWrapper.class);
      WebToHouseListEntity data = wrapper.getData();
      // Type "0" selects web search type 0 and any other value selects 1; a null data or type
      // throws and lands in the catch.
      if (data.getType().equals("0")) {
        Constants.WEB_SEARCH_TYPE = 0;
      } else {
        Constants.WEB_SEARCH_TYPE = 1;
      }
      TabAction event = new TabAction();
      event.setTab(1);
      EventBus.getDefault().post(event);
      activity.finish();
    } catch (Exception e) {
      // Any parse or lookup failure still switches to tab 1 and closes this page, with search type
      // 0.
      Constants.WEB_SEARCH_TYPE = 0;
      TabAction event = new TabAction();
      event.setTab(1);
      EventBus.getDefault().post(event);
      activity.finish();
    }
  }

  //H5回退
  @JavascriptInterface
  public void webGoBack(String json) {
    // JavaScript bridge calls arrive on a background thread, so navigation is posted to the
    // WebView's own thread.
    webView.post(new Runnable() {
      @Override
      public void run() {
        try {
          // Steps back through the page history first, and closes the activity only when no
          // earlier page remains.
          if (webView.canGoBack()) {
            webView.goBack();//返回webView的上一页面
          } else {
            activity.finish();
          }
        } catch (Exception e) {
          Log.e("TAGS", e.getLocalizedMessage());
        }
      }
    });
  }

  //H5跳转app原生验证app登录状态
  @JavascriptInterface
  public String userAutoLogin(String json) {
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("_v", VersionUtils.getVersionName(HnbApplication.getContext()));

    // The verification request runs asynchronously. Only a response with state 0 posts
    // RefreshUserInfoAction; errors are logged and unparsable responses are ignored.
    NovateInstance.getInstance(HnbApplication.getContext()).rxGet("app/User/verify.html", paramsMap, new RxStringCallback() {
      @Override
      public void onNext(Object tag, String response) {

        try {
          BaseWrapper baseWrapper = new Gson().fromJson(response, BaseWrapper.class);
          int state = baseWrapper.getState();
          if (state == 0) {
            RefreshUserInfoAction refreshUserInfoAction = new RefreshUserInfoAction();
            EventBus.getDefault().post(refreshUserInfoAction);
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
    // This reply is built without waiting for the request, so the page always receives state 101
    // with msg 成功, whatever the verification later returns.
    JSEntity jsEntity = new JSEntity();
    jsEntity.setMsg("成功");
    jsEntity.setData("");
    jsEntity.setState("101");
    return new Gson().toJson(jsEntity);
  }

  //获取用户信息
  @JavascriptInterface
  public String getUserInfo(String params) {
    JSUserInfoEntity jsUserInfoEntity;
    // Profile fields are copied from User into the reply only when logged in; otherwise data is
    // null and state is 101.
    if (User.isLogin()) {
      jsUserInfoEntity = new JSUserInfoEntity();
      UserEntity data = new UserEntity();
      data.setF_head_url(User.getHead_url());
      data.setF_house_collect_num(User.getHouse_collect_num());
      data.setF_lessons_num(User.getLesson_collect_num());
      data.setF_mobile_num(User.getMobileNum());
      data.setF_old_house_collect_num(User.getOld_house_collect_num());
      data.setF_nickname(User.getNickName());

      jsUserInfoEntity.setData(data);
      jsUserInfoEntity.setMsg("成功");
      jsUserInfoEntity.setState("0");
    } else {
      jsUserInfoEntity = new JSUserInfoEntity();
      jsUserInfoEntity.setData(null);
      jsUserInfoEntity.setMsg("用户未登录");
      jsUserInfoEntity.setState("101");
    }
    return new Gson().toJson(jsUserInfoEntity);
  }

}

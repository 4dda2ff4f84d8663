/*
 * Loads the current user's profile for the personal page and routes the plan button. getData
 * fetches the user info, saves it and switches between the logged-in and logged-out layouts,
 * filling the avatar, nickname and three favourite counts when logged in; the parsed reply is kept
 * in a field. setPlan's click handler reads that field: a logged-in user opens the plan page only
 * after getData has parsed a reply, while a logged-out user is sent to the login-choice screen
 * with Constants.gotoPlan set. toPlan opens the link held by User and reports the click.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UserWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class MinePersenter implements BasePersenter {
    private Activity mActivity = null;
    /**
     * Last parsed profile reply, kept even when its state is non-zero; null until the first reply
     * is parsed, and setPlan checks only whether it is set.
     */
    UserWrapper wrapper = null;

    public MinePersenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Every view is supplied by the caller and updated in the callback; a new-house favourite
     * count of 3, for example, is shown as 新房( 3 ).
     */
    public void getData(final LinearLayout alreadyLogin, final LinearLayout noLogin, final TextView phoneTv, final TextView newHouseCount, final TextView secondHandHouseCount, final TextView lessonCount, final CircleImageView userImg) {
        Map<String, Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        NovateInstance.getInstance(mActivity)
                .rxGet("app/User/info.html", map,new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        try {
                            // Assigned to the field before the state check, so a parsed error
                            // reply still unblocks the plan button.
                            wrapper = new Gson().fromJson(response, UserWrapper.class);
                            if (wrapper.getState() == 0) {
                                User.saveUser(wrapper.getData());
                                // isLogin() is read after saveUser, and its answer picks both the
                                // layout and the page-view type: 1 logged in, 2 not.
                                if (User.isLogin()){
                                    alreadyLogin.setVisibility(View.VISIBLE);
                                    noLogin.setVisibility(View.GONE);
                                    ImageLoader.getInstance().displayImage(wrapper.getData().getF_head_url(),userImg);
                                    phoneTv.setText(wrapper.getData().getF_nickname());
                                    newHouseCount.setText("新房( "+wrapper.getData().getF_house_collect_num()+" )");
                                    secondHandHouseCount.setText("二手房( "+wrapper.getData().getF_old_house_collect_num()+" )");
                                    lessonCount.setText("课堂( "+wrapper.getData().getF_lessons_num()+" )");
                                    ReportEntity loginEntity = new ReportEntity();
                                    loginEntity.setPage_id("1008");
                                    loginEntity.setDetail_id("0");
                                    loginEntity.getAttr().setType("1");
                                    Report.reportPv(mActivity,loginEntity);
                                }else {
                                    alreadyLogin.setVisibility(View.GONE);
                                    noLogin.setVisibility(View.VISIBLE);
                                    ReportEntity loginEntity = new ReportEntity();
                                    loginEntity.setPage_id("1008");
                                    loginEntity.setDetail_id("0");
                                    loginEntity.getAttr().setType("2");
                                    Report.reportPv(mActivity,loginEntity);
                                }
                            } else {
                                // State 101 also switches to the logged-out layout before the
                                // shared error handler runs; other non-zero states leave both
                                // layouts as they were.
                                if (wrapper.getState()==101){
                                    alreadyLogin.setVisibility(View.GONE);
                                    noLogin.setVisibility(View.VISIBLE);
                                }
                                ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                        Log.e("LOG", throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                        Log.e("LOG", throwable.getMessage());
                    }
                });
    }

    /**
     * Installs the click handler once; the login state is read at click time, not when the handler
     * is set.
     */
    public void setPlan(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.isLogin()){
                    if (wrapper==null){
                        return;
                    }
                    toPlan();
                }else {
                    // The flag is set before the login screen opens; nothing in this class reads
                    // or clears it.
                    Constants.gotoPlan = true;
                    ActivitySkip.skipActivity(mActivity,ChoiceLoginTypeActivity.class);
                }
            }
        });
    }

    /**
     * Reads the link from User rather than from the wrapper field, and has no guard of its own, so
     * a direct call skips the readiness check in setPlan. The report type is 1 when logged in, 2
     * otherwise.
     */
    public void toPlan() {
        ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class,"WEB_HOUSE_DETAIL",User.getF_assess_jump_link());
        ReportEntity reportClickEntity = new ReportEntity();
        reportClickEntity.setClick_id("142");
        reportClickEntity.setPage_id("1008");
        reportClickEntity.getAttr().setType(User.isLogin()?"1":"2");
        Report.reportClick(mActivity,reportClickEntity);
    }
}

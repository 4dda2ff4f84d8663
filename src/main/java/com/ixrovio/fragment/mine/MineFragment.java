/*
 * Shows the account page: a cached layout, a logged-in or logged-out header, three collection
 * counters, a service-phone row and a feedback row. onActivityCreated registers with EventBus,
 * looks up the views and passes them to MinePersenter, which fills them and is asked again
 * whenever a sticky RefreshCollection or RefreshUserInfoAction event arrives. Clicks open other
 * activities, falling back to the login-type screen when User.isLogin() is false, and send
 * page-view or click reports through Report. onResume resets the header when logged out and may
 * hand off to the plan screen through the shared Constants.gotoPlan flag, while onDestroy
 * unregisters and closes the page report.
 */
package com.ixrovio.fragment.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.mine.FeedBackActivity;
import com.ixrovio.activity.mine.MyCollectClassLessonActivity;
import com.ixrovio.activity.mine.MyCollectNewHouseActivity;
import com.ixrovio.activity.mine.MyCollectSecondHandActivity;
import com.ixrovio.activity.mine.SettingActivity;
import com.ixrovio.activity.mine.UserInfoActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.eventbus.RefreshCollection;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.pesenter.MinePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.User;
import com.ixrovio.views.CircleImageView;
import com.ixrovio.views.ItemView2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class MineFragment extends Fragment implements View.OnClickListener {
    private ItemView2 phone,about,help;
    /**
     * Request code for the CALL_PHONE request; onRequestPermissionsResult checks it before
     * dialing.
     */
    private final int PHONE_PERMISION = 1;
    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls, so
     * onActivityCreated always looks views up in this same tree.
     */
    private View inflaterView=null;
    private TextView loginHint=null;
    private ImageView settingBtn=null;
    private LinearLayout newHouseCollect,secondHouseCollect,classLessonCollect,noLogin,alreadyLogin;
    private TextView phoneTv=null,newHouseCount,secondHandHouseCount,lessonCount;
    private CircleImageView userIcon=null;
    private ImageView plan;
    private MinePersenter persenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied; the container's parameters take over once the view is attached.
        if (inflaterView==null){
            inflaterView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_page,null);
        }
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        phone= (ItemView2) inflaterView.findViewById(R.id.phone);
        help= (ItemView2) inflaterView.findViewById(R.id.help);
        about= (ItemView2) inflaterView.findViewById(R.id.about);
        setItem();
        loginHint= (TextView) inflaterView.findViewById(R.id.login_btn);
        loginHint.setOnClickListener(this);
        phoneTv= (TextView) inflaterView.findViewById(R.id.user_phone);
        settingBtn= (ImageView) inflaterView.findViewById(R.id.setting);
        settingBtn.setOnClickListener(this);
        newHouseCollect= (LinearLayout) inflaterView.findViewById(R.id.item_newhouse);
        secondHouseCollect= (LinearLayout) inflaterView.findViewById(R.id.item_secondhand);
        classLessonCollect= (LinearLayout) inflaterView.findViewById(R.id.item_classLesson);
        newHouseCollect.setOnClickListener(this);
        secondHouseCollect.setOnClickListener(this);
        classLessonCollect.setOnClickListener(this);
        noLogin= (LinearLayout) inflaterView.findViewById(R.id.no_login);
        alreadyLogin= (LinearLayout) inflaterView.findViewById(R.id.already_login);
        alreadyLogin.setOnClickListener(this);
        noLogin.setOnClickListener(this);
        newHouseCount= (TextView) inflaterView.findViewById(R.id.newHouseCount);
        secondHandHouseCount= (TextView) inflaterView.findViewById(R.id.secondHandHouseCount);
        lessonCount= (TextView) inflaterView.findViewById(R.id.classCount);
        userIcon= (CircleImageView) inflaterView.findViewById(R.id.userImg);
        userIcon.setOnClickListener(this);
        plan= (ImageView) inflaterView.findViewById(R.id.plan);
        // The presenter gets both login panels, the phone text, the three count labels and the
        // avatar, the same argument list the event subscribers pass, so a change to getData's
        // signature must be made in all three places.
        persenter=new MinePersenter(getActivity());
        persenter.getData(alreadyLogin,noLogin,phoneTv,newHouseCount,secondHandHouseCount,lessonCount,userIcon);
        persenter.setPlan(plan);

        // Page-view report for page 1008, tagged "1" when logged in and "2" when not; the same
        // tagging is used in every click report below and in the end-page report in onDestroy.
        ReportEntity home_enter_click_User =new ReportEntity();
        home_enter_click_User.setPage_id("1008");
        home_enter_click_User.setDetail_id("0");
        home_enter_click_User.getAttr().setType(User.isLogin() ? "1" : "2");
        Report.reportPv(getActivity(),home_enter_click_User);
    }

    /**
     * Only phone and help get this fragment as click listener; about has only title, info and icon
     * set, so onClick has no case for it.
     */
    private void setItem(){
        phone.setTitle(getResources().getString(R.string.company_phone));
        phone.setTitleIcon(R.drawable.kf_phone);
        phone.setInfo("400-000-0000,2");
        phone.setOnClickListener(this);

        help.setTitle(getResources().getString(R.string.feedback));
        help.setTitleIcon(R.drawable.help_fk);
        help.setOnClickListener(this);

        about.setTitle(getResources().getString(R.string.about_ixrovio));
        about.setInfo(getResources().getString(R.string.ixrovio_company));
        about.setTitleIcon(R.drawable.item_app_logo);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; listeners for these ids are attached in setItem and
        // onActivityCreated.
        switch (v.getId()){
            case R.id.setting:
                ActivitySkip.skipActivity(getActivity(), SettingActivity.class);
                ReportEntity me_setting_pv =new ReportEntity();
                me_setting_pv.setPage_id("1036");
                me_setting_pv.setDetail_id("0");
                Report.reportPv(getActivity(), me_setting_pv);

                ReportEntity me_setting_click =new ReportEntity();
                me_setting_click.setClick_id("204");
                me_setting_click.setPage_id("1008");
                me_setting_click.getAttr().setType(User.isLogin() ? "1" : "2");
                Report.reportClick(getActivity(), me_setting_click);
                break;

            case R.id.help:
                ActivitySkip.skipCameraActivity(getActivity(), FeedBackActivity.class);
                ReportEntity my_advice_click =new ReportEntity();
                my_advice_click.setClick_id("203");
                my_advice_click.setPage_id("1008");
                my_advice_click.getAttr().setType(User.isLogin() ? "1" : "2");
                Report.reportClick(getActivity(), my_advice_click);
                break;
            case R.id.login_btn:
                ReportEntity me_login_click =new ReportEntity();
                me_login_click.setClick_id("140");
                me_login_click.setPage_id("1008");
                me_login_click.getAttr().setType(User.isLogin() ? "1" : "2");
                Report.reportClick(getActivity(), me_login_click);


                ActivitySkip.skipActivity(getActivity(),ChoiceLoginTypeActivity.class);
                break;
            case R.id.item_newhouse:
                // Each collection entry opens its list only when logged in and otherwise opens
                // login. The reports that follow are sent in both cases.
                if (User.isLogin())
                    ActivitySkip.skipActivity(getActivity(), MyCollectNewHouseActivity.class);
                else
                    ActivitySkip.skipActivity(getActivity(),ChoiceLoginTypeActivity.class);
                // Page 1010 is reported even when the login screen opened instead. The attr type
                // ("1" new house, "2" second hand, "3" lessons here and below) matches the
                // click_type set in the click report.
                ReportEntity my_collect_newpv =new ReportEntity();
                my_collect_newpv.setPage_id("1010");
                my_collect_newpv.setDetail_id("0");
                my_collect_newpv.getAttr().setType("1");
                Report.reportPv(getActivity(), my_collect_newpv);

                ReportEntity my_collect_newclick =new ReportEntity();
                my_collect_newclick.setClick_id("141");
                my_collect_newclick.setPage_id("1008");
                my_collect_newclick.getAttr().setType(User.isLogin() ? "1" : "2");
                my_collect_newclick.getAttr().getK1().setClick_type("1");
                Report.reportClick(getActivity(), my_collect_newclick);
                break;
            case R.id.item_secondhand:
                if (User.isLogin())
                    ActivitySkip.skipActivity(getActivity(), MyCollectSecondHandActivity.class);
                else
                    ActivitySkip.skipActivity(getActivity(),ChoiceLoginTypeActivity.class);

                ReportEntity my_collect_p2pv =new ReportEntity();
                my_collect_p2pv.setPage_id("1010");
                my_collect_p2pv.setDetail_id("0");
                my_collect_p2pv.getAttr().setType("2");
                Report.reportPv(getActivity(), my_collect_p2pv);

                ReportEntity my_collect_p2click =new ReportEntity();
                my_collect_p2click.setClick_id("141");
                my_collect_p2click.setPage_id("1008");
                my_collect_p2click.getAttr().setType(User.isLogin() ? "1" : "2");
                my_collect_p2click.getAttr().getK1().setClick_type("2");
                Report.reportClick(getActivity(), my_collect_p2click);
                break;
            case R.id.item_classLesson:
                if (User.isLogin())
                    ActivitySkip.skipActivity(getActivity(), MyCollectClassLessonActivity.class);
                else
                    ActivitySkip.skipActivity(getActivity(),ChoiceLoginTypeActivity.class);

                ReportEntity my_collect_lesson_pv =new ReportEntity();
                my_collect_lesson_pv.setPage_id("1010");
                my_collect_lesson_pv.setDetail_id("0");
                my_collect_lesson_pv.getAttr().setType("3");
                Report.reportPv(getActivity(), my_collect_lesson_pv);

                ReportEntity my_collect_lesson_click =new ReportEntity();
                my_collect_lesson_click.setClick_id("141");
                my_collect_lesson_click.setPage_id("1008");
                my_collect_lesson_click.getAttr().setType(User.isLogin() ? "1" : "2");
                my_collect_lesson_click.getAttr().getK1().setClick_type("3");
                Report.reportClick(getActivity(), my_collect_lesson_click);
                break;
            case R.id.phone:
                // With the permission already granted it dials at once; otherwise it asks for it,
                // and the dial happens in onRequestPermissionsResult after a grant.
                if (Function.hasPermission(this, Manifest.permission.CALL_PHONE))
                    Function.callPhone(getActivity(),"400-000-0000,2");
                else
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},PHONE_PERMISION);
                break;
            // The two header panels and the avatar share one action. The click report is sent only
            // in the logged-in branch, so its type always evaluates to "1".
            case R.id.no_login:
            case R.id.already_login:
            case R.id.userImg:
                if (User.isLogin()) {
                    ActivitySkip.skipActivity(getActivity(), UserInfoActivity.class);
                    ReportEntity me_userinfo_click =new ReportEntity();
                    me_userinfo_click.setClick_id("205");
                    me_userinfo_click.setPage_id("1008");
                    me_userinfo_click.getAttr().setType(User.isLogin() ? "1" : "2");
                    Report.reportClick(getActivity(), me_userinfo_click);
                }
                else
                ActivitySkip.skipActivity(getActivity(),ChoiceLoginTypeActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // index 0; only one permission was requested, so index 0 is the only result.
        if (requestCode==PHONE_PERMISION&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
            Function.callPhone(getActivity(),"400-000-0000,2");
    }
    //刷新用户的收藏数量
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshCollection(RefreshCollection collection){
        // A null persenter means onActivityCreated has not run yet; it will load the same data
        // itself.
        if (persenter!=null)
            persenter.getData(alreadyLogin,noLogin,phoneTv,newHouseCount,secondHandHouseCount,lessonCount,userIcon);
    }
    //刷新用户的个人信息
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoAction action){
        // Like refreshCollection, it waits for persenter (and the views, found just before it):
        // onActivityCreated fills them itself.
        if (persenter==null)
            return;
        // After the presenter call, the views are also set directly from User's cached fields. For
        // example, with a house collect count of 3, the first label reads "新房( 3 )".
        persenter.getData(alreadyLogin,noLogin,phoneTv,newHouseCount,secondHandHouseCount,lessonCount,userIcon);
        // The login branch swaps the two header panels, showing alreadyLogin and hiding noLogin;
        // the logged-out branch leaves the counters and avatar untouched, and onResume resets
        // those.
        if (User.isLogin()){
            alreadyLogin.setVisibility(View.VISIBLE);
            noLogin.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(User.getHead_url(), userIcon);
            phoneTv.setText(User.getNickName());
            newHouseCount.setText("新房( "+User.getHouse_collect_num()+" )");
            secondHandHouseCount.setText("二手房( "+User.getOld_house_collect_num()+" )");
            lessonCount.setText("课堂( "+User.getLesson_collect_num()+" )");
        }
        else {
            alreadyLogin.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on every return to this page, after onActivityCreated has assigned the views used
     * below.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the header is forced to the logged-out panel with a fixed drawable
        // avatar and zeroed counters such as "新房( 0 )", so values from an earlier session are not
        // left on screen.
        if (!User.isLogin()){
            alreadyLogin.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("drawable://2131099779", userIcon);
            newHouseCount.setText("新房( "+0+" )");
            secondHandHouseCount.setText("二手房( "+0+" )");
            lessonCount.setText("课堂( "+0+" )");
        }
        //已经登录并设置了跳转标志位时跳转到规划
        if (User.isLogin()&&persenter!=null&& Constants.gotoPlan){
            Constants.gotoPlan=false;
            persenter.toPlan();
        }
        // Page timing starts on each resume; the matching Report.endPage call is in onDestroy with
        // page id 1008.
        Report.startPage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onActivityCreated so the bus no longer delivers events to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Frees the share SDK's resources held for the host activity.
        UMShareAPI.get(getActivity()).release();

        // The end-page record reuses page 1008 and the same login tag as the page-view sent from
        // onActivityCreated.
        UsePageEntity home_enter_click_User =new UsePageEntity();
        home_enter_click_User.setPage_id("1008");
        home_enter_click_User.setDetail_id("0");
        home_enter_click_User.getAttr().setType(User.isLogin() ? "1" : "2");
        Report.endPage(getActivity(),home_enter_click_User);
    }
}

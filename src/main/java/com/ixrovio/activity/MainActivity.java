/*
 * Hosts four fragments declared in the layout and switches between them like a bottom tab bar.
 * Each switch hides all four in one transaction, shows the chosen one, resets the four GIF icons
 * to their normal drawables, and moves the highlight colour from the label held in oldTv to the
 * new label. Tab clicks arrive through onClick, which also sends a click report carrying the tab
 * number. Sticky EventBus events reach setTab and search, which jump to the second or third tab
 * without reporting. The activity receives events only between register in onCreate and unregister
 * in onDestroy.
 */
package com.ixrovio.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.eventbus.EventBusAction;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.pesenter.MainPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.Function;
import com.ixrovio.views.HnbWheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 主界面
 */

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Index 0 to 3 matches rbOne to rbFour. The fragments are looked up once in initViews from the
     * layout and are never created here.
     */
    private Fragment[] mFragments=null;
    /**
     * A new transaction is started for every switch, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction fragmentTransaction=null;
    private GifImageView giv1,giv2,giv3,giv4;
    /**
     * oldTv is the label currently highlighted. Every switch recolours it as unselected before
     * highlighting the new label, then points oldTv at that new label.
     */
    private TextView tvItem1,tvItem2,tvItem3,tvItem4,oldTv=null;
    /**
     * Because this flag is static, it outlives the instance and is shared by every instance. The
     * first back press sets it, and a background thread clears it 3 seconds later.
     */
    private static boolean exitApp;
    private HnbWheelView mWheelView;  // 省市选择滚轮视图
    private LinearLayout mWheelViewLayout; // 省市选择布局（加入滚轮视图用）
    /**
     * getParentView returns this view, while parentView is the one handed to the presenter.
     */
    private View dialogParentView;
    private MainPersenter persenter;
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a reference to this activity in the shared list held by Constants.
        Constants.arrayListActivity.add(this);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initViews();
        // Registration comes after initViews because both handlers are sticky. A pending TabAction
        // or EventBusAction can be delivered during register itself, and the handlers need
        // mFragments, the icons and oldTv to be set already.
        EventBus.getDefault().register(this);
        getPermisson();
    }

    private void initViews() {
        mFragments = new Fragment[4];
        mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_frist);
        mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_second);
        mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_three);
        mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_four);
        // All four fragments are hidden and only the first is shown, so the app opens on tab 1.
        // commitAllowingStateLoss commits even after state has been saved, at the cost that the
        // change may not survive a restore.
        fragmentTransaction = getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide
                (mFragments[2]).hide(mFragments[3]);
        fragmentTransaction.show(mFragments[0]).commitAllowingStateLoss();
        tvItem1= (TextView)findViewById(R.id.tv_item1);
        tvItem2= (TextView)findViewById(R.id.tv_item2);
        tvItem3= (TextView)findViewById(R.id.tv_item3);
        tvItem4= (TextView)findViewById(R.id.tv_item4);
        giv1= (GifImageView)findViewById(R.id.giv1);
        giv2= (GifImageView)findViewById(R.id.giv2);
        giv3= (GifImageView)findViewById(R.id.giv3);
        giv4= (GifImageView)findViewById(R.id.giv4);
        findViewById(R.id.rbOne).setOnClickListener(this);
        findViewById(R.id.rbTwo).setOnClickListener(this);
        findViewById(R.id.rbThree).setOnClickListener(this);
        findViewById(R.id.rbFour).setOnClickListener(this);
        // The starting highlight matches the fragment shown first.
        oldTv=tvItem1;
        mWheelView = (HnbWheelView) findViewById(R.id.mWheelView);
        mWheelViewLayout = (LinearLayout) findViewById(R.id.countryWheelView);
        dialogParentView = findViewById(R.id.dialog_parentView);
        parentView = findViewById(R.id.parentView);

        // The presenter gets parentView, not dialogParentView. checkUpdate runs once each time the
        // activity is created.
        persenter = new MainPersenter(this, parentView);
        persenter.checkUpdate();
    }

    @Override
    public void onClick(View v) {
        // Hiding every fragment first guarantees that exactly one is visible afterwards, whatever
        // was showing before. A view id outside the four cases leaves this transaction
        // uncommitted, so nothing changes.
        fragmentTransaction = getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide
                (mFragments[2]).hide(mFragments[3]);
        // All icons are reset here, and the matching case then gives only the selected one its
        // selected drawable.
        giv1.setBackgroundResource(R.drawable.home1);
        giv2.setBackgroundResource(R.drawable.home2);
        giv3.setBackgroundResource(R.drawable.home3);
        giv4.setBackgroundResource(R.drawable.home4);
        switch (v.getId()){
            case R.id.rbOne:
                fragmentTransaction.show(mFragments[0]).commitAllowingStateLoss();
                // The old label is recoloured before oldTv is reassigned. When the same tab is
                // clicked twice, oldTv is that same label, so it is greyed and then highlighted
                // again, ending up highlighted.
                oldTv.setTextColor(Color.rgb(51,51,51));
                tvItem1.setTextColor(Color.parseColor("#B0946D"));
                giv1.setBackgroundResource(R.drawable.home_page1);
                // Every tab sends click id "194" on page "1000". Only the tab value, "1" to "4",
                // differs.
                ReportEntity entity=new ReportEntity();
                entity.getAttr().getK1().setTab("1");
                entity.setClick_id("194");
                entity.setPage_id("1000");
                Report.reportClick(this,entity);
                oldTv=tvItem1;
                break;
            case R.id.rbTwo:
                fragmentTransaction.show(mFragments[1]).commitAllowingStateLoss();
                oldTv.setTextColor(Color.rgb(51,51,51));
                tvItem2.setTextColor(Color.parseColor("#B0946D"));
                giv2.setBackgroundResource(R.drawable.home_page2);
                oldTv=tvItem2;
                entity=new ReportEntity();
                entity.getAttr().getK1().setTab("2");
                entity.setClick_id("194");
                entity.setPage_id("1000");
                Report.reportClick(this,entity);
                break;
            case R.id.rbThree:
                fragmentTransaction.show(mFragments[2]).commitAllowingStateLoss();
                oldTv.setTextColor(Color.rgb(51,51,51));
                tvItem3.setTextColor(Color.parseColor("#B0946D"));
                giv3.setBackgroundResource(R.drawable.home_page3);
                oldTv=tvItem3;
                entity=new ReportEntity();
                entity.getAttr().getK1().setTab("3");
                entity.setClick_id("194");
                entity.setPage_id("1000");
                Report.reportClick(this,entity);
                break;
            case R.id.rbFour:
                fragmentTransaction.show(mFragments[3]).commitAllowingStateLoss();
                oldTv.setTextColor(Color.rgb(51,51,51));
                tvItem4.setTextColor(Color.parseColor("#B0946D"));
                giv4.setBackgroundResource(R.drawable.home_page4);
                oldTv=tvItem4;
                entity=new ReportEntity();
                entity.getAttr().getK1().setTab("4");
                entity.setClick_id("194");
                entity.setPage_id("1000");
                Report.reportClick(this,entity);
                break;
        }
    }
    /**
     * With sticky set, this handler also receives the last TabAction posted before registration.
     * Tab 1 shows mFragments[1] through toHouseList, tab 2 shows mFragments[2] through
     * toFoundList, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public  void setTab(TabAction tabAction){
        if (tabAction.getTab()==1){
            toHouseList();
        }else if (tabAction.getTab()==2){
            toFoundList();
        }
    }
    /**
     * Follows the rbTwo steps but sends no report. giv2 is not reset first, but it receives the
     * selected drawable further down.
     */
    public  void toHouseList(){
            giv1.setBackgroundResource(R.drawable.home1);

            giv3.setBackgroundResource(R.drawable.home3);
            giv4.setBackgroundResource(R.drawable.home4);
            fragmentTransaction = getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide
                    (mFragments[2]).hide(mFragments[3]);
            fragmentTransaction.show(mFragments[1]).commitAllowingStateLoss();
            oldTv.setTextColor(Color.rgb(51,51,51));
            tvItem2.setTextColor(Color.parseColor("#B0946D"));
            giv2.setBackgroundResource(R.drawable.home_page2);
            oldTv=tvItem2;
    }

    /**
     * Follows the rbThree steps but sends no report. giv3 is set to its selected drawable after
     * the transaction is committed.
     */
    public  void toFoundList(){
        giv1.setBackgroundResource(R.drawable.home1);
        giv2.setBackgroundResource(R.drawable.home2);
        giv4.setBackgroundResource(R.drawable.home4);
        fragmentTransaction = getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide
                (mFragments[2]).hide(mFragments[3]);
        fragmentTransaction.show(mFragments[2]).commitAllowingStateLoss();
        oldTv.setTextColor(Color.rgb(51,51,51));
        tvItem3.setTextColor(Color.parseColor("#B0946D"));
        giv3.setBackgroundResource(R.drawable.home_page3);
        oldTv=tvItem3;
    }




    @Override
    protected void onResume() {
        super.onResume();
        // startPage runs on every resume. The matching endPage, with page "1000" and detail "0",
        // runs only in onDestroy.
        Report.startPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops sticky events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        UsePageEntity entity =new UsePageEntity();
        entity.setPage_id("1000");
        entity.setDetail_id("0");
        Report.endPage(this,entity);
    }
    /**
     * Every EventBusAction switches to the second tab, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public  void search(EventBusAction action){
        MainActivity.this.toHouseList();
    }
    @Override
    public void onBackPressed() {
        // A second press while exitApp is still true ends the process. Otherwise the flag is set
        // and a hint toast is shown.
        if(exitApp){
            System.exit(0);
        }else{
            exitApp = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // A background thread waits 3000 ms and then clears the flag, so the two presses must
            // fall within that window. If the sleep is interrupted, the flag is cleared early.
            new Thread(){
                @Override
                public void run() {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    exitApp = false;
                    super.run();
                }
            }.start();
        }
    }

    /**
     * 权限
     */
    private void getPermisson() {
        // Runtime permission requests only exist from API 23 (M) onward. On older versions nothing
        // is requested here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions not yet granted are collected. For example, if only CALL_PHONE is
            // missing, the request holds that single entry.
            List<String> permissions = new ArrayList<>();
            if(!Function.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //定位精确位置
            if(!Function.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            //拨打电话
            if(!Function.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
            if(!Function.hasPermission(this, Manifest.permission.READ_LOGS)) {
                permissions.add(Manifest.permission.READ_LOGS);
            }
            if(!Function.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if(!Function.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(!Function.hasPermission(this, Manifest.permission.SET_DEBUG_APP)) {
                permissions.add(Manifest.permission.SET_DEBUG_APP);
            }
            if(!Function.hasPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
            if(!Function.hasPermission(this, Manifest.permission.GET_ACCOUNTS)) {
                permissions.add(Manifest.permission.GET_ACCOUNTS);
            }
            if(!Function.hasPermission(this, Manifest.permission.WRITE_APN_SETTINGS)) {
                permissions.add(Manifest.permission.WRITE_APN_SETTINGS);
            }
            // The list is copied into an array because requestPermissions takes a String array.
            String [] permissionArray = new String[permissions.size()];
            for(int i = 0; i < permissions.size(); i ++) {
                permissionArray[i] = permissions.get(i);
            }

            // No dialog appears when everything is already granted. 123 is the request code that
            // the permission result callback receives.
            if(permissionArray.length > 0) {
                ActivityCompat.requestPermissions(this, permissionArray, 123);
            }

        }
    }

    /**
     * Lets other code reach the province/city wheel view that lives in this activity's layout.
     */
    public HnbWheelView getWheelView() {
        return mWheelView;
    }

    public LinearLayout getWheelViewLayout() {
        return mWheelViewLayout;
    }

    public View getParentView(){
        return dialogParentView;
    }
}

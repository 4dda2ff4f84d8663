/*
 * Builds the settings screen and handles its actions. initViews looks up the rows and the exit
 * button, and shows the exit button only while User.isLogin() is true. viewsEvent fills in titles,
 * the cache size and the version text, wires clicks, creates the presenter and reports a page
 * view. It uses fields that initViews sets, so initViews must run first. One onClick routes taps
 * by view id. onResume and onDestroy open and close the page visit with Report, using the same
 * page id 1036 as the view and click reports.
 */
package com.ixrovio.activity.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.MainPersenter;
import com.ixrovio.pesenter.SettingPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.FileSizeUtil;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.ItemView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows are ItemView widgets that viewsEvent configures through setTitle, setInfo, disLine and
     * disNextDrawable.
     */
    private ItemView pushSetting, cleanCache, aboutUs, userCodition, evaluation;
    private ImageView back_img;
    private TextView exitBtn;
    /**
     * Created in viewsEvent, and the exit button's click calls loginOut on it, so it must exist
     * before that button can be tapped.
     */
    private SettingPersenter persenter;

    @Override
    public void initViews() {
        pushSetting = (ItemView) findViewById(R.id.push_setting);
        cleanCache = (ItemView) findViewById(R.id.clean_cache);
        aboutUs = (ItemView) findViewById(R.id.about_us);
        userCodition = (ItemView) findViewById(R.id.user_codition);
        evaluation = (ItemView) findViewById(R.id.evaluation);
        back_img = (ImageView) findViewById(R.id.back);
        exitBtn = (TextView) findViewById(R.id.exit_btn);
        // The login state is read only here, once, when the views are looked up.
        if (!User.isLogin()) {
            exitBtn.setVisibility(View.GONE);
        } else {
            exitBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewsEvent() {
        persenter = new SettingPersenter(this);
        pushSetting.setTitle("推送设置");
        pushSetting.disLine();


        // The push row gets a title but is hidden and given no click listener, so it never reaches
        // onClick.
        pushSetting.setVisibility(View.GONE);


        cleanCache.setTitle("清理内存");
        cleanCache.disLine();
        // Shows the current size of the image cache directory, formatted by FileSizeUtil, so the
        // user sees what a clean would free.
        cleanCache.setInfo(FileSizeUtil.getAutoFileOrFilesSize(Function.getImageCache().getPath()));
        cleanCache.setInfoColor(Color.parseColor("#333333"));
        cleanCache.setOnClickListener(this);
        aboutUs.setTitle("关于我们");
        aboutUs.disLine();
        aboutUs.setInfo("当前版本" + VersionUtils.getVersionName(this));
        // The about row shows the version only: its arrow is removed and it has no click listener.
        aboutUs.disNextDrawable();
        userCodition.setTitle("用户协议");
        userCodition.disLine();
        evaluation.setTitle("评价得居");
        evaluation.disLine();
        evaluation.setOnClickListener(this);
        back_img.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        // Page view report for page 1036, with detail id "0".
        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1036");
        entity.setDetail_id("0");
        Report.reportPv(this, entity);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exit_btn:
                persenter.loginOut();
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("215");
                entity.setPage_id("1036");
                Report.reportClick(this, entity);
                break;
            case R.id.clean_cache:
                // Deletes the cache contents, then measures the directory again so the row shows
                // what remains.
                Function.deleteFilesByDirectory(Function.getImageCache());
                cleanCache.setInfo(FileSizeUtil.getAutoFileOrFilesSize(Function.getImageCache().getPath()));
                Toast.makeText(this, "清理成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.evaluation:
                // A MainPersenter is built with a null second argument just to open the app market
                // page.
                new MainPersenter(this, null).oepnMarket();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Report.startPage(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the page visit that onResume opened with Report.startPage, using the same page
        // id.
        super.onDestroy();
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1036");
        entity.setDetail_id("0");
        Report.endPage(this, entity);
    }
}

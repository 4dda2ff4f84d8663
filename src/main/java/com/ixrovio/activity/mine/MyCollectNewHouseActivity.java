/*
 * Shows the user's collected new houses in a list with pull-to-refresh and load-more turned off.
 * MyCollectPersenter is built with 0 and loads with 1 into the list, empty view and count label. A
 * page view is reported when the views are built and a page end when the activity is destroyed,
 * both with page id 1010, detail 0 and type 1, and onResume marks the page start in between.
 * Unlike the class-lesson screen it subscribes to no refresh event, so the list loads once per
 * creation.
 */
package com.ixrovio.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.MyCollectPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.views.HnbXRfreshfootView;

/**
 * 我收藏的新房页面
 */
public class MyCollectNewHouseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private XRefreshView xRview = null;
    private RecyclerView recyclerView = null;
    private View emptyView = null;
    private TextView hintMsg = null;
    private MyCollectPersenter persenter;
    private TextView count = null;

    @Override
    public int initLayout() {
        return R.layout.activity_collect_newhouse;
    }

    @Override
    public void initViews() {
        back = (ImageView) findViewById(R.id.back);

        xRview = (XRefreshView) findViewById(R.id.xrv);
        xRview.setPullLoadEnable(false);
        xRview.setPullRefreshEnable(false);
        xRview.setCustomFooterView(new HnbXRfreshfootView(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        hintMsg = (TextView) findViewById(R.id.hint_msg);
        hintMsg.setText("您还没有收藏过新房哦");
        count = (TextView) findViewById(R.id.count);

        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1010");
        entity.setDetail_id("0");
        entity.getAttr().setType("1");
        Report.reportPv(this, entity);
    }

    @Override
    public void viewsEvent() {
        back.setOnClickListener(this);
        // The presenter has to be created before initRecyclerView and getData, which both run on
        // it.
        persenter = new MyCollectPersenter(this, 0);
        persenter.initRecyclerView(recyclerView);
        // The XRefreshView is passed through xRview because no second field is bound to R.id.xrv
        // here.
        persenter.getData(1, emptyView, xRview, count);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Report.startPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1010");
        entity.setDetail_id("0");
        // Type 1 must match the value used in initViews so that both reports describe the same
        // page.
        entity.getAttr().setType("1");

        Report.endPage(this, entity);
    }
}

/*
 * Shows the user's collected second-hand houses in a list with pull-to-refresh and load-more
 * turned off. MyCollectPersenter is built with 1 and loads with 3 into the list, empty view and
 * count label. A page view is reported when the views are built and a page end when the activity
 * is destroyed, both with page id 1010, detail 0 and type 2, and onResume marks the page start in
 * between. The list loads once per creation, since no refresh event is subscribed.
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
 * 二手房
 */
public class MyCollectSecondHandActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private XRefreshView xRview = null;
    private RecyclerView recyclerView = null;
    private XRefreshView xRefreshView = null;
    private View emptyView = null;
    private TextView hintMsg = null;
    private TextView count = null;
    private MyCollectPersenter persenter;

    @Override
    public int initLayout() {
        return R.layout.activity_collect_handsecond_house;
    }

    @Override
    public void initViews() {
        back = (ImageView) findViewById(R.id.back);
        xRview = (XRefreshView) findViewById(R.id.xrv);
        xRview.setPullLoadEnable(false);
        xRview.setPullRefreshEnable(false);
        xRview.setCustomFooterView(new HnbXRfreshfootView(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Both this field and xRview point at R.id.xrv, so they are the same view; the presenter
        // receives this one.
        xRefreshView = (XRefreshView) findViewById(R.id.xrv);
        emptyView = findViewById(R.id.emptyView);
        hintMsg = (TextView) findViewById(R.id.hint_msg);
        hintMsg.setText("您还没有收藏过二手房哦");
        count = (TextView) findViewById(R.id.count);

        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1010");
        entity.setDetail_id("0");
        entity.getAttr().setType("2");
        Report.reportPv(this, entity);
    }

    @Override
    public void viewsEvent() {
        back.setOnClickListener(this);
        // The presenter has to be created before initRecyclerView and getData, which both run on
        // it.
        persenter = new MyCollectPersenter(this, 1);
        persenter.initRecyclerView(recyclerView);
        persenter.getData(3, emptyView, xRefreshView, count);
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
        // Type 2 must match the value used in initViews so that both reports describe the same
        // page.
        entity.getAttr().setType("2");

        Report.endPage(this, entity);
    }
}

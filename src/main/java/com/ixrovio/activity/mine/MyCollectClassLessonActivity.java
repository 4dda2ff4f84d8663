/*
 * Shows the user's collected class lessons in a list with pull-to-refresh and load-more turned
 * off. A page view is reported when the views are built and a page end when the activity is
 * destroyed, both with page id 1010, detail 0 and type 3, and onResume marks the page start in
 * between. The list, empty view and count label are handed to MyCollectLessonPersenter, which
 * loads them in viewsEvent. From initViews until onDestroy the activity is subscribed to sticky
 * RefreshCollection events on the main thread, and each event makes the presenter reload the same
 * views.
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
import com.ixrovio.eventbus.RefreshCollection;
import com.ixrovio.pesenter.MyCollectLessonPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.views.HnbXRfreshfootView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我收藏的课堂 课程
 */
public class MyCollectClassLessonActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private XRefreshView xRview = null;
    private RecyclerView recyclerView = null;
    private XRefreshView xRefreshView = null;
    private View emptyView = null;
    private TextView hintMsg = null;
    private TextView count = null;
    private MyCollectLessonPersenter persenter;

    @Override
    public int initLayout() {
        return R.layout.activity_collect_classlesson;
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
        hintMsg.setText("您还没有收藏过课堂哦");
        count = (TextView) findViewById(R.id.count);

        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1010");
        entity.setDetail_id("0");
        entity.getAttr().setType("3");
        Report.reportPv(this, entity);
        // Registering delivers any sticky RefreshCollection at once, so the handler below can run
        // before viewsEvent has created the presenter.
        EventBus.getDefault().register(this);

    }

    @Override
    public void viewsEvent() {
        back.setOnClickListener(this);
        persenter = new MyCollectLessonPersenter(this, 2);
        persenter.initRecyclerView(recyclerView);
        // The presenter decides between the list and emptyView and fills the count label itself.
        persenter.getData(4, emptyView, xRefreshView, count);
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
        // Pairs with the register call in initViews, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1010");
        entity.setDetail_id("0");
        // These values must match the ones in initViews so that the view report and the end report
        // describe the same page.
        entity.getAttr().setType("3");

        Report.endPage(this, entity);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshCollection(RefreshCollection event) {
        // Skips events that arrive while the presenter is still null.
        if (persenter != null)
            persenter.refreshCollect(4, emptyView, xRefreshView, count);
    }
}

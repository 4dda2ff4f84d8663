/*
 * Loads a paged news list into a RecyclerView and keeps it in step with pull-to-refresh and
 * automatic load-more. The shared page counter drives each request: refresh resets it to 1,
 * load-more raises it before calling getData, and a failed request lowers it again. Page 1
 * replaces both the adapter's data and informationList, and later pages append to both. Clicking
 * an item opens its URL in a web activity and reports a page view.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.InformationListAdapter;
import com.ixrovio.entity.InformationEntity;
import com.ixrovio.entity.InformationWrapper;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InformationPersenter {

    private Activity mActivity;
    private XRefreshView xRView;
    private RecyclerView recyclerView;
    private InformationListAdapter mAdapter;

    /**
     * Mirrors the adapter's items so a click position can be looked up. It is null until the first
     * page loads, so clicks before then are ignored.
     */
    private ArrayList<InformationEntity> informationList = null;
    /**
     * 1-based page number; size is the number of items per page sent with each request.
     */
    private int page = 1;
    private int size = 10;

    public InformationPersenter(Activity mActivity, RecyclerView recyclerView, XRefreshView xRView) {
        this.mActivity = mActivity;
        this.recyclerView = recyclerView;
        this.xRView = xRView;
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new InformationListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);

        xRView.setPullRefreshEnable(true);
        xRView.setAutoLoadMore(true);
        // Both callbacks set page before fetching, so getData requests the page that the gesture
        // asked for.
        xRView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                page += 1;
                getData();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page = 1;
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (informationList == null) return;

                ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", informationList.get(position).getUrl(), "SHOW_SHARE", "DIS_TITLE");

                // After the page opens, a view is reported with this item's id and the share flag
                // set to "0".
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.setPage_id("1029");
                reportEntity.setDetail_id(informationList.get(position).getId());
                reportEntity.getAttr().getK1().setIs_share("0");
                Report.reportPv(mActivity, reportEntity);
            }
        });
    }

    public void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("page", page);
        map.put("size", size);

        NovateInstance.getInstance(mActivity).rxGet("app/Content/news.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    InformationWrapper wrapper = new Gson().fromJson(response, InformationWrapper.class);
                    if (wrapper.getState() == 0) {
                        setRecycerList(wrapper);
                    } else {
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                    // Refresh and load-more are stopped on success, on an error state and on a
                    // parse failure alike. onError and onCancel also stop them.
                    stopRefreshAndLoadMore();
                } catch (Exception e) {
                    stopRefreshAndLoadMore();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
                // A failed load-more asks for the same page again next time.
                if (page > 1) page -= 1;
                stopRefreshAndLoadMore();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
                stopRefreshAndLoadMore();
            }
        });

    }

    private void stopRefreshAndLoadMore() {
        xRView.stopLoadMore();
        xRView.stopRefresh();
    }

    private void setRecycerList(InformationWrapper wrapper) {
        if (page == 1) {
            // A copy: the adapter keeps the given list as its own, so sharing it would append
            // every later page twice.
            informationList = new ArrayList<>(wrapper.getData().getList());
            mAdapter.setNewData(wrapper.getData().getList());
        } else {
            // Later pages append the same list to both the local copy and the adapter, which keeps
            // click positions aligned with the list.
            informationList.addAll(wrapper.getData().getList());
            mAdapter.addData(wrapper.getData().getList());
        }
    }


}

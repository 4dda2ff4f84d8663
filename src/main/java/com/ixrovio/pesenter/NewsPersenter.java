/*
 * Pages through a news list from "app/Content/headline.html", ten items per request, in a
 * pull-to-refresh view. initRecyclerView stores the activity and the refresh view, hooks the
 * refresh and load-more gestures, and creates the adapter. Each gesture sets page and then calls
 * getData. The response replaces the list when page is 1 and appends to it otherwise, then ends
 * whichever gesture is running.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.ixrovio.adapter.NewsAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.NewsWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 行业资讯展示
 */
public class NewsPersenter implements BasePersenter{

    private Activity mActivity = null;
    private XRefreshView xRview = null;
    /**
     * mActivity is set only by initRecyclerView, so that call must come before a back click
     * reaches finish.
     */
    public void click(View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a view with the id back finishes the activity; a view with any other id
                // does nothing on click.
                if(view.getId() == R.id.back){
                    mActivity.finish();
                }
            }
        });
    }
    public void initRecyclerView(Activity activity, RecyclerView recyclerView, XRefreshView rView) {
        this.mActivity = activity;
        xRview = rView;
        // The gesture listeners are wired before the adapter exists. This works because they reach
        // the adapter only through getData's response.
        setRecyclerView(recyclerView, rView);
        adapter = new NewsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    NewsAdapter adapter;
    /**
     * 1-based. Refresh sets it to 1, and load-more increases it before each request.
     */
    private int page = 1;
    private int size = 10;
    public void getData(){
        Map<String,Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("page", page);
        map.put("size", size);
        com.ixrovio.https.NovateInstance.getInstance(mActivity).rxGet("app/Content/headline.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try{
                    NewsWrapper wrapper = new Gson().fromJson(response, NewsWrapper.class);
                    if(wrapper.getState()==0){
                        // Page 1 means a refresh, so the new items replace the list. Later pages
                        // are appended: page 3 after pages 1 and 2 gives 30 items when each page
                        // returns 10.
                        if(page==1){
                            adapter.setNewData(wrapper.getData());
                            xRview.stopRefresh();
                        }else{
                            adapter.addData(wrapper.getData());
                            xRview.stopLoadMore();
                        }

                    }else{
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                Log.e("LOG", throwable.getMessage());
                // A failed load-more asks for the same page again next time.
                if (page > 1) page--;
                xRview.stopRefresh();
                xRview.stopLoadMore();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                // Unlike onError, a cancel leaves page as it was.
                Log.e("LOG", throwable.getMessage());
                xRview.stopRefresh();
                xRview.stopLoadMore();
            }
        });
    }

    private void setRecyclerView(RecyclerView recyclerView, XRefreshView rView){
        rView.setPullLoadEnable(true);
        rView.setPullRefreshEnable(true);
        rView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Increments before the request so getData sends the next page. For example, after
                // page 1 is shown, load-more asks for page 2.
                page++;
                getData();
            }
        });
    }
}

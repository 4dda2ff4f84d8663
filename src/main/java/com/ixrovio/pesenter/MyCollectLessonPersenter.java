/*
 * Shows the user's favourited lessons in a list. initRecyclerView has to run before a successful
 * getData, because setRView hands the list to the adapter that it creates. getData asks for the
 * first page of 20 favourites of the given type; a zero-state reply is stored in the wrapper
 * field, updates the stored lesson count and the summary text, then toggles the empty view and
 * refreshes the adapter. Item taps open the lesson detail with the id found at the tapped position
 * in that same stored reply.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.found.ClassRoomDetailActivity;
import com.ixrovio.adapter.CollectClassLessonAdapter;
import com.ixrovio.entity.CollectHouseWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class MyCollectLessonPersenter implements BasePersenter {
    private Activity mActivity = null;
    private CollectClassLessonAdapter adapter = null;
    /**
     * Only decides the adapter mode, via type==0; getData takes its own type argument for the
     * request.
     */
    private int type = 0;
    public MyCollectLessonPersenter(Activity activity,int type) {
        mActivity = activity;
        this.type = type;
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        adapter = new CollectClassLessonAdapter(type==0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes into the latest successful response, whose list setRView
                // hands the adapter.
                ActivitySkip.skipFragmentActivity(mActivity, ClassRoomDetailActivity.class,"CLASS_ID",wrapper.getData().getList().get(position).getId());
            }
        });
    }
    /**
     * Passes its arguments straight to getData.
     */
    public void refreshCollect(int type,View noCollect,XRefreshView xRefreshView,TextView count) {
        getData(type,noCollect,xRefreshView,count);
    }
    /**
     * Holds the latest successful response, whose list the adapter shows.
     */
    CollectHouseWrapper wrapper;
    /**
     * Always requests page 1 with size 20. Load-more is stopped on every outcome, but stopRefresh
     * runs only on a zero-state reply, inside setRView.
     */
    public void getData(int type, final View noCollect, final XRefreshView xRefreshView,final TextView count) {
        Map<String, Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("type", type);
        map.put("page", 1);
        map.put("size", 20);
        NovateInstance.getInstance(mActivity)
                .rxGet("app/User/favoriteList.html", map,new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        xRefreshView.stopLoadMore();
                        try {
                            CollectHouseWrapper result = new Gson().fromJson(response, CollectHouseWrapper.class);
                            if (result.getState() == 0) {
                                // The field is replaced only here, after state 0, so a failed
                                // reply leaves the earlier list in place for item taps.
                                wrapper = result;
                                setCollectCount(count);
                                setRView(wrapper,noCollect,xRefreshView);
                            } else {
                                ErrorCode.errorProcessing(result.getState(),result.getMsg());
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                        xRefreshView.stopLoadMore();
                        Log.e("LOG",throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                        xRefreshView.stopLoadMore();
                        Log.e("LOG",throwable.getMessage());
                    }
                });
    }
    private void setRView(CollectHouseWrapper wrapper, View noCollect, XRefreshView xRefreshView) {
        // A total of 0 or below shows the empty view; the list is handed to the adapter in both
        // cases.
        if (wrapper.getData().getTotal() <= 0) {
            noCollect.setVisibility(View.VISIBLE);
        } else {
            noCollect.setVisibility(View.GONE);
        }
        adapter.setNewData(wrapper.getData().getList());
        xRefreshView.stopRefresh();
    }
    private void setCollectCount(TextView count) {
        // The stored count is the overall total, while the text shows the two per-kind totals; for
        // example, total_lesson_2 = 2 and total_lesson_1 = 5 gives 您已收藏2套系列课，5节live.
        User.putLesson_collect_num(wrapper.getData().getTotal());
        if (wrapper.getData().getTotal()>0){
            count.setText("您已收藏"+wrapper.getData().getTotal_lesson_2()+"套系列课，"+wrapper.getData().getTotal_lesson_1()+"节live");
        }else {
            // Nothing in this class makes the view visible again, so after a zero total it stays
            // hidden on later refreshes.
            count.setVisibility(View.GONE);
        }
    }
}

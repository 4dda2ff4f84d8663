/*
 * Loads the first page of the user's favourite houses from "app/User/favoriteList.html" and shows
 * them in a list, with a total-count label and an empty view. initRecyclerView must run first,
 * because the response handler fills the adapter it creates. getData keeps the last successful
 * response in wrapper, which both the count label and the item click handler read. refreshCollect
 * only forwards to getData.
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
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.CollectNewHouseAdapter;
import com.ixrovio.entity.CollectHouseWrapper;
import com.ixrovio.entity.HouseList;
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

public class MyCollectPersenter implements BasePersenter{

    private Activity mActivity = null;
    private CollectNewHouseAdapter adapter = null;
    /**
     * Set once by the constructor. In setCollectCount, 0 picks the new-house label and 1 picks the
     * second-hand label.
     */
    private int type = 0;
    public MyCollectPersenter(Activity mActivity, int type){
        this.mActivity = mActivity;
        this.type = type;
    }

    public void initRecyclerView(RecyclerView recyclerView){
        // The adapter receives true only when type is 0.
        adapter = new CollectNewHouseAdapter(type==0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads the link from the last successful response, whose list the adapter shows.
                // Only getData sets wrapper.
                ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", wrapper.getData().getList().get(position).getLink());
            }
        });
    }

    public void refreshCollect(int type, View empty, XRefreshView rView, TextView collect_count){
        getData(type, empty, rView, collect_count);
    }

    CollectHouseWrapper wrapper;
    /**
     * The type argument goes into the request, while setCollectCount chooses its label from the
     * field set in the constructor, so the two are not tied together.
     */
    public void getData(int type, final View empty, final XRefreshView rView, final TextView collect_count){
        Map<String,Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("type", type);//收藏类型(0:新房、1:二手房)
        // Always requests page 1 with up to 20 items; this method never fetches a later page.
        map.put("page", 1);
        map.put("size", 20);
        com.ixrovio.https.NovateInstance.getInstance(mActivity).rxGet("app/User/favoriteList.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response){
                // Load-more is stopped on every outcome, but refresh is stopped only on success,
                // inside setRView.
                rView.stopLoadMore();
                try{
                    CollectHouseWrapper result = new Gson().fromJson(response, CollectHouseWrapper.class);
                    // A state of 0 marks success. Any other state goes to ErrorCode with the
                    // server message, and wrapper keeps the previous result.
                    if(result.getState()==0){
                        wrapper = result;
                        setCollectCount(collect_count);
                        setRView(wrapper, empty, rView);
                    }else{
                        ErrorCode.errorProcessing(result.getState(), result.getMsg());
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable throwable){
                rView.stopLoadMore();
                Log.e("LOG", throwable.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable throwable){
                rView.stopLoadMore();
                Log.e("LOG", throwable.getMessage());
            }
        });
    }

    private void setRView(CollectHouseWrapper wrapper, View empty, XRefreshView rView){
        // Whether the empty view shows depends on the reported total, not on the size of the
        // returned list; a total of 0 or below shows it.
        if(wrapper.getData().getTotal()<=0){
            empty.setVisibility(View.VISIBLE);
        }else{
            empty.setVisibility(View.GONE);
        }
        // Replaces the adapter's whole data set, so repeated calls never append.
        adapter.setNewData(wrapper.getData().getList());
        rView.stopRefresh();
    }

    /**
     * A type other than 0 or 1 leaves both the stored count and the label untouched.
     */
    private void setCollectCount(TextView tv){
        if(type==0){
            // Stores the total in User for the current type before touching the label. Example:
            // total 3 with type 0 stores 3 and sets the text "您收藏的新房共3套".
            User.putHouse_collect_num(wrapper.getData().getTotal());
            if(wrapper.getData().getTotal()>0){
                tv.setText("您收藏的新房共"+wrapper.getData().getTotal()+"套");
            }else {
                // A total of 0 hides the label instead of showing a zero count.
                tv.setVisibility(View.GONE);
            }
        }else if(type==1){
            User.putOld_house_collect_num(wrapper.getData().getTotal());
            if(wrapper.getData().getTotal()>0){
                tv.setText("您收藏的二手房共"+wrapper.getData().getTotal()+"套");
            }else {
                tv.setVisibility(View.GONE);
            }
        }

    }
}

/*
 * Shows a fixed list of four gift entries in a vertical RecyclerView. buildGifts creates the
 * entries, each with a title, description, usage note, link and image URL. A tap on a row's child
 * view looks up the entry at that position and passes its link unchanged to
 * ActivitySkip.handleJumpUrl. The back button closes the screen.
 */
package com.ixrovio.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.adapter.HouseGiftAdapter;
import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseGiftEntity;
import com.ixrovio.skip.ActivitySkip;

import java.util.ArrayList;

public class HouseGiftActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private HouseGiftAdapter adapter;

    private ArrayList<HouseGiftEntity> gifts;

    /**
     * Static and public, so the same list can be built without this activity. Links are either web
     * URLs or a "wxxcx:" prefixed string, and this code does not tell them apart.
     */
    public static ArrayList<HouseGiftEntity> buildGifts() {
        ArrayList<HouseGiftEntity> list = new ArrayList<HouseGiftEntity>();
        list.add(new HouseGiftEntity("免费1V1专家咨询券", "提供海外房产咨询服务与整体性解决方案",
                "使用时间：2019年12月10日起", "https://m.house-app.example/app_package/onetoone",
                "https://img.estate-cdn.example/app/app/images/ic_house_gift_0.png"));
        list.add(new HouseGiftEntity("免费专车服务券", "来司洽谈免费接送，海外各国看房全程专车陪同",
                "使用时间：2019年12月10日起", "https://m.house-app.example/app_package/carservice",
                "https://img.estate-cdn.example/app/app/images/ic_house_gift_1.png"));
        list.add(new HouseGiftEntity("房产交流群通行证", "实时获取房产资讯，与业内大佬交流投资新思路",
                "使用时间：2019年12月10日起",
                "wxxcx:pages/InviteLanding/InviteLanding?cid=200311.3.75.76.3.347",
                "https://img.estate-cdn.example/app/app/images/ic_house_gift_2.png"));
        list.add(new HouseGiftEntity("千聊直播课堂邀请函", "权威专家在线解读海房产市场，实时互动答疑",
                "使用时间：2019年12月10日起", "https://m.house-app.example/app_package/live",
                "https://img.estate-cdn.example/app/app/images/ic_house_gift_3.png"));
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_gift;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.rvGiftList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list is kept in a field because the click handler indexes it with the adapter
        // position, which matches since the adapter was given this same list.
        gifts = buildGifts();
        adapter = new HouseGiftAdapter(gifts);
        // Fires only for child views the adapter registers for clicks, not for taps on the row
        // itself.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("onItemChildClick", "" + position);
                HouseGiftEntity entity = gifts.get(position);
                String url = entity.getLink();
                ActivitySkip.handleJumpUrl(context, url);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back simply finishes; there is no other state to save.
                finish();
                break;
        }
    }
}

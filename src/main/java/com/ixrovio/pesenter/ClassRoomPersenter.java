/*
 * Fills a lesson-list screen. The constructor connects a RecyclerView to a ClassRoomListAdapter
 * and gives the adapter an inflated header. getData fetches the lesson list, gives list_1 to the
 * rows and list_2 to the pager inside that header. Tapping a row opens the lesson detail screen,
 * and tapping a pager item opens the series detail screen; both pass the entity id under CLASS_ID.
 * The header lookup in the response handler depends on the constructor having already run
 * initRecycler.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.found.AboutLessonDetailActivity;
import com.ixrovio.activity.found.ClassRoomDetailActivity;
import com.ixrovio.adapter.ClassRoomListAdapter;
import com.ixrovio.callback.ViewClassRoomClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ClassRoomEntity;
import com.ixrovio.entity.ClassRoomWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.HnbClassRoomPager;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class ClassRoomPersenter {
    private Activity mActivity;
    private RecyclerView recyclerView;
    private ClassRoomListAdapter mAdapter;
    /**
     * Inflated once by setHeader; getData later finds the pager inside it.
     */
    View header;
    /**
     * The most recent parsed response; row clicks read their ids from its list_1.
     */
    ClassRoomWrapper wrapper;

    public ClassRoomPersenter(Activity context, RecyclerView recyclerView) {
        this.mActivity = context;
        this.recyclerView = recyclerView;
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new ClassRoomListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        // The header is attached before any data arrives, so it appears above the rows as soon as
        // they are set.
        setHeader(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the id from list_1 of the current wrapper at the clicked position, so a
                // row tap before the first successful response finds no wrapper.
                ActivitySkip.skipActivity(mActivity, AboutLessonDetailActivity.class,"CLASS_ID", wrapper.getData().getList_1().get(position).getId());
            }
        });
    }

    public void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        NovateInstance.getInstance(mActivity).rxGet("app/Lesson/list.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    Gson mGson = new Gson();
                    wrapper = mGson.fromJson(response, ClassRoomWrapper.class);
                    if (wrapper.getState() == 0) {
                        // setNewData replaces all rows. The pager is then given list_2 with a
                        // click callback that opens the series detail screen.
                        mAdapter.setNewData(wrapper.getData().getList_1());
                        HnbClassRoomPager mHoPager = (HnbClassRoomPager) header.findViewById(R.id.hnbViewPager);
                        mHoPager.setViewPagerSource(wrapper.getData().getList_2(), new ViewClassRoomClickCallBack() {
                            @Override
                            public void click(ClassRoomEntity classRoomEntity, ImageView imageView) {
                                ActivitySkip.skipFragmentActivity(mActivity,ClassRoomDetailActivity.class,"CLASS_ID",classRoomEntity.getId());
                            }
                        });
                    } else {
                        // A non-zero state leaves the rows and the pager as they were and passes
                        // the state and message to ErrorCode.
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }
        });
    }

    /*** 头部滚动 ***/
    private void setHeader(RecyclerView view) {
        // The RecyclerView is passed as parent but not attached to, so the header gets layout
        // params and the adapter can add it itself through setHeaderView.
        header = LayoutInflater.from(mActivity).inflate(R.layout.view_found_header, view, false);
        mAdapter.setHeaderView(header);
    }
}

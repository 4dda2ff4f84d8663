/*
 * Shows a list of navigation entries as a five-column grid of icon-and-title cells, and hides
 * itself when the list is null or empty. setData is the entry point: the first non-empty call
 * builds the adapter, the grid layout and the click listener, and later calls swap the data into
 * that same adapter. Tapping a cell reports a stat event with the position and title, then opens
 * the entry's link through ActivitySkip, which needs the view's context to be an Activity.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HomeNavEntity;
import com.ixrovio.https.ImageLoaderUtils;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.stat.Stat;
import com.ixrovio.stat.StatEvent;
import com.ixrovio.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNavView extends RecyclerView {

    HomeNavAdapter mAdapter;
    ArrayList<HomeNavEntity> mList;
    Context mContext;

    /**
     * Icon side length in pixels, 27dp converted at construction. convert reads it on each bind,
     * so setImageWidth only affects cells bound after the call.
     */
    int imageWidth = DensityUtil.dip2px(27);

    public HomeNavView(Context context) {
        this(context, null);
    }

    public HomeNavView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<HomeNavEntity> inputList) {
        // The list reference is stored as given, and the click listener indexes into whatever
        // mList holds at click time.
        mList = inputList;
        if (mList == null || mList.size() == 0) {
            // An empty list only hides the view; an existing adapter keeps its old data until the
            // next non-empty call.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (mAdapter == null) {
            mAdapter = new HomeNavAdapter(mList);
            setLayoutManager(new GridLayoutManager(mContext, 5));
            setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StatEvent event = new StatEvent(mContext);
                    event.setPageId("hf_main_000_000");
                    event.putParam("index", position).putParam("text", mList.get(position).getF_title());
                    Stat.reportEvent(event);

                    ActivitySkip.handleJumpUrl((Activity) mContext, mList.get(position).getF_link());
                }
            });
        } else {
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    class HomeNavAdapter extends BaseQuickAdapter<HomeNavEntity, BaseViewHolder> {
        public HomeNavAdapter(@Nullable List<HomeNavEntity> data) {
            super(R.layout.item_home_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeNavEntity item) {
            helper.setText(R.id.type_name, item.getF_title());
            ImageView image = (ImageView) helper.getView(R.id.type_icon);
            // The icon's parent in the item layout must be a LinearLayout, or this cast fails.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            params.width = params.height = imageWidth;
            image.setLayoutParams(params);
            ImageLoaderUtils.display(item.getF_icon(), image);
        }
    }
}

/*
 * Builds a home screen recommendation section with a title, a more link, an HnbHouse3DViewPager
 * and a label RecyclerView, whose views ButterKnife binds after inflation. setData passes the
 * house list, the label list and the label RecyclerView to the pager. It wraps the caller's click
 * callback so that every tap also opens the house's link.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.ixrovio.callback.PageCallBack;
import com.ixrovio.callback.ViewClickCallBack;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseInfoEntity;
import com.ixrovio.entity.PriceListEntity;
import com.ixrovio.skip.ActivitySkip;

import java.util.ArrayList;

public class HomeHouseTuijianView extends LinearLayout {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.hViewpager)
    HnbHouse3DViewPager hViewpager;
    @BindView(R.id.rvLabel)
    RecyclerView rvLabel;
    Context mContext;
    View.OnClickListener labelClicklistener;
    public HomeHouseTuijianView(Context context) {
        // All constructors chain to the three-argument one, which inflates the layout and binds
        // the fields.
        this(context,null);
    }

    public HomeHouseTuijianView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_home_house_tuijian, this, true);
        ButterKnife.bind(this, v);
    }
    public HomeHouseTuijianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void setData(ArrayList<HouseInfoEntity> list, ArrayList<PriceListEntity> labels,
                        ViewClickCallBack viewClickCallBack,
                        PageCallBack pageCallBack){
        hViewpager.setViewPagerSource(list, rvLabel, labels, new ViewClickCallBack() {
            @Override
            public void click(HouseInfoEntity houseInfoEntity) {
                // The caller's callback is optional; the house link opens whether or not one was
                // given, after the callback runs.
                if(viewClickCallBack!=null){
                    viewClickCallBack.click(houseInfoEntity);
                }
                ActivitySkip.openWebPage((Activity) mContext,houseInfoEntity.getLink());
            }
        },pageCallBack);
        // A null or empty label list hides the label row; nothing in this class sets it visible
        // again.
        if(labels==null || labels.size()==0){
            rvLabel.setVisibility(GONE);
        }
    }
    public void setMoreTextClick(OnClickListener onClickListener){
        tvMore.setOnClickListener(onClickListener);
    }
    public void setTitle(String s){
        tvTitle.setText(s);
    }
    public void setMoreText(String s){
        tvMore.setText(s);
    }
    public void setLabelClick(@Nullable View.OnClickListener l){
        this.labelClicklistener=l;
    }
}

/*
 * Shows a city's detail page over a tall background image. initViews sizes the image for the
 * screen and swaps the close icon while scrolling. viewsEvent passes the HothouseCities object
 * from the ENTITY_OBJ extra, together with the layout, title, close and image views, to
 * CityHousePersenter. Page timing starts in onResume and ends in onDestroy, which reports the
 * city's id.
 */
package com.ixrovio.activity.home;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.CityHousePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.DensityUtil;

/**
 * 城市详情页
 */

public class CityHouseDetailActivity extends BaseActivity{

    private CityHousePersenter persenter = null;
    private LinearLayout parentLayout = null;
    private TextView title = null;
    private ImageView close = null;//顶部关闭按钮
    private ImageView bgImage = null;
    private ScrollView zoomScrollView = null;
    private float bgHeight = 0;
    private HothouseCities cityEntity = null;

    /**
     * View.setOnScrollChangeListener needs API 23, hence the annotation on this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        title = (TextView) findViewById(R.id.title);
        close = (ImageView) findViewById(R.id.close);
        //使图片在任何尺寸的手机上都显示完整,375 x 515
        bgImage = (ImageView) findViewById(R.id.pageBg);

        RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        // Scales the image to a 375 by 515 ratio; a 750 px wide screen gives a height of 1030 px.
        imgLp.height = (int)(DensityUtil.getScreenWidth(this)/375f*515);

        bgImage.setLayoutParams(imgLp);

        zoomScrollView = (ScrollView) findViewById(R.id.sview);
        zoomScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The measured image height is compared live, so with a 1030 px image the black
                // close icon appears once the scroll passes 830 px.
                if(zoomScrollView.getScrollY() > (bgImage.getHeight() - 200)){
                    close.setImageResource(R.drawable.black_close);
                }else {
                    close.setImageResource(R.drawable.close);
                }
            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_city_house_detail;
    }

    @Override
    public void viewsEvent() {
        cityEntity = (HothouseCities) getIntent().getSerializableExtra("ENTITY_OBJ");
        persenter = new CityHousePersenter(this);
        persenter.getData(cityEntity,parentLayout,title,close,bgImage);
        //设置点击
        persenter.setClick(close);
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
        entity.setPage_id("1024");
        // cityEntity must be non-null here, so the intent has to carry ENTITY_OBJ.
        entity.setDetail_id(cityEntity.getId());
        entity.getAttr().getK1().setProject(cityEntity.getId());

        Report.endPage(this,entity);
    }
}

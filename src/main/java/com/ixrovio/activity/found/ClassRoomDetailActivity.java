/*
 * Shows one classroom's detail page, with a header image, an introduction tab and a lesson-list
 * tab. initViews does all the setup: it binds the header controls, sizes the image to the screen
 * width and links the tabs to a two-page pager. It then reads the CLASS_ID extra, builds
 * ClassRoomDetailPersenter around the image, the fragments and the two favorite icons, and posts
 * the data load. Scrolling the page fades a white header in over the image. onResume reacts to the
 * shared Constants.favorite flag by resuming the presenter's favorite action.
 */
package com.ixrovio.activity.found;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovio.adapter.FragmentAdapter;
import com.ixrovio.base.BaseFragmentActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.fragment.found.IntroduceLessonFragment;
import com.ixrovio.fragment.found.LessonListFragment;
import com.ixrovio.pesenter.ClassRoomDetailPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.DensityUtil;

/**
 * 描述：课堂详情页
 */

public class ClassRoomDetailActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Shared by the pager adapter and the presenter; index 0 is the introduction page and index 1
     * the lesson list, matching the tab titles set below.
     */
    private Fragment[] fragments = {new IntroduceLessonFragment(), new LessonListFragment()};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View headerWhite, backBlack, backWhite;
    private ClassRoomDetailPersenter persenter;
    private ImageView detailImg;
    private NestedScrollView hnbSv = null;
    private ImageView favorite,favoriteBlack;
    private String id;

    @Override
    public void initViews() {
        backBlack = findViewById(R.id.back);backBlack.setOnClickListener(this);
        headerWhite = findViewById(R.id.white_header);
        favorite = (ImageView) findViewById(R.id.favorite);
        favoriteBlack = (ImageView) findViewById(R.id.favorite_black);
        backWhite = findViewById(R.id.back_white);backWhite.setOnClickListener(this);
        favorite.setOnClickListener(this);
        favoriteBlack.setOnClickListener(this);
        hnbSv = (NestedScrollView) this.findViewById(R.id.hnbScrollView);
        hnbSv.setOnScrollChangeListener(lisenter);
        detailImg = (ImageView) findViewById(R.id.detail_img);
        LinearLayout.LayoutParams headerLp = (LinearLayout.LayoutParams) detailImg.getLayoutParams();
        // Keeps a 374.5 by 236.5 aspect ratio, so a 749 px wide screen gives a 473 px tall image.
        headerLp.height = (int) (DensityUtil.getScreenWidth(this)/374.5f*236.5f);
        detailImg.setLayoutParams(headerLp);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragments));
        tabLayout.setTabTextColors(Color.parseColor("#333333"),Color.parseColor("#B0946D"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#B0946D"));
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager); //将TabLayout和ViewPager进行关联，让两者联动起来

        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter. getTabAt(0) and getTabAt(1) rely on the adapter having at least two pages.
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.about_classroom));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.classroom_lesson));

        // The launching intent must carry extras with a CLASS_ID string; the presenter gets this
        // id for its request.
        id = getIntent().getExtras().getString("CLASS_ID");
        persenter = new ClassRoomDetailPersenter(this,detailImg,id,fragments,favorite,favoriteBlack);
        // The answer fills the pages' views, which the pager makes at its first layout.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                persenter.getData();
            }
        });

        // Two page-view reports go out with the same page and detail id, differing only in the
        // attribute type. A new entity is built for the second one rather than changing the first.
        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1027");
        entity.setDetail_id(id);
        entity.getAttr().setType("1");
        Report.reportPv(this,entity);

        entity = new ReportEntity();
        entity.setPage_id("1027");
        entity.setDetail_id(id);
        entity.getAttr().setType("2");
        Report.reportPv(this,entity);
    }

    @Override
    public void onClick(View view) {
        // Only the two back buttons are handled here, and both close the page.
        switch (view.getId()){
            case R.id.back:
            case R.id.back_white:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.favorite is shared state; it is cleared before the presenter call so that one
        // setting of the flag triggers the favorite action only once.
        if(Constants.favorite){
            Constants.favorite = false;
            persenter.favoriteBeforeLogin();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_classroom_detail;
    }

    @Override
    public void viewsEvent() {
    }

    private NestedScrollView.OnScrollChangeListener lisenter= new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // There are three scroll bands: at the top the white header is hidden and the dark
            // icons are fully opaque, up to 500 px it fades in, and past 500 px the dark back and
            // favorite icons are hidden.
            if (scrollY <= 0) {
                headerWhite.setBackgroundColor(Color.argb(0, 255, 255, 255));
                backBlack.setAlpha(1f);
                favorite.setAlpha(1f);
                headerWhite.setVisibility(View.GONE);
                backBlack.setVisibility(View.VISIBLE);
                favorite.setVisibility(View.VISIBLE);
            } else if (scrollY > 0 && scrollY <= 500) {
                // The fade is linear; scrollY 250 gives scale 0.5, a header background alpha of
                // 127 and icons at half opacity.
                float scale = (float) scrollY / 500;
                float alpha = (255 * scale);
                headerWhite.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                backBlack.setAlpha(1 - scale);
                favorite.setAlpha(1 - scale);
                headerWhite.setVisibility(View.VISIBLE);
                backBlack.setVisibility(View.VISIBLE);
                favorite.setVisibility(View.VISIBLE);
            } else {
                // Past 500 px the white header is fully shown, so only the white-header controls
                // remain.
                backBlack.setBackgroundColor(Color.argb(0, 255, 255, 255));
                headerWhite.setAlpha(1);
                headerWhite.setVisibility(View.VISIBLE);
                backBlack.setVisibility(View.GONE);
                favorite.setBackgroundColor(Color.argb(0, 255, 255, 255));
                favorite.setVisibility(View.GONE);
            }
        }
    };
}

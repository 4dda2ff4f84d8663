/*
 * Hosts three house-trend pages in a pager whose tabs are three radio buttons. Clicking a button
 * moves the pager, and each page change restyles the buttons so that the selected one is large and
 * bold. The close button, the search button and the back key all clear the shared
 * Constants.homePageCityCodition and Constants.homePageCityId before leaving. Search also opens
 * SearchActivity with a hint text.
 */
package com.ixrovio.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ixrovio.adapter.FragmentAdapter;
import com.ixrovio.base.BaseFragmentActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.fragment.home.GeneralSituationFragment;
import com.ixrovio.fragment.house.HomeNewHouseFragment;
import com.ixrovio.fragment.house.HomeSecondHandHouseFragment;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;

public class HouseTrendActivity extends BaseFragmentActivity implements View.OnClickListener{


    /**
     * The order matches rb1, rb2 and rb3 and the indices in onClick: 0 is the general page, 1 new
     * houses and 2 second-hand houses.
     */
    private Fragment[] fragments = {new GeneralSituationFragment(), new HomeNewHouseFragment(), new HomeSecondHandHouseFragment()};
    private ViewPager viewPager;
    private RadioButton rb1, rb2, rb3;
    private ImageView backIv = null, search = null;

    @Override
    public void initViews() {
        rb1 = (RadioButton) findViewById(R.id.rbutton1);
        rb2 = (RadioButton) findViewById(R.id.rbutton2);
        rb3 = (RadioButton) findViewById(R.id.rbutton3);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backIv = (ImageView) findViewById(R.id.close);
        search = (ImageView) findViewById(R.id.search);
    }

    @Override
    public void viewsEvent() {
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        backIv.setOnClickListener(this);
        search.setOnClickListener(this);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three buttons are first reset to 18 sp and plain weight, then the selected
                // one is set to 29 sp and bold. A position outside 0 to 2 leaves all of them
                // plain.
                rb1.setTextSize(18);
                rb2.setTextSize(18);
                rb3.setTextSize(18);
                rb1.getPaint().setFakeBoldText(false);
                rb2.getPaint().setFakeBoldText(false);
                rb3.getPaint().setFakeBoldText(false);
                switch (position){
                    case 0:
                        rb1.setChecked(true);
                        rb1.setTextSize(29);
                        rb1.getPaint().setFakeBoldText(true);
                        break;
                    case 1:
                        rb2.setChecked(true);
                        rb2.setTextSize(29);
                        rb2.getPaint().setFakeBoldText(true);
                        break;
                    case 2:
                        rb3.setChecked(true);
                        rb3.setTextSize(29);
                        rb3.getPaint().setFakeBoldText(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rbutton1:
                // When this changes the page, onPageSelected fires and applies the checked state
                // and styling.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rbutton2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rbutton3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.close:
                // The shared city filter is cleared before closing so that it does not carry over
                // to the next screen that reads it.
                Constants.homePageCityCodition = "";
                Constants.homePageCityId = "";
                finish();
                break;
            case R.id.search:
                Constants.homePageCityCodition = "";
                Constants.homePageCityId = "";
                ActivitySkip.skipFragmentActivity(this,SearchActivity.class,"请输入您要找的房子");
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_city_house_trend;
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The back key clears the same shared fields as the close button.
        Constants.homePageCityCodition = "";
        Constants.homePageCityId = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Search screen with new-house and second-hand-house pages in a pager. The pager and the two radio
 * buttons are kept in step both ways. An optional VIEWPAGER_ITEM extra chooses the starting page.
 * getHint exposes the launching intent's SEARCH_HINIT extra.
 */
package com.ixrovio.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ixrovio.adapter.FragmentAdapter;
import com.ixrovio.base.BaseFragmentActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.fragment.home.SearchNewHouseFragment;
import com.ixrovio.fragment.home.SearchSecondHandHouseFragment;

/**
 * 描述：搜索房子页面
 */

public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener{

    private Fragment[] fragments = {new SearchNewHouseFragment(), new SearchSecondHandHouseFragment()};
    private RadioButton newHouse, secondHandHouse;
    private ViewPager viewPager = null;
    private ImageView cancel;

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_search_house;
    }

    @Override
    public void viewsEvent() {
        // The radio buttons are looked up here, while the pager is found in initViews.
        newHouse = (RadioButton) findViewById(R.id.newHouse);
        secondHandHouse = (RadioButton) findViewById(R.id.second_hand_house);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments ));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both buttons are first reset to 14 sp, then the selected one is set to 20 sp.
                newHouse.setTextSize(14);
                secondHandHouse.setTextSize(14);
                switch (position){
                    case 0:
                        newHouse.setChecked(true);
                        newHouse.setTextSize(20);
                        break;
                    case 1:
                        secondHandHouse.setChecked(true);
                        secondHandHouse.setTextSize(20);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the checked event moves the pager, because unchecking the other button also fires
        // with false. This does not loop, since onPageSelected checking an already-checked button
        // raises no new event.
        newHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    viewPager.setCurrentItem(0);
                }
            }
        });
        secondHandHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    viewPager.setCurrentItem(1);
                }
            }
        });

        // Guarded so that a missing intent, extras or key keeps page 0. A value of 1 opens the
        // second-hand page, and ViewPager clamps out-of-range values to the last page. A value of
        // 0 changes nothing, so no restyle runs.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("VIEWPAGER_ITEM")){
            int currentItet = getIntent().getExtras().getInt("VIEWPAGER_ITEM");
            viewPager.setCurrentItem(currentItet);
        }

        cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                finish();
                break;
        }
    }

    public String getHint(){
        // Returns null when the launching intent has no SEARCH_HINIT extra.
        return getIntent().getStringExtra("SEARCH_HINIT");
    }
}

/*
 * Hosts a two-page ViewPager, with a HomeNewHouseFragment at page 0 and a
 * HomeSecondHandHouseFragment at page 1, and uses two radio buttons as its tabs. Button clicks set
 * the page, and page changes restyle the buttons, so both paths end in onPageSelected. The page
 * can also be picked from outside: a "search_house" broadcast selects Constants.searchType, and a
 * Constants.WEB_SEARCH_TYPE of 1 selects page 1 once and is then cleared. The search icon opens
 * SearchActivity with the current page index.
 */
package com.ixrovio.fragment.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.adapter.FragmentAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.pesenter.SearchHousePersenter;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;

/**
 * @des tab页，选择新房二手房界面
 */

public class SearchHouseFragment extends Fragment implements View.OnClickListener {
    private SearchHousePersenter persenter = null;
    private View inflaterView = null;
    /**
     * Both child fragments are made with this fragment instance; their order in the array fixes
     * the page indices used throughout.
     */
    private Fragment[] fragments = {new HomeNewHouseFragment(), new HomeSecondHandHouseFragment()};
    private ViewPager viewPager;
    private ImageView searchImg = null;
    private FragmentAdapter viewPagerAdapter = null;
    SearchHouseBrodCast myReceiver;

    private RadioButton newHouse;
    private RadioButton secondHandHouse;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the same view tree, which
        // onActivityCreated then binds again.
        if (inflaterView == null) {
            inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_page, null);
        }
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        newHouse = (RadioButton) inflaterView.findViewById(R.id.newHouse);
        secondHandHouse = (RadioButton) inflaterView.findViewById(R.id.second_hand_house);
        newHouse.setOnClickListener(this);
        secondHandHouse.setOnClickListener(this);

        viewPager = (ViewPager) inflaterView.findViewById(R.id.viewpager);
        // The child fragment manager ties the two pages to this fragment's lifecycle.
        viewPagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets both buttons to 18 sp and not bold, then makes the selected one 29 sp and
                // bold; positions other than 0 and 1 leave both plain.
                newHouse.setTextSize(18);
                secondHandHouse.setTextSize(18);
                newHouse.getPaint().setFakeBoldText(false);
                secondHandHouse.getPaint().setFakeBoldText(false);
                switch (position) {
                    case 0:
                        newHouse.setChecked(true);
                        newHouse.setTextSize(29);
                        newHouse.getPaint().setFakeBoldText(true);
                        break;
                    case 1:
                        secondHandHouse.setChecked(true);
                        secondHandHouse.setTextSize(29);
                        secondHandHouse.getPaint().setFakeBoldText(true);
                        break;
                    default:

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        persenter = new SearchHousePersenter(getActivity(), fragments, viewPager);
        searchImg = (ImageView) inflaterView.findViewById(R.id.search);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.search:
                        // Passes the current page index under VIEWPAGER_ITEM together with the
                        // search hint text.
                        ActivitySkip.skipFragmentActivity(
                                getActivity(), SearchActivity.class,
                                "VIEWPAGER_ITEM", viewPager.getCurrentItem(), "请输入国家/城市/项目名找房");
                        break;
                    default:
                        break;
                }
            }
        });

        persenter.getData();
        // Checked after getData; a value of 1 selects the second-hand page once and is reset to 0,
        // so later views open on the default page.
        if (Constants.WEB_SEARCH_TYPE == 1) {
            viewPager.setCurrentItem(1);
            Constants.WEB_SEARCH_TYPE = 0;
        }
        myReceiver = new SearchHouseBrodCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("search_house");
        // Same action and priority as in HomeSecondHandHouseFragment, so a single broadcast can
        // reach both receivers.
        filter.setPriority(Integer.MAX_VALUE);
        // Paired with unregisterReceiver in onDestroyView, as this runs for each view made.
        getActivity().registerReceiver(myReceiver, filter);

    }

    // The tab is made once with MainActivity; a later WEB_SEARCH_TYPE (set by web pages before
    // they switch to this tab) is applied when the tab is shown.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a show with the flag at 1 switches pages; hiding leaves the page and the flag
        // unchanged.
        if (!hidden && Constants.WEB_SEARCH_TYPE == 1) {
            viewPager.setCurrentItem(1);
            Constants.WEB_SEARCH_TYPE = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myReceiver);
    }

    class SearchHouseBrodCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses Constants.searchType directly as the page index; HomeSecondHandHouseFragment
            // reads the same value to choose its search mode.
            viewPager.setCurrentItem(Constants.searchType);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // setCurrentItem fires onPageSelected when the page actually changes, which restyles
            // the buttons.
            case R.id.newHouse:
                viewPager.setCurrentItem(0);
                break;
            case R.id.second_hand_house:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}

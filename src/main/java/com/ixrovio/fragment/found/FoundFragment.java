/*
 * Hosts the found page: a ViewPager over three child fragments, with three radio buttons acting as
 * its tab headers. A swipe or a button click selects a page and restyles the buttons so only the
 * selected one is large and bold. For the first two pages it also slides out the wheel picker
 * panel that MainActivity owns, when that panel is showing. When that slide ends, the panel and
 * its parent overlay are hidden. A page index left in Constants.found_index is applied when the
 * fragment's hidden state changes.
 */
package com.ixrovio.fragment.found;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.adapter.FragmentAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class FoundFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {
    /**
     * Null until the first onCreateView; later calls return the same view instead of inflating
     * again.
     */
    private View inflaterView = null;
    private RadioButton classRoom;
    private RadioButton information;
    private RadioButton sciences;
    /**
     * Array order fixes the page indices 0, 1 and 2 that the switch statements below test.
     */
    private Fragment[] fragments = new Fragment[]{new ClassRoomFragment(), new InformationFragment(), new SciencesFragment()};
    private ViewPager foundViewPager;
    private FragmentAdapter viewPagerAdapter = null;
    private View dialogView;
    private View dialogParentView;
    private Animation animtionOut;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (inflaterView == null)
            inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_found_page, null);
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        classRoom = (RadioButton) inflaterView.findViewById(R.id.classRoom);
        information = (RadioButton) inflaterView.findViewById(R.id.information);
        sciences = (RadioButton) inflaterView.findViewById(R.id.sciences);
        classRoom.setOnClickListener(this);
        information.setOnClickListener(this);
        sciences.setOnClickListener(this);

        foundViewPager = (ViewPager) inflaterView.findViewById(R.id.foundViewPager);
        viewPagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        foundViewPager.setAdapter(viewPagerAdapter);
        // The listener reads dialogView and animtionOut, which are assigned only at the end of
        // this method, so both must be set before a page change reaches it.
        foundViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three buttons first go back to size 18 and regular weight; the check method
                // then makes the selected one size 29 and bold.
                clearItemStatus();
                switch (position) {
                    case 0:
                        checkClassRoom();
                        if (dialogView.getVisibility() == View.VISIBLE) {
                            dialogView.startAnimation(animtionOut);
                        }
                        break;
                    case 1:
                        checkInformation();
                        if (dialogView.getVisibility() == View.VISIBLE) {
                            dialogView.startAnimation(animtionOut);
                        }
                        break;
                    // The sciences page leaves the panel as it is; SciencesFragment opens and
                    // closes that panel itself.
                    case 2:
                        checkSciences();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both casts require the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        dialogView = ((MainActivity)getActivity()).getWheelViewLayout();
        dialogParentView = ((MainActivity) getActivity()).getParentView();

        animtionOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bottom_out);
        animtionOut.setAnimationListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // found_index works as a one-shot request: a value of 2 selects the sciences page and is
        // then reset to 0. Since 0 means no request, page 0 cannot be asked for this way. The
        // check runs on both hide and show.
        if (Constants.found_index != 0) {
            foundViewPager.setCurrentItem(Constants.found_index);
            Constants.found_index = 0;
        }
    }

    private void clearItemStatus() {
        classRoom.setTextSize(18);
        information.setTextSize(18);
        sciences.setTextSize(18);
        classRoom.getPaint().setFakeBoldText(false);
        information.getPaint().setFakeBoldText(false);
        sciences.getPaint().setFakeBoldText(false);

    }

    private void checkClassRoom() {
        classRoom.setChecked(true);
        classRoom.setTextSize(29);
        classRoom.getPaint().setFakeBoldText(true);
    }

    private void checkInformation() {
        information.setChecked(true);
        information.setTextSize(29);
        information.getPaint().setFakeBoldText(true);
    }

    private void checkSciences() {
        sciences.setChecked(true);
        sciences.setTextSize(29);
        sciences.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        // Unlike onPageSelected, this does not clear the other buttons first; when setCurrentItem
        // changes the page, onPageSelected then runs and clears and restyles all three.
        switch (v.getId()) {
            case R.id.classRoom:
                checkClassRoom();
                foundViewPager.setCurrentItem(0);
                if (dialogView.getVisibility() == View.VISIBLE) {
                    dialogView.startAnimation(animtionOut);
                }
                break;
            case R.id.information:
                checkInformation();
                foundViewPager.setCurrentItem(1);
                if (dialogView.getVisibility() == View.VISIBLE) {
                    dialogView.startAnimation(animtionOut);
                }
                break;
            case R.id.sciences:
                checkSciences();
                foundViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits until the slide-out ends, so the panel stays drawn while it moves off
        // screen.
        dialogView.setVisibility(View.GONE);
        dialogParentView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

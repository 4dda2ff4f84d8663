/*
 * A RelativeLayout that shows open-class entries in an animated ViewPager, with the selected
 * entry's title, up to two tags and price in views below it. The XML constructor inflates the
 * layout and looks up every child. setViewPagerSource fills these views from the first entry,
 * installs the adapter and registers a listener that repeats the same filling for whichever page
 * becomes selected. A modulo maps pager positions to list entries. A price is either split into
 * symbol, integer and fraction inside one view group or shown whole in a separate text view, and
 * the other one is hidden.
 */
package com.ixrovio.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.adapter.ClassRoom3DAdapter;
import com.ixrovio.callback.ViewClassRoomClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ClassRoomEntity;

import java.util.ArrayList;

/**
 * des : 美院公开课
 */
public class HnbClassRoomPager extends RelativeLayout {
    ViewPager viewPager = null;
    TextView title = null;
    TextView time = null;
    TextView read = null;
    int mCurrentPageIndex = 0;
    Context context = null;
    int dataSize = 0;
    ClassRoom3DAdapter adapter;
    /**
     * viewNoFree is the group shown for a split price, while viewFree shows the whole price text.
     * Exactly one of the two is visible once a price has been shown.
     */
    View viewNoFree;
    TextView viewFree;
    TextView unit;
    TextView price;
    TextView decimal;

    public HnbClassRoomPager(Context context) {
        super(context);
    }

    public HnbClassRoomPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_classroom_viewpager, this);
        // View lookups happen only in this constructor. With the other constructors every view
        // field stays null.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        read = (TextView) findViewById(R.id.read);

        viewNoFree =  findViewById(R.id.noFree_money);
        viewFree = (TextView) findViewById(R.id.free_money);
        unit = (TextView) findViewById(R.id.unit);
        price = (TextView) findViewById(R.id.price);
        decimal = (TextView) findViewById(R.id.decimal);

        initViewPager();
    }

    public HnbClassRoomPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbClassRoomPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViewPager() {
        // Uses the same transformer class as the first city pager and keeps four pages built on
        // each side of the current one.
        viewPager.setPageTransformer(false, new HnbViewPagerAnimaTransformer());
        viewPager.setOffscreenPageLimit(4);
    }


    public void setViewPagerSource(final ArrayList<ClassRoomEntity> classRoomEy , ViewClassRoomClickCallBack back) {
        // A null or empty list leaves the views untouched and also keeps the modulo in the
        // listener clear of a zero divisor.
        if (null == classRoomEy || 0 == classRoomEy.size()) {
            return;
        }
        dataSize = classRoomEy.size();
        if (dataSize > 0) {
            title.setText(classRoomEy.get(0).getTitle());
            // The first tag goes to time and the second to read. An entry with fewer tags leaves
            // those views with their previous text.
            if (classRoomEy.get(0).getTags().size() >= 1){
                time.setText(classRoomEy.get(0).getTags().get(0));
            }

            if (classRoomEy.get(0).getTags().size() >= 2){
                read.setText(classRoomEy.get(0).getTags().get(1));
            }
            // A price starting with "¥" is split into symbol, integer part and fractional part.
            // For example, "¥199.00" gives "¥", "199" and ".00". A price without '.', e.g. "¥100",
            // gives "¥", "100" and an empty fractional part.
            if (classRoomEy.get(0).getTotal_prices() != null && classRoomEy.get(0).getTotal_prices().startsWith("¥")){
                viewFree.setVisibility(GONE);
                viewNoFree.setVisibility(VISIBLE);
                if (classRoomEy.get(0).getTotal_prices() != null){
                    int point = classRoomEy.get(0).getTotal_prices().indexOf('.') < 0 ? classRoomEy.get(0).getTotal_prices().length() : classRoomEy.get(0).getTotal_prices().indexOf('.');
                    unit.setText(classRoomEy.get(0).getTotal_prices().substring(0,1));
                    // A bare "¥" gives point = 1, so both price and decimal become empty strings.
                    price.setText(classRoomEy.get(0).getTotal_prices().substring(1,point));
                    decimal.setText(classRoomEy.get(0).getTotal_prices().substring(point,classRoomEy.get(0).getTotal_prices().length()));
                }
            }else{
                // Any price not starting with "¥", including null, is passed to viewFree
                // unchanged.
                viewFree.setVisibility(VISIBLE);
                viewFree.setText(classRoomEy.get(0).getTotal_prices());
                viewNoFree.setVisibility(GONE);
            }
        }
        adapter = new ClassRoom3DAdapter(context, classRoomEy,back);
        viewPager.setAdapter(adapter);
        // Starting at size × 1000 maps to entry 0 (for example, 5 entries: 5000 % 5 = 0), so the
        // first page matches the texts just set.
        viewPager.setCurrentItem(classRoomEy.size() * 1000);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every view refresh below indexes the list with this value, so it stays in
                // 0..size-1 for any non-negative position.
                mCurrentPageIndex = position % classRoomEy.size();
                if (title != null) {
                    title.setText(classRoomEy.get(mCurrentPageIndex).getTitle());
                }
                // read is also set under the time check. On a page with only one tag, read keeps
                // the text of the previously shown entry.
                if (time != null) {
                    if (classRoomEy.get(mCurrentPageIndex).getTags().size() >= 1){
                        time.setText(classRoomEy.get(mCurrentPageIndex).getTags().get(0));
                    }
                    if (classRoomEy.get(mCurrentPageIndex).getTags().size() >= 2){
                        read.setText(classRoomEy.get(mCurrentPageIndex).getTags().get(1));
                    }
                }
                // Same rule as the first item: "¥" prices are split, and anything else is shown
                // whole.
                if (classRoomEy.get(mCurrentPageIndex).getTotal_prices() != null && classRoomEy.get(mCurrentPageIndex).getTotal_prices().startsWith("¥")){
                    viewFree.setVisibility(GONE);
                    viewNoFree.setVisibility(VISIBLE);
                    if (classRoomEy.get(mCurrentPageIndex).getTotal_prices() != null){
                        int point = classRoomEy.get(mCurrentPageIndex).getTotal_prices().indexOf('.') < 0 ? classRoomEy.get(mCurrentPageIndex).getTotal_prices().length() : classRoomEy.get(mCurrentPageIndex).getTotal_prices().indexOf('.');
                        unit.setText(classRoomEy.get(mCurrentPageIndex).getTotal_prices().substring(0,1));
                        price.setText(classRoomEy.get(mCurrentPageIndex).getTotal_prices().substring(1,point));
                        decimal.setText(classRoomEy.get(mCurrentPageIndex).getTotal_prices().substring(point,classRoomEy.get(mCurrentPageIndex).getTotal_prices().length()));
                    }
                }else{
                    viewFree.setVisibility(VISIBLE);
                    viewFree.setText(classRoomEy.get(mCurrentPageIndex).getTotal_prices());
                    viewNoFree.setVisibility(GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

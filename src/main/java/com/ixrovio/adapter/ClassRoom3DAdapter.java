/*
 * Pages through ClassRoomEntity images in a ViewPager that appears endless: getCount reports a
 * huge size and each position is folded back onto the list with a modulo. Each page inflates its
 * own view, tags the image with its entity, and forwards clicks with that entity and the ImageView
 * to the callback. Pages are narrowed so neighbours stay partly visible.
 */
package com.ixrovio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovio.callback.ViewClassRoomClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ClassRoomEntity;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassRoom3DAdapter extends PagerAdapter {
    private Context context;
    private List<ClassRoomEntity> list;
    private ViewClassRoomClickCallBack callBack = null;

    public ClassRoom3DAdapter(Context context, List<ClassRoomEntity> list, ViewClassRoomClickCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // An empty or null list reports zero pages, which keeps the modulo in instantiateItem from
        // dividing by zero.
        if (list == null || list.size() < 1) {
            return 0;
        }
        // Integer.MAX_VALUE pages make the pager look endless; the real item count only enters
        // through the modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_image3, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        // Position 7 with 3 entities maps to entity 1, so the list repeats in order as the user
        // swipes.
        iv.setTag(list.get(position % list.size()));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is read back from the tag rather than captured, so the click always
                // reports the entity this page was built for.
                ClassRoomEntity item = (ClassRoomEntity) v.getTag();
                callBack.click(item, iv);
            }
        });
        ImageLoader.getInstance().displayImage(list.get(position % list.size()).getImg(), iv, Loader.MyDisplayImageOptions(10));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object, matching the view == object test in
        // isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) { //用于设置left 和right 的width
        // Each page takes 0.55 of the default width, so parts of the pages on either side show
        // beside the current one.
        return super.getPageWidth(position) * 0.55F;
    }
}

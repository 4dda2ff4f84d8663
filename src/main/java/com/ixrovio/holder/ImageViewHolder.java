/*
 * Supplies each page of the top image carousel: createView inflates the banner layout, sizes its
 * image and stores it in a field, and UpdateUI later loads that page's URL into the stored view,
 * so createView must run first.
 */
package com.ixrovio.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述：顶部viewpager 轮播图样式
 */
public class ImageViewHolder implements Holder<String> {
    private ImageView imageView;
    private View inflaterView = null;

    @Override
    public View createView(Context context) {
        inflaterView = LayoutInflater.from(context).inflate(R.layout.view_banner_image, null);
        imageView = (ImageView) inflaterView.findViewById(R.id.bannerImg);
        LinearLayout.LayoutParams para;
        para = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        // Height keeps a 346:165 ratio to the screen width less 30; a width of 1080 gives
        // 1050/346*165 ≈ 500.7, which the cast cuts to 500.
        para.height = (int) ((DensityUtil.getScreenWidth(context) - 30) / 346f * 165f);
        imageView.setLayoutParams(para);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return inflaterView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data,imageView, Loader.MyDisplayImageOptions(0));
    }
}

package com.ixrovio.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.CityHouseListAdapter;
import com.ixrovio.entity.HouseList;
import com.ixrovio.entity.HouseListWrapper;
import com.ixrovio.utils.ActivitySkip;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content blocks of a theme, lesson or series page into views appended to a
 * LinearLayout, in list order. Each block is {"type": ..., "title": ..., "content": [...]}; a
 * non-empty title is shown as a heading above the block's items:
 * - "text": items are {"text": ...}, each shown as a paragraph;
 * - "img": items are {"img": url}, each shown as a full-width image;
 * - "house": items are houses (HouseList), shown as a house list whose rows open the house's H5
 *   detail page.
 * Blocks of any other type are skipped.
 */
public class ViewsAdd {

    public void addView(Activity activity, LinearLayout layout, List<JsonElement> list) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject block = list.get(i).getAsJsonObject();
            String type = block.get("type").getAsString();
            if (!"text".equals(type) && !"img".equals(type) && !"house".equals(type)) {
                continue;
            }
            if (block.has("title") && !block.get("title").getAsString().isEmpty()) {
                addTitle(activity, layout, block.get("title").getAsString());
            }
            if ("house".equals(type)) {
                addHouseList(activity, layout, new Gson().fromJson(block, HouseListWrapper.class).getContent());
                continue;
            }
            for (JsonElement item : block.getAsJsonArray("content")) {
                if ("text".equals(type)) {
                    addText(activity, layout, item.getAsJsonObject().get("text").getAsString());
                } else {
                    addImage(activity, layout, item.getAsJsonObject().get("img").getAsString());
                }
            }
        }
    }

    /**
     * The series intro uses the same blocks as the other pages.
     */
    public void addClassRoomDetailView(Activity activity, LinearLayout layout, List<JsonElement> list) {
        addView(activity, layout, list);
    }

    private void addTitle(Activity activity, LinearLayout layout, String title) {
        int padding = dp(activity, 15);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, padding / 2);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addText(Activity activity, LinearLayout layout, String text) {
        int padding = dp(activity, 15);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLineSpacing(dp(activity, 4), 1f);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage(Activity activity, LinearLayout layout, String url) {
        ImageView imageView = new ImageView(activity);
        // Full width, with the height following the picture's proportions once it is loaded.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    private void addHouseList(final Activity activity, LinearLayout layout, final ArrayList<HouseList> houses) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The page scrolls, not the list, so every row is laid out.
        recyclerView.setNestedScrollingEnabled(false);
        CityHouseListAdapter adapter = new CityHouseListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivitySkip.skipWebActivity(activity, HnbBridgeWebViewActivity.class,
                        ActivitySkip.WEB_DETAIL, houses.get(position).getLink());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(houses);
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(Activity activity, float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}

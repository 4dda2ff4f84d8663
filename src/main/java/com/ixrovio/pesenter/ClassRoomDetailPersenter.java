/*
 * Drives a lesson-series detail screen made of two fragments and two favorite icons. getData
 * fetches the series by id and stores the parsed wrapper. It then shows the cover image, fills the
 * intro layout in fragments[0] and the lesson list in fragments[1], and sets up the favorite
 * icons. Every later method reads that stored wrapper, so nothing below works until a fetch has
 * succeeded. Clicking a favorite icon either posts a toggle request, or, for a logged-out user,
 * sets a shared flag and opens the login-choice screen; favoriteBeforeLogin can repeat the toggle
 * once the user has logged in.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.found.AboutLessonDetailActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.adapter.ClassLessonAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.entity.ClassRoomDetailWrapper;
import com.ixrovio.eventbus.RefreshCollection;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.Loader;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.CustomLinearLayoutManager;
import com.ixrovio.views.ViewsAdd;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClassRoomDetailPersenter implements View.OnClickListener {
    private Activity mActivity = null;
    private String id = null;
    private ImageView detailFontImg = null;
    private Fragment[] fragments = null;

    /**
     * Replaced by every getData response. Its is_collect flag is updated after each favorite
     * request the server accepts, so it acts as the current favorite state for clicks.
     */
    private ClassRoomDetailWrapper wrapper = null;

    /**
     * Both icons always show the same collected state, and setFavorite makes this presenter the
     * click listener of both.
     */
    private ImageView favorite, favoriteBlack;

    /**
     * Created by getLessonList; it stays null until a fetch has succeeded.
     */
    ClassLessonAdapter adapter;

    /**
     * fragments needs at least two entries whose views exist by the time the fetch answers,
     * because indexes 0 and 1 are searched by view id.
     */
    public ClassRoomDetailPersenter(Activity context, ImageView detailFontImg, String id, Fragment[] fragments, ImageView favorite, ImageView favoriteBlack) {
        this.mActivity = context;
        this.detailFontImg = detailFontImg;
        this.id = id;
        this.fragments = fragments;
        this.favorite = favorite;
        this.favoriteBlack = favoriteBlack;
    }

    /**
     * 获取页面信息
     */
    public void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("_v", VersionUtils.getVersionName(mActivity));
        NovateInstance.getInstance(mActivity).rxGet("app/Lesson/series.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    Gson mGson = new Gson();
                    // The wrapper is stored before its state is checked, so a failed response
                    // still replaces the previous wrapper.
                    wrapper = mGson.fromJson(response, ClassRoomDetailWrapper.class);
                    if (wrapper.getState() == 0) {
                        ImageLoader.getInstance().displayImage(wrapper.getData().getImg(), detailFontImg, Loader.MyDisplayImageOptions(0));
                        // setFavorite runs last and is the step that attaches the icon listeners,
                        // so the favorite icons respond only after a successful load.
                        getAboutLesson();
                        getLessonList();
                        setFavorite();
                    } else {
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }
        });
    }

    /**
     * 获取关于课程信息
     */
    public void getAboutLesson() {
        if (wrapper == null || wrapper.getData() == null)
            return;
        ViewsAdd add = new ViewsAdd();
        // Passes the intro entries to ViewsAdd, which adds their views into the viewLayout
        // container of the first fragment.
        add.addClassRoomDetailView(mActivity, (LinearLayout) fragments[0].getView().findViewById(R.id.viewLayout), wrapper.getData().getIntro_list());
    }

    /**
     * 获取课程列表
     */
    public void getLessonList() {
        if (wrapper == null || wrapper.getData() == null)
            return;
        // Scrolling is turned off on the layout manager, so the list does not scroll by itself.
        RecyclerView recyclerView = (RecyclerView) fragments[1].getView().findViewById(R.id.recyclerView);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(mActivity);
        customLinearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(customLinearLayoutManager);
        adapter = new ClassLessonAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(wrapper.getData().getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the clicked position to look up the lesson in the stored wrapper's list and
                // opens its detail screen with the lesson id under CLASS_ID.
                ActivitySkip.skipActivity(mActivity, AboutLessonDetailActivity.class, "CLASS_ID", wrapper.getData().getList().get(position).getId());
            }
        });
    }

    private void setFavorite() {
        // is_collect equal to 1 gives both icons the filled favorite drawable. Any other value
        // gives them their separate empty drawables.
        if (wrapper.getData().getIs_collect() == 1) {
            favorite.setImageResource(R.drawable.favorite);
            favoriteBlack.setImageResource(R.drawable.favorite);
        } else {
            favorite.setImageResource(R.drawable.no_favorite);
            favoriteBlack.setImageResource(R.drawable.favorite_black_bg);
        }

        favorite.setOnClickListener(this);
        favoriteBlack.setOnClickListener(this);
    }

    /**
     * Repeats the click toggle for a user who is now logged in. A user who is still logged out
     * gets no request and no login prompt.
     */
    public void favoriteBeforeLogin() {
        if (User.isLogin()) {
            if (wrapper.getData().getIs_collect() == 1) {
                favovite(true);
            } else {
                favovite(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite:
            case R.id.favorite_black:
                if (User.isLogin()) {
                    // The current flag picks the direction. For example, is_collect 1 calls
                    // favovite(true) and removes the series; 0 calls favovite(false) and adds it.
                    if (wrapper.getData().getIs_collect() == 1) {
                        favovite(true);
                    } else {
                        favovite(false);
                    }
                } else {
                    // Records in a shared flag that a favorite was requested before login, and
                    // then opens the login-choice screen.
                    Constants.favorite = true;
                    ActivitySkip.skipActivity(mActivity, ChoiceLoginTypeActivity.class);
                }
                break;
        }
    }

    /**
     * cancelFavorite is true when the series is collected and the request should remove it. Both
     * directions post to the same endpoint with the series id and b_type 4. Icons, is_collect and
     * the toast change only when the server answers state 0. For example, with is_collect 1 a
     * success shows no_favorite and favorite_black_bg, sets is_collect to 0 and shows the cancel
     * toast.
     */
    public void favovite(final boolean cancelFavorite) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("b_id", wrapper.getData().getId());
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("b_type", "4");
        NovateInstance.getInstance(mActivity).rxPost("app/User/favorite.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    Gson mGson = new Gson();
                    BaseWrapper baseWrapper = mGson.fromJson(response, BaseWrapper.class);

                    if (baseWrapper.getState() == 0) {
                        if (cancelFavorite) {
                            favorite.setImageResource(R.drawable.no_favorite);
                            favoriteBlack.setImageResource(R.drawable.favorite_black_bg);
                            wrapper.getData().setIs_collect(0);
                            Toast.makeText(mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            favorite.setImageResource(R.drawable.favorite);
                            favoriteBlack.setImageResource(R.drawable.favorite);
                            wrapper.getData().setIs_collect(1);
                            Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
                        }

                        // On success, either way, a RefreshCollection event goes to the default
                        // EventBus so that subscribers can reload their collection data.
                        RefreshCollection refreshCollection = new RefreshCollection();
                        EventBus.getDefault().post(refreshCollection);

                    } else {
                        ErrorCode.errorProcessing(baseWrapper.getState(), baseWrapper.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }
        });
    }
}

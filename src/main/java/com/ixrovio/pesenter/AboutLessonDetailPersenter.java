/*
 * Loads one lesson's detail by id and keeps its screen in step with it. getData fetches
 * CLASS_ABOUT, fills the passed-in views, draws the favorite icons through setFavorite and hands
 * the audio URL to the activity. The parsed response is held in wrapper, which the favorite click
 * path reads and updates. Clicking either favorite icon sends a FAVORITE post through favovite
 * when the user is logged in, or opens the login screen otherwise. A successful post flips the
 * icons and is_collect and broadcasts RefreshCollection on EventBus. getData must succeed before
 * any favorite method runs, since they all read wrapper.
 */
package com.ixrovio.pesenter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovio.activity.found.AboutLessonDetailActivity;
import com.ixrovio.activity.found.ClassRoomDetailActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.AboutLessonDetailWrapper;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.eventbus.RefreshCollection;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.https.Url;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.Loader;
import com.ixrovio.utils.User;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.ViewsAdd;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：读懂地产 课程详情页 网络请求
 */
public class AboutLessonDetailPersenter implements View.OnClickListener {
    private AboutLessonDetailActivity mActivity;
    private String id;
    private ImageView detailImg;
    private TextView lessonTitle;
    TextView price;
    private TextView lessonTime;
    private TextView lessonStudy;
    private TextView allLessonTitle;
    private LinearLayout addLayout;
    private View watchMore;
    View viewNoFree;
    TextView viewFree;
    private ImageView playBtn;
    TextView priceUnit;
    /**
     * Holds the last response with state 0 and is null until then. Its is_collect is updated in
     * place after each successful favorite post, so the next click takes the matching branch.
     */
    AboutLessonDetailWrapper wrapper;
    private ImageView favorite;
    private ImageView favoriteBlack;

    /**
     * Only stores the views and the id; nothing is fetched until getData is called.
     */
    public AboutLessonDetailPersenter(AboutLessonDetailActivity mActivity, String id, ImageView detailImg,
                                      TextView lessonTitle, View viewNoFree, TextView viewFree, TextView priceUnit,
                                      TextView price, TextView lessonTime, TextView lessonStudy, TextView allLessonTitle,
                                      LinearLayout addLayout, View watchMore, ImageView playBtn,
                                      ImageView favorite, ImageView favoriteBlack) {
        this.mActivity = mActivity;
        this.id = id;
        this.detailImg = detailImg;
        this.lessonTitle = lessonTitle;
        this.viewNoFree = viewNoFree;
        this.viewFree = viewFree;
        this.priceUnit = priceUnit;
        this.price = price;
        this.lessonTime = lessonTime;
        this.lessonStudy = lessonStudy;
        this.allLessonTitle = allLessonTitle;
        this.addLayout = addLayout;
        this.watchMore = watchMore;
        this.playBtn = playBtn;
        this.favorite = favorite;
        this.favoriteBlack = favoriteBlack;
    }

    /**
     * Sends a GET with the app version and the lesson id; every view update happens later, in the
     * callback.
     */
    public void getData() {
        Map<String, Object> params = new HashMap<>();
        // _v carries the version name from VersionUtils, as in each request in this file.
        params.put("_v", VersionUtils.getVersionName(mActivity));

        params.put("id", id);
        NovateInstance.getInstance(mActivity)
                .rxGet(Url.CLASS_ABOUT, params, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        try {
                            // State 0 means success. Any other state goes to ErrorCode with the
                            // server message. The field keeps the last successful response.
                            AboutLessonDetailWrapper result = new Gson().fromJson(response, AboutLessonDetailWrapper.class);
                            if (result.getState() == 0) {
                                wrapper = result;
                                ImageLoader.getInstance().displayImage(wrapper.getData().getImg(), detailImg, Loader.MyDisplayImageOptions(0));
                                lessonTitle.setText(wrapper.getData().getTitle());
                                lessonTime.setText(wrapper.getData().getMins());
                                lessonStudy.setText(wrapper.getData().getLearn_num());
                                // Runs after wrapper is assigned because setFavorite reads
                                // is_collect from it.
                                setFavorite();
                                // A non-empty series title shows the link to the whole series; for
                                // example, title A with num 8 gives 查看《A》整套8节课程. A null or empty
                                // title hides the link.
                                if (wrapper.getData().getSeries().getTitle() != null && !wrapper.getData().getSeries().getTitle().equals("")) {
                                    watchMore.setVisibility(View.VISIBLE);
                                    allLessonTitle.setText("查看《" + wrapper.getData().getSeries().getTitle() + "》整套" + wrapper.getData().getSeries().getNum() + "节课程");
                                } else {
                                    watchMore.setVisibility(View.GONE);
                                }
                                // A price string starting with ¥ counts as paid and is split after
                                // its first character, so ¥99 shows unit ¥ and price 99. Any other
                                // value goes whole into the free label.
                                if (wrapper.getData().getTotal_prices() != null && wrapper.getData().getTotal_prices().startsWith("¥")) {
                                    viewFree.setVisibility(View.GONE);
                                    viewNoFree.setVisibility(View.VISIBLE);
                                    if (wrapper.getData().getTotal_prices() != null) {
                                        priceUnit.setText(wrapper.getData().getTotal_prices().substring(0, 1));
                                        price.setText(wrapper.getData().getTotal_prices().substring(1, wrapper.getData().getTotal_prices().length()));
                                    }
                                } else {
                                    viewFree.setVisibility(View.VISIBLE);
                                    viewFree.setText(wrapper.getData().getTotal_prices());
                                    viewNoFree.setVisibility(View.GONE);
                                }
                                // Clearing first keeps a repeated getData from stacking a second
                                // copy of the intro views.
                                addLayout.removeAllViews();
                                new ViewsAdd().addView(mActivity, addLayout, wrapper.getData().getIntro_list());
                                // The listener reads wrapper when clicked, so it follows the
                                // latest response. The audio is paused and the play icon reset
                                // before leaving for the series page, with CLASS_ID set to the
                                // series id.
                                watchMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mActivity.musicService != null) {
                                            mActivity.musicService.pause();
                                            playBtn.setImageResource(R.drawable.play);
                                        }
                                        ActivitySkip.skipFragmentActivity(mActivity, ClassRoomDetailActivity.class, "CLASS_ID", wrapper.getData().getSeries().getId());
                                    }
                                });
                                // The audio URL goes to the activity last, after all views are
                                // filled.
                                mActivity.setVedio(wrapper.getData().getAudio_url());
                            } else {
                                ErrorCode.errorProcessing(result.getState(), result.getMsg());
                            }

                        } catch (Exception e) {
                        }
                    }

                    // Network errors and cancellations are only logged; the views keep whatever
                    // they showed before.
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
     * An is_collect of 1 shows both icons filled; any other value shows the empty icon and the
     * black-background one. Both icons route their clicks to onClick here.
     */
    private void setFavorite() {
        if (wrapper.getData().getIs_collect() == 1) {//收藏
            favorite.setImageResource(R.drawable.favorite);
            favoriteBlack.setImageResource(R.drawable.favorite);
        } else {//未收藏
            favorite.setImageResource(R.drawable.no_favorite);
            favoriteBlack.setImageResource(R.drawable.favorite_black_bg);
        }
        favorite.setOnClickListener(this);
        favoriteBlack.setOnClickListener(this);
    }

    /**
     * Runs the same toggle as a favorite click, but does nothing when the user is not logged in
     * instead of opening login.
     */
    public void favoriteBeforeLogin(){
        if (User.isLogin()) {
        if (wrapper.getData().getIs_collect() == 1) {//取消收藏
            favovite(true);
        } else {//收藏
            favovite(false);
        }
        }
    }
    @Override
    public void onClick(View v) {
        // Both favorite icons share one branch. Without login, the static Constants.favorite flag
        // is set before ChoiceLoginTypeActivity opens, and no request is sent.
        switch (v.getId()) {
            case R.id.favorite:
            case R.id.favorite_black:
                if (User.isLogin()) {
                        if (wrapper.getData().getIs_collect() == 1) {//取消收藏
                            favovite(true);
                        } else {//收藏
                            favovite(false);
                        }
                } else {
                    Constants.favorite = true;
                    //登录进去
                    ActivitySkip.skipActivity(mActivity, ChoiceLoginTypeActivity.class);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The request is the same for adding and removing: lesson id, version and b_type 4.
     * cancelFavorite only chooses which icons, is_collect value and toast apply once the server
     * returns state 0.
     */
    public void favovite(final boolean cancelFavorite) {//收藏或取消

            Map<String, Object> params = new HashMap<>();
            params.put("b_id", wrapper.getData().getId());
            params.put("_v", VersionUtils.getVersionName(mActivity));
            params.put("b_type", "4");
            NovateInstance.getInstance(mActivity)
                    .rxPost(Url.FAVORITE, params, new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            try {
                                // This local shadows the field, which is why the success path
                                // writes through AboutLessonDetailPersenter.this.wrapper.
                                BaseWrapper wrapper = new Gson().fromJson(response, BaseWrapper.class);
                                if (wrapper.getState() == 0) {
                                    if (cancelFavorite) {//取消收藏成功
                                        favorite.setImageResource(R.drawable.no_favorite);
                                        favoriteBlack.setImageResource(R.drawable.favorite_black_bg);
                                        AboutLessonDetailPersenter.this.wrapper.getData().setIs_collect(0);
                                        Toast.makeText(mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    } else {//收藏成功
                                        favorite.setImageResource(R.drawable.favorite);
                                        favoriteBlack.setImageResource(R.drawable.favorite);
                                        AboutLessonDetailPersenter.this.wrapper.getData().setIs_collect(1);
                                        Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                    // RefreshCollection is posted after both adding and removing,
                                    // so any subscriber refreshes on either change.
                                    RefreshCollection collection = new RefreshCollection();
                                    EventBus.getDefault().post(collection);
                                } else {
                                    // On a non-zero state the icons and is_collect stay as they
                                    // were.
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
}

/*
 * Popup that shows the image from the "img" extra and opens the "link" extra as a web page when
 * the image is tapped, asking the user to log in first if needed; the close button just dismisses
 * it. Page start, page end and both clicks are reported with a "type" parameter. The type is found
 * by comparing link with the jump URL of each entry in AdWindowManager.windowEntity. initView must
 * run before the other callbacks because they read link and closeImage, and windowEntity must be
 * loaded before the popup shows.
 */
package com.ixrovio.activity.window;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.https.ImageLoaderUtils;
import com.ixrovio.manager.AdWindowManager;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.skip.LoginCallback;
import com.ixrovio.stat.Stat;
import com.ixrovio.stat.StatEvent;
import com.ixrovio.utils.StatusBarUtil;
import com.ixrovio.utils.User;

public class HomeAssessWindowActivity extends BaseActivity implements View.OnClickListener {

    private ImageView topImage;
    private ImageView closeImage;
    private String imageUrl;
    private String link;

    /**
     * Intent extra keys: EXTRA_IMG carries the image URL and EXTRA_LINK the page to open. The
     * caller must pass a non-null link, because every report and click calls equals on it.
     */
    public static final String EXTRA_IMG = "img";
    public static final String EXTRA_LINK = "link";

    @Override
    public int getLayoutId() {
        // Must run before the content is set for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_home_assess_window;
    }

    @Override
    public void initView() {
        topImage = findViewById(R.id.iv_assess_window_top);
        closeImage = findViewById(R.id.iv_assess_window_close);


        // The extras are read once here and kept in fields for the reports and the click handler.
        imageUrl = getIntent().getStringExtra(EXTRA_IMG);
        link = getIntent().getStringExtra(EXTRA_LINK);
        ImageLoaderUtils.display(imageUrl, topImage);

    }

    @Override
    public void reportPageStart() {
        StatEvent StatEventPageStart = Stat.createPageStart(activity.getClass().getSimpleName());
        // The first entry whose jump equals link names the type, checked in the order gift,
        // one_to_one, private_car, live_lesson, sea_group1, sea_group2. If link is the private_car
        // jump, type=private_car is sent; with no match, the event goes out without a type.
        if (link.equals(AdWindowManager.windowEntity.getGift().getJump())) {
            StatEventPageStart.addParam("type", "gift");
        } else if (link.equals(AdWindowManager.windowEntity.getOne_to_one().getJump())) {
            StatEventPageStart.addParam("type", "one_to_one");
        } else if (link.equals(AdWindowManager.windowEntity.getPrivate_car().getJump())) {
            StatEventPageStart.addParam("type", "private_car");
        } else if (link.equals(AdWindowManager.windowEntity.getLive_lesson().getJump())) {
            StatEventPageStart.addParam("type", "live_lesson");
        } else if (link.equals(AdWindowManager.windowEntity.getSea_group1().getJump())) {
            StatEventPageStart.addParam("type", "sea_group1");
        } else if (link.equals(AdWindowManager.windowEntity.getSea_group2().getJump())) {
            StatEventPageStart.addParam("type", "sea_group2");
        }
        Stat.reportPage(StatEventPageStart);
    }

    @Override
    protected void reportPageEnd() {
        StatEvent statPageEnd = Stat.createPageEnd(activity.getClass().getSimpleName());
        // Uses the same lookup as page start, so the start and end events carry the same type
        // while link is unchanged.
        if (link.equals(AdWindowManager.windowEntity.getGift().getJump())) {
            statPageEnd.addParam("type", "gift");
        } else if (link.equals(AdWindowManager.windowEntity.getOne_to_one().getJump())) {
            statPageEnd.addParam("type", "one_to_one");
        } else if (link.equals(AdWindowManager.windowEntity.getPrivate_car().getJump())) {
            statPageEnd.addParam("type", "private_car");
        } else if (link.equals(AdWindowManager.windowEntity.getLive_lesson().getJump())) {
            statPageEnd.addParam("type", "live_lesson");
        } else if (link.equals(AdWindowManager.windowEntity.getSea_group1().getJump())) {
            statPageEnd.addParam("type", "sea_group1");
        } else if (link.equals(AdWindowManager.windowEntity.getSea_group2().getJump())) {
            statPageEnd.addParam("type", "sea_group2");
        }
        Stat.reportPage(statPageEnd);
    }

    @Override
    protected void initStatusBar() {
        // closeImage is assigned in initView, so this requires initView to have run first.
        StatusBarUtil.setTransparentForImageView(this, closeImage);
    }

    @Override
    public void initListener() {
        topImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_assess_window_top:
                StatEvent statTop = new StatEvent(activity);
                statTop.setEventId("hf_adwindow_000_002");
                if (link.equals(AdWindowManager.windowEntity.getGift().getJump())) {
                    statTop.addParam("type", "gift");
                } else if (link.equals(AdWindowManager.windowEntity.getOne_to_one().getJump())) {
                    statTop.addParam("type", "one_to_one");
                } else if (link.equals(AdWindowManager.windowEntity.getPrivate_car().getJump())) {
                    statTop.addParam("type", "private_car");
                } else if (link.equals(AdWindowManager.windowEntity.getLive_lesson().getJump())) {
                    statTop.addParam("type", "live_lesson");
                } else if (link.equals(AdWindowManager.windowEntity.getSea_group1().getJump())) {
                    statTop.addParam("type", "sea_group1");
                } else if (link.equals(AdWindowManager.windowEntity.getSea_group2().getJump())) {
                    statTop.addParam("type", "sea_group2");
                }
                // The click is reported before the login check, so it is counted even if the user
                // then cancels login.
                Stat.reportClickEvent(statTop, true);
                if (!User.isLogin()) {
                    // When the user is logged out, the link opens only after login succeeds. On
                    // failure or cancel nothing happens and the popup stays open.
                    ActivitySkip.launchWithCallback(this, new LoginCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            ActivitySkip.openWebPage(activity, link);
                            finish();
                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    });
                } else {
                    Log.i("link------", link);
                    ActivitySkip.openWebPage(activity, link);
                    finish();
                }
                break;
            case R.id.iv_assess_window_close:
                // Close is reported with the same type lookup, and the popup then finishes without
                // opening link.
                StatEvent StatClose = new StatEvent(activity);
                StatClose.setEventId("hf_adwindow_000_002");
                if (link.equals(AdWindowManager.windowEntity.getGift().getJump())) {
                    StatClose.addParam("type", "gift");
                } else if (link.equals(AdWindowManager.windowEntity.getOne_to_one().getJump())) {
                    StatClose.addParam("type", "one_to_one");
                } else if (link.equals(AdWindowManager.windowEntity.getPrivate_car().getJump())) {
                    StatClose.addParam("type", "private_car");
                } else if (link.equals(AdWindowManager.windowEntity.getLive_lesson().getJump())) {
                    StatClose.addParam("type", "live_lesson");
                } else if (link.equals(AdWindowManager.windowEntity.getSea_group1().getJump())) {
                    StatClose.addParam("type", "sea_group1");
                } else if (link.equals(AdWindowManager.windowEntity.getSea_group2().getJump())) {
                    StatClose.addParam("type", "sea_group2");
                }
                Stat.reportClick(StatClose);
                finish();
                break;
        }


    }
}

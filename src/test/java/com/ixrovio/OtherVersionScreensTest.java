/*
 * Drives four screens by starting them directly and checking what they store or start. The gift
 * list opens either a web link or a WeChat mini-program, whose calls are read from
 * WeChatProvider.queries. The rating dialog stores the button pressed, and five stars opens the
 * market. A logged-out home screen's window request leads to an image window whose tap asks for
 * login and then opens a web page. The image chooser popup hands each button to a listener that
 * feeds the feedback screen's photo picker.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.mine.FeedBackActivity;

import com.ixrovio.activity.mine.HouseGiftActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.activity.window.GoodCommentDialogActivity;
import com.ixrovio.activity.window.HomeAssessWindowActivity;
import com.ixrovio.manager.AdWindowManager;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.stat.Stat;
import com.ixrovio.utils.SPUtils;
import com.ixrovio.views.ImageSelectorPopupWindow;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/** Jobs 49, 67, 68 and 70: screens of other versions, started as their code is meant to be. */
public class OtherVersionScreensTest extends AppTestCase {

    @Test
    public void giftsOpenWebPageOrMiniProgram() throws Exception {
        // Row 2 reaches WeChat, and its calls are checked through WeChatProvider.queries, so
        // WeChat is installed before the screen starts.
        installWeChat();
        HouseGiftActivity gifts = start(HouseGiftActivity.class, new Intent(app(), HouseGiftActivity.class));
        RecyclerView list = gifts.findViewById(R.id.rvGiftList);
        assertEquals(4, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gift_use).performClick();
        // Row 0 opens a web screen whose link is the gift page with the fromplatform tag appended.
        assertTrue(webLink(nextStarted()).startsWith("https://m.house-app.example/app_package/onetoone?fromplatform=android_djapp"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_gift_use).performClick();
        // Exactly one WeChat query is expected. Its first element is the launch path, and the page
        // path with its cid appears somewhere in the same list.
        assertEquals(1, WeChatProvider.queries.size());
        assertEquals("/launchWXMiniprogram", WeChatProvider.queries.get(0).get(0));
        assertTrue(WeChatProvider.queries.get(0).contains("/pages/InviteLanding/InviteLanding?cid=200311.3.75.76.3.347"));
    }

    @Test
    public void rateDialogStoresTheChoiceAndFiveStarsOpenTheMarket() {
        // The values each button is expected to store under goodCommentWindow: tvNext gives 1,
        // tvNotAsk gives 2 and tv5Good gives 3.
        int[] stored = {1, 2, 3};
        int[] buttons = {R.id.tvNext, R.id.tvNotAsk, R.id.tv5Good};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh dialog is started on each pass because the first two buttons finish it.
            GoodCommentDialogActivity dialog = start(GoodCommentDialogActivity.class, new Intent(app(), GoodCommentDialogActivity.class));
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(stored[i], SPUtils.getInt("goodCommentWindow", 0));
            // Only the first two buttons close the dialog (i < 2); five stars leaves it open and
            // starts the market intent checked after the loop.
            assertEquals(i < 2, dialog.isFinishing());
        }
        // Of the three presses, only five stars is expected to have started an activity, so the
        // next started intent is the market one.
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
    }

    @Test
    public void firstLaunchLoggedOutShowsGiftWindowWhoseImageLogsInThenOpensLink() throws Exception {
        logout(); // a session left by another test would log the app in
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainActivity.class);
        // The shadow ActivityManager now reports MainActivity as the top running task.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The empty loop drains every activity the home screen started during launch, so
        // nextStarted below sees only the window.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the home screen opened on its own
        }
        // The request count before the call lets the new request be found at index asked.
        int asked = server.requests("hf/app/home/getAppWindows").size();

        AdWindowManager.requestWindows(main);
        // idleFor advances the main looper's clock by five seconds, running any posts due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Both conditions are needed: the request must have been sent and its answer parsed into
        // windowEntity.
        waitUntil(() -> server.requests("hf/app/home/getAppWindows").size() > asked && AdWindowManager.windowEntity != null);
        assertEquals("110", server.requests("hf/app/home/getAppWindows").get(asked).param("_ver"));
        // Ten more seconds of looper time let the window screen start after its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent shown = nextStarted();
        assertEquals(HomeAssessWindowActivity.class.getName(), shown.getComponent().getClassName());
        // The link and image extras are both built on the test server's base URL.
        assertEquals(server.baseUrl() + "h5/app_package/gift.html", shown.getStringExtra(HomeAssessWindowActivity.EXTRA_LINK));
        assertEquals(server.baseUrl() + "img/win_gift.png", shown.getStringExtra(HomeAssessWindowActivity.EXTRA_IMG));

        HomeAssessWindowActivity window = start(HomeAssessWindowActivity.class, shown);
        assertEquals("HomeAssessWindowActivity", Stat.getCurrentPage()); // its page start
        ViewGroup.MarginLayoutParams close = (ViewGroup.MarginLayoutParams) window.findViewById(R.id.iv_assess_window_close).getLayoutParams();
        assertTrue(close.topMargin > 20 * window.getResources().getDisplayMetrics().density); // moved below the status bar
        window.findViewById(R.id.iv_assess_window_top).performClick();
        // While logged out, tapping the image opens the login chooser instead of the link.
        assertEquals(ChoiceLoginTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
        login("13700001111");
        // Once logged in, the same tap's link opens in the bridge web view with the fromplatform
        // tag, and the window finishes.
        Intent web = startedFor(HnbBridgeWebViewActivity.class);
        assertTrue(web.getStringExtra(ActivitySkip.WEB_HOUSE_DETAIL_EXTRA).startsWith(server.baseUrl() + "h5/app_package/gift.html?fromplatform=android_djapp"));
        assertTrue(window.isFinishing());
    }

    @Test
    public void imageChooserHandsCameraOrAlbumPickToTheScreen() {
        FeedBackActivity screen = start(FeedBackActivity.class, new Intent(app(), FeedBackActivity.class));
        TextView picked = screen.findViewById(R.id.tv_pic_detail);
        // A one-element array lets the anonymous listener record which button it received.
        String[] chosen = new String[1];
        ImageSelectorPopupWindow.OnImageSelectorListener listener = new ImageSelectorPopupWindow.OnImageSelectorListener() {
            @Override
            public void onCameraButtonClicked() {
                chosen[0] = "camera";
                // The camera choice hands a file in the screen's cache directory to the screen's
                // TakePhoto capture.
                screen.getTakePhoto().onPickFromCapture(Uri.fromFile(new File(screen.getCacheDir(), "shot.jpg")));
            }

            @Override
            public void onGalleryButtonClicked() {
                chosen[0] = "album";
                GalleryActivity.openActivity(screen, 3 /* the screen's album request */, new GalleryConfig.Build().limitPickPhoto(1).singlePhoto(true).build());
            }

            @Override
            public void onCancelButtonClicked() {
                chosen[0] = "cancel";
            }
        };
        int[] buttons = {R.id.btn_camera, R.id.btn_gallery, R.id.btn_cancel};
        String[] expected = {"camera", "album", "cancel"};
        // The caption expected after each press: the camera adds a first photo, the album a
        // second, and cancel adds none, so the count stays at two with room for two more.
        String[] shown = {"已选1张，还可以添加3张", "已选2张，还可以添加2张", "已选2张，还可以添加2张"};
        for (int i = 0; i < buttons.length; i++) {
            // Reset on every pass so that a value left by the previous button cannot pass the
            // check.
            chosen[0] = null;
            // A new popup is built on each pass because each click dismisses it.
            ImageSelectorPopupWindow popup = new ImageSelectorPopupWindow(screen, listener);
            popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(buttons[i]).performClick();
            assertFalse(popup.isShowing());
            assertEquals(expected[i], chosen[0]);
            // Copied to an effectively final local so the lambda below can capture it.
            String text = shown[i];
            waitUntil(() -> text.equals(picked.getText().toString()));
        }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

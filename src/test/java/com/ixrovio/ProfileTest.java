/*
 * Logs in test users by phone number and drives the profile, nickname, settings and feedback
 * screens. Results of started activities are fed back through Robolectric's ShadowActivity, and
 * outcomes are checked on both the screens and the test server's recorded requests. Request counts
 * are read before each action so that each check sees only what that action caused.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixrovio.activity.mine.EditNickNameActivity;
import com.ixrovio.activity.mine.FeedBackActivity;
import com.ixrovio.activity.mine.SettingActivity;
import com.ixrovio.activity.mine.UserInfoActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Jobs 43-46: the profile (avatar, hotline), the nickname, the settings, the feedback. */
public class ProfileTest extends AppTestCase {

    /** The info text of an ItemView row. */
    private static String info(Activity screen, int row) {
        // row is the view id of an ItemView; the text is read from its R.id.info child.
        return text(screen.findViewById(row), R.id.info);
    }

    /** Job 43: the avatar is picked, cropped, uploaded and saved; the hotline dials. */
    @Test
    public void avatarIsPickedUploadedAndSaved() {
        // The asserted default nicknames end in the phone's last four digits, 0043 here and 0044
        // in the next test.
        login("13800000043");
        // Camera and phone-call permissions are granted up front for the avatar pick and the
        // hotline button.
        grant(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        UserInfoActivity profile = start(UserInfoActivity.class, new Intent());
        assertEquals("用户0043", info(profile, R.id.nickName));
        assertEquals("13800000043", info(profile, R.id.mobileNo));

        int uploads = server.requests("hf/Upload/headImg.html").size();
        profile.findViewById(R.id.userIconLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is answered with a media-store image URI whose id is 7, which leads the screen
        // on to a crop request.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 320×320 bitmap in its "data" extra.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));

        // The upload runs asynchronously, so the test waits until the saved head URL lies under
        // the server's upload path.
        waitUntil(() -> User.getHead_url().startsWith(server.baseUrl() + "upload/"));
        // Exactly one upload is expected, its URL is sent in the edit request, and the server's
        // user info then contains it.
        assertEquals(uploads + 1, server.requests("hf/Upload/headImg.html").size());
        assertEquals(User.getHead_url(), last("hf/app/User/edit.html").param("head_url"));
        assertTrue(call("app/User/info.html", false).contains(User.getHead_url()));

        // Earlier started activities are cleared so that nextStarted returns the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile.findViewById(R.id.call_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // In the tel URI the comma is a dial pause, after which 2 is sent.
        assertEquals("tel:400-000-0000,2", dial.getDataString());
    }

    /** Job 44: the nickname editor refuses an empty name and saves another. */
    @Test
    public void nicknameIsSavedAndEmptyRefused() {
        login("13800000044");
        UserInfoActivity profile = start(UserInfoActivity.class, new Intent());
        profile.findViewById(R.id.nickName).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        // The editor is started with the very intent the profile asked for, so it gets the
        // profile's extras.
        EditNickNameActivity editor = start(EditNickNameActivity.class, asked.intent);
        EditText name = editor.findViewById(R.id.nickName);
        assertEquals("用户0044", name.getText().toString());

        int edits = server.requests("hf/app/User/edit.html").size();
        editor.findViewById(R.id.cleanEt).performClick();
        // After the clear button, only two spaces remain; the save is refused with a toast and
        // sends no edit request, so whitespace counts as empty.
        name.append("  ");
        editor.findViewById(R.id.save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(edits, server.requests("hf/app/User/edit.html").size());

        name.setText("海外置业者");
        editor.findViewById(R.id.save).performClick();
        // Saving is asynchronous, so the test waits until the editor finishes.
        waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("海外置业者", User.getNickName());
        assertTrue(call("app/User/info.html", false).contains("\"f_nickname\":\"海外置业者\""));
        // The editor's result intent is fed back to the profile as the system would, so the
        // profile row shows the new name.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("海外置业者", info(profile, R.id.nickName));
    }

    /** Job 45: the settings show and clear the image cache, show the version, and log out. */
    @Test
    public void settingsClearTheCacheAndLogOut() throws IOException {
        login("13800000045");
        File cache = Function.getImageCache();
        cache.mkdirs();
        // The cache directory is emptied and then given one 2048-byte file, so its size reads
        // exactly 2048 / 1024 = 2.00KB.
        for (File cached : cache.listFiles()) {
            cached.delete();
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached-image"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = start(SettingActivity.class, new Intent());
        assertEquals("2.00KB", info(settings, R.id.clean_cache));
        assertEquals("当前版本1.0.0", info(settings, R.id.about_us));

        settings.findViewById(R.id.clean_cache).performClick();
        assertEquals("0B", info(settings, R.id.clean_cache));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.evaluation).performClick();
        // The market link is built from the app's package id.
        assertEquals("market://details?id=com.ixrovio.ixrovio", nextStarted().getDataString());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.exit_btn).getVisibility());
        settings.findViewById(R.id.exit_btn).performClick();
        waitUntil(settings::isFinishing);
        assertFalse(User.isLogin());
        // After logout the server answers the info call with state 101.
        assertTrue(call("app/User/info.html", false).contains("\"state\":101"));
        // A fresh settings screen hides the exit button while logged out.
        SettingActivity loggedOut = start(SettingActivity.class, new Intent());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.exit_btn).getVisibility());
    }

    /** Job 46: feedback with photos from the gallery and the camera, each uploaded, then sent. */
    @Test
    public void feedbackWithPhotosIsSent() {
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        View commit = feedback.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled()); // no text yet
        EditText content = feedback.findViewById(R.id.et_user_feedback);
        content.setText("希望增加更多城市。");
        assertTrue(commit.isEnabled());
        content.getText().delete(8, 9); // a backspace
        assertTrue(commit.isEnabled());

        RecyclerView photos = feedback.findViewById(R.id.ll_image);
        View chooser = feedback.findViewById(R.id.changeImgTypeLayout);
        int uploads = server.requests("hf/Upload/img.html").size();
        // Two gallery picks (the takephoto library's image button) and two camera shots,
        // alternating as image, camera, camera, image.
        int[] picks = {com.jph.takephoto.R.id.image, R.id.camera, R.id.camera, com.jph.takephoto.R.id.image};
        for (int i = 0; i < picks.length; i++) {
            item(photos, i).performClick(); // the add cell, always last
            assertEquals(View.VISIBLE, chooser.getVisibility());
            feedback.findViewById(picks[i]).performClick();
            // After i + 1 photos the caption shows i + 1 chosen and 3 − i left; for example, i = 0
            // gives one chosen and three left, out of four in all.
            String count = "已选" + (i + 1) + "张，还可以添加" + (3 - i) + "张";
            waitUntil(() -> text(feedback.getWindow().getDecorView(), R.id.tv_pic_detail).equals(count));
            // Each photo is uploaded on its own, so the upload count rises by one per pass.
            int uploaded = uploads + i + 1;
            waitUntil(() -> server.requests("hf/Upload/img.html").size() == uploaded);
        }
        // each shot has its own file
        assertNotEquals(feedback.pathList.get(1), feedback.pathList.get(2));
        // a fifth photo is refused
        item(photos, 4).performClick();
        assertEquals("最多可添加4张照片", ShadowToast.getTextOfLatestToast());

        // The server's feedback count before the commit lets the new entry be found at index sent.
        int sent = server.feedback().size();
        commit.performClick();
        waitUntil(() -> feedback.findViewById(R.id.feedback_succ_layout).getVisibility() == View.VISIBLE);
        assertEquals(sent + 1, server.feedback().size());
        assertEquals("希望增加更多城市", server.feedback().get(sent).content);
        // the four photos go as the URLs their uploads answered
        assertEquals(4, server.feedback().get(sent).imgList.split(server.baseUrl() + "upload/", -1).length - 1);
    }
}

/*
 * Checks the Mine tab and the screens it opens, logged in and logged out, against the test server.
 * The tap and opens helpers clear the started-activity queue before a click, so the intent read
 * afterwards is the one that click started. Sessions are ended in two ways: only on the server,
 * through a logout call, so the app learns of it from a 101 reply on reload; or locally, through
 * User.loginOut or logout. Favourites are added on the server and pulled in through a
 * RefreshCollection event.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.found.ClassRoomDetailActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.mine.FeedBackActivity;
import com.ixrovio.activity.mine.MyCollectClassLessonActivity;
import com.ixrovio.activity.mine.MyCollectNewHouseActivity;
import com.ixrovio.activity.mine.MyCollectSecondHandActivity;
import com.ixrovio.activity.mine.SettingActivity;
import com.ixrovio.activity.mine.UserInfoActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.eventbus.RefreshCollection;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Jobs 37, 38, 47, 48: the Mine tab, its plan button, the favourites and the hotline. */
public class MineTabTest extends AccountTestCase {

    /** Taps a view and returns what the app started. */
    private static Intent tap(View view) {
        // Without clearing the queue, nextStarted could return an activity started earlier rather
        // than by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return nextStarted();
    }

    /** Taps a view and returns the class the app started. */
    private static String opens(View view) {
        // The component name is read from the intent, so the view under test must start an
        // explicit intent.
        return tap(view).getComponent().getClassName();
    }

    /** Job 37: the logged-in panel, its reload on RefreshCollection, its rows, and 101. */
    @Test
    public void loggedInPanelShowsTheUserAndItsRowsOpenTheirScreens() {
        login("13800000037");
        View mine = mineTab(start(MainActivity.class, new Intent()));
        waitUntil(() -> mine.findViewById(R.id.already_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.no_login).getVisibility());
        assertEquals("用户0037", text(mine, R.id.user_phone));
        // A fresh user starts with no new-house favourites, so the count reads 0.
        assertEquals("新房( 0 )", text(mine, R.id.newHouseCount));

        favourite("1", "1001");
        // Adding a favourite on the server changes nothing on screen until a RefreshCollection
        // event triggers a reload.
        EventBus.getDefault().post(new RefreshCollection());
        waitUntil(() -> text(mine, R.id.newHouseCount).equals("新房( 1 )"));

        assertEquals(SettingActivity.class.getName(), opens(mine.findViewById(R.id.setting)));
        assertEquals(FeedBackActivity.class.getName(), opens(mine.findViewById(R.id.help)));
        assertEquals(MyCollectNewHouseActivity.class.getName(), opens(mine.findViewById(R.id.item_newhouse)));
        assertEquals(MyCollectSecondHandActivity.class.getName(), opens(mine.findViewById(R.id.item_secondhand)));
        assertEquals(MyCollectClassLessonActivity.class.getName(), opens(mine.findViewById(R.id.item_classLesson)));
        assertEquals(UserInfoActivity.class.getName(), opens(mine.findViewById(R.id.already_login)));

        // the session ends on the server: the reload gets 101 and shows the logged-out panel
        call("app/User/logout.html", false);
        EventBus.getDefault().post(new RefreshCollection());
        waitUntil(() -> mine.findViewById(R.id.no_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.already_login).getVisibility());
        assertEquals(ChoiceLoginTypeActivity.class.getName(), opens(mine.findViewById(R.id.login_btn)));
        // Once the local session is cleared, even a favourites row opens the login chooser instead
        // of its list.
        User.loginOut();
        assertEquals(ChoiceLoginTypeActivity.class.getName(), opens(mine.findViewById(R.id.item_newhouse)));
    }

    /** Job 38: the plan button opens the user's assessment link; logged out, after login. */
    @Test
    public void planButtonOpensTheAssessLinkAndLoginFirstWhenLoggedOut() {
        String link = server.baseUrl() + "h5/assess/index.html";
        login("13800000038");
        // A controller is used instead of start so the test can pause and resume this same
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        View mine = mineTab(controller.get());
        waitUntil(() -> mine.findViewById(R.id.already_login).getVisibility() == View.VISIBLE);
        assertEquals(link, webLink(tap(mine.findViewById(R.id.plan))));

        logout();
        assertEquals(ChoiceLoginTypeActivity.class.getName(), opens(mine.findViewById(R.id.plan)));
        // The login happens while the activity is paused; on resume it opens the link that the
        // logged-out tap asked for.
        controller.pause();
        login("13800000038");
        controller.resume();
        assertEquals(link, startedFor(HnbBridgeWebViewActivity.class).getStringExtra("WEB_HOUSE_DETAIL"));
    }

    /** Answers the activity's pending permission request as the system's dialog does. */
    private static void answerPermissions(MainActivity main, boolean granted) {
        // A permission request must be pending: the loop skips other results until it finds one,
        // and reaching the end of the queue makes asked null and the test fails.
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(main).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction()));
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (granted) {
            // Permissions are granted before answering, so the permission checks agree with the
            // granted result the activity receives.
            grant(names);
        }
        answerPermissionScreen(main, asked.intent, names, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    }

    /** Job 48: the hotline asks for the call permission, dials once granted, then at once. */
    @Test
    public void hotlineDialsOnceCallPermissionIsGranted() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Answering the startup request first takes it off the queue, so the next request found is
        // the hotline's own.
        answerPermissions(main, false); // the permissions MainActivity asks for at start
        View mine = mineTab(main);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mine.findViewById(R.id.phone).performClick();
        // The call permission is asked for first, and before anything is dialled.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        answerPermissions(main, true);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial string is the hotline number followed by a comma and the digit 2.
        assertEquals("tel:400-000-0000,2", call.getDataString());

        // With the permission now held, a second tap dials at once without asking.
        mine.findViewById(R.id.phone).performClick();
        assertEquals("tel:400-000-0000,2", nextStarted().getDataString());
    }

    /** Job 47: the favourites lists; a house opens its page, a lesson its series. */
    @Test
    public void favouritesListTheItemsAndOpenThem() {
        login("13800000047");
        // Kind "1" adds a new house; the two kind "4" favourites give one series and one live
        // lesson, as the count below shows.
        favourite("1", "1002");
        favourite("4", "502");
        favourite("4", "601");

        MyCollectNewHouseActivity houses = start(MyCollectNewHouseActivity.class, new Intent());
        waitUntil(() -> text(houses.getWindow().getDecorView(), R.id.count).equals("您收藏的新房共1套"));
        View house = item(houses.findViewById(R.id.recyclerView), 0);
        assertTrue(texts(house).contains("纽约 Vista 联排别墅"));
        house.performClick();
        Intent page = startedFor(HnbBridgeWebViewActivity.class);
        // The detail link carries the house id, 1002.
        assertTrue(page.getStringExtra("WEB_HOUSE_DETAIL").contains("1002"));

        MyCollectSecondHandActivity secondHand = start(MyCollectSecondHandActivity.class, new Intent());
        View empty = secondHand.findViewById(R.id.emptyView);
        // With no second-hand favourites the count is hidden and the empty view is shown.
        waitUntil(() -> secondHand.findViewById(R.id.count).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        MyCollectClassLessonActivity lessons = start(MyCollectClassLessonActivity.class, new Intent());
        waitUntil(() -> text(lessons.getWindow().getDecorView(), R.id.count).equals("您已收藏1套系列课，1节live"));
        View lesson = item(lessons.findViewById(R.id.recyclerView), 0);
        assertTrue(texts(lesson).containsAll(Arrays.asList("¥", "3")));
        lesson.performClick();
        // The expected id is 501, not one of the favourited ids, since the row opens the series
        // rather than a single lesson.
        assertEquals("501", startedFor(ClassRoomDetailActivity.class).getStringExtra("CLASS_ID"));

        // a reload answered 101 leaves the shown list, whose rows still open their series
        logout();
        EventBus.getDefault().post(new RefreshCollection());
        // waitForAnswers lets the reload's 101 reply arrive before the test taps the row, so the
        // tap sees the list as it is after the reply.
        waitForAnswers();
        item(lessons.findViewById(R.id.recyclerView), 0).performClick();
        assertEquals("501", startedFor(ClassRoomDetailActivity.class).getStringExtra("CLASS_ID"));
    }
}

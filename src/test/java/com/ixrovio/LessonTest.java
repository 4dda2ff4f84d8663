/*
 * Drives the class room list on the found tab, the series screen and the lesson screen against the
 * local ApiServer, including lesson audio and favourites. open builds a screen with the CLASS_ID
 * extra. serveAudio gives ShadowMediaPlayer the audio's length and binds a hand-built
 * MusicService, so the lesson screen's bind connects to it. logIn walks the app's own login
 * screens. Robolectric launches none of the activities the app starts, so assertStarted reads the
 * next started intent and checks its class and CLASS_ID. Refreshes counts RefreshCollection posts
 * on the default EventBus and is unregistered in a finally block.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.found.AboutLessonDetailActivity;
import com.ixrovio.activity.found.ClassRoomDetailActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.entity.ClassRoomEntity;
import com.ixrovio.eventbus.RefreshCollection;
import com.ixrovio.ixrovio.R;
import com.ixrovio.service.MusicService;
import com.ixrovio.utils.User;
import com.ixrovio.views.HnbClassRoomPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** Jobs 29-32: the lesson list, the series and lesson screens, lesson audio and favourites. */
public class LessonTest extends AppTestCase {

    /** Starts a lesson or series screen with the extra its starters pass, as the system does. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, String classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("CLASS_ID", classId);
        // setup takes the activity through create, start and resume, so its views exist and its
        // first requests are sent.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void assertStarted(Class<?> cls, String classId) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(classId, next.getStringExtra("CLASS_ID"));
    }

    private static int imageRes(Activity activity, int id) {
        // The drawable's shadow keeps the resource id it was made from, which can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }


    /**
     * Android creates the service the lesson screen starts and binds; Robolectric leaves that to
     * the test: a MusicService bound with the lesson's audio, which MediaPlayer's shadow can play.
     */
    private static MusicService serveAudio(String audio) {
        // The media info gives a duration of 208000 ms and no preparation delay; 208000 ms is 3
        // min 28 s, the "03:28" the lesson shows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(208000, 0));
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MusicService.class).putExtra("URL", audio);
        MusicService service = Robolectric.buildService(MusicService.class, bind).create().get();
        // bindService for this component name then connects with this service's binder, so the
        // screen talks to the same MusicService the test asserts on.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(bind));
        return service;
    }

    private static AboutLessonDetailActivity openLesson(String id, String title) {
        serveAudio(server.baseUrl() + "audio/lesson" + id + ".wav");
        AboutLessonDetailActivity lesson = open(AboutLessonDetailActivity.class, id).get();
        waitUntil(() -> texts(lesson.getWindow().getDecorView()).contains(title));
        return lesson;
    }

    /** Logs in through the app's own screens, starting from the login chooser the app opened. */
    private static void logIn(Intent chooserIntent, String mobile) {
        // Tapping mobile starts the next login screen, whose intent login(Intent, String) takes
        // from nextStarted.
        start(ChoiceLoginTypeActivity.class, chooserIntent).findViewById(R.id.mobile).performClick();
        login(nextStarted(), mobile);
        assertTrue(User.isLogin());
    }

    /** Counts the RefreshCollection events the app posts. */
    public static class Refreshes {
        int count;

        @Subscribe
        public void on(RefreshCollection event) {
            count++;
        }
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The found tab's first page, the class room, as the app shows it. */
    private View openClassRoom() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rbThree).performClick();
        idle();
        ViewPager pages = main.findViewById(R.id.foundViewPager);
        // Page 0 of the found tab's pager adapter is the class room fragment.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
    }

    @Test
    public void lessonListOpensLessonAndSeriesCardOpensSeries() {
        View classRoom = openClassRoom();
        RecyclerView list = classRoom.findViewById(R.id.recyclerView);
        // More than two rows are needed, because row 2 is tapped later.
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // a whole-yen price shows with no decimal part
        assertTrue(texts(item(list, 1)).containsAll(Arrays.asList("¥", "3")));
        ViewPager cards = classRoom.findViewById(R.id.viewpager);
        // The card tagged with series 502 is found among the pager's attached children, not at a
        // fixed position.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i).findViewById(R.id.iv_image);
            if (((ClassRoomEntity) card.getTag()).getId().equals("502")) {
                card.performClick();
                break;
            }
        }
        assertStarted(ClassRoomDetailActivity.class, "502");
        // Scrolling first gives row 2 a view holder, since findViewHolderForAdapterPosition has
        // none for rows not laid out.
        list.scrollToPosition(2);
        idle();
        // row 0 is the series header, rows 1.. the single lessons
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertStarted(AboutLessonDetailActivity.class, "602");

    }

    @Test
    public void seriesCardsSplitAWholeYenPriceToo() {
        HnbClassRoomPager header = openClassRoom().findViewById(R.id.hnbViewPager);
        waitUntil(() -> texts(header).contains("海外购房入门"));
        // three series, as many as the list shown, so the pager stays on its page
        ClassRoomEntity[] series = new Gson().fromJson("[{\"id\":\"1\",\"tags\":[],\"total_prices\":\"¥100\"},"
                + "{\"id\":\"2\",\"tags\":[],\"total_prices\":\"¥200\"},{\"id\":\"3\",\"tags\":[],\"total_prices\":\"¥300\"}]", ClassRoomEntity[].class);
        // Each card splits its price at the decimal point; a whole-yen "¥100" leaves "100" and an
        // empty decimal.
        header.setViewPagerSource(new ArrayList<>(Arrays.asList(series)), null);
        assertEquals("100", text(header, R.id.price));
        assertEquals("", text(header, R.id.decimal));
        ViewPager cards = header.findViewById(R.id.viewpager);
        cards.setCurrentItem(cards.getCurrentItem() + 1);
        assertEquals("200", text(header, R.id.price));
    }

    @Test
    public void seriesShowsIntroductionAndLessonsAndOpensALesson() {
        ClassRoomDetailActivity series = open(ClassRoomDetailActivity.class, "502").get();
        View root = series.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("美国房产出租"));
        assertTrue(texts(root).contains("美国购房、贷款、出租一站式讲解。"));
        waitUntil(() -> server.requests("img/series502.png").size() > 0);
        // the header fades in over the first 500 px, back from past them or from the top
        NestedScrollView scroll = root.findViewById(R.id.hnbScrollView);
        View back = root.findViewById(R.id.back);
        // a page reaching well past 500 px below the screen
        scroll.getChildAt(0).setMinimumHeight(scroll.getHeight() + 1000);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(scroll.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(scroll.getHeight(), View.MeasureSpec.EXACTLY));
        scroll.layout(scroll.getLeft(), scroll.getTop(), scroll.getRight(), scroll.getBottom());
        scroll.scrollTo(0, 600);
        assertEquals(600, scroll.getScrollY());
        scroll.scrollTo(0, 250);
        // 250 px of the 500 px fade gives an alpha of 250 / 500 = 0.5.
        assertEquals(0.5f, back.getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.favorite).getVisibility());
        // The second pass, scrolling down from the very top, must also leave the white header
        // shown.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 250);
        assertEquals(View.VISIBLE, root.findViewById(R.id.white_header).getVisibility());

        RecyclerView lessons = root.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        assertTrue(texts(lessons.findViewHolderForAdapterPosition(0).itemView).containsAll(Arrays.asList("¥", "5")));
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertStarted(AboutLessonDetailActivity.class, "606");
    }

    @Test
    public void lessonShowsDetailAndPlaysPausesSeeksAndStopsItsAudio() {
        String audio = server.baseUrl() + "audio/lesson606.wav";
        MusicService service = serveAudio(audio);
        ActivityController<AboutLessonDetailActivity> controller = open(AboutLessonDetailActivity.class, "606");
        AboutLessonDetailActivity lesson = controller.get();
        View root = lesson.getWindow().getDecorView();
        TextView time = lesson.findViewById(R.id.time);
        // musicService is set when the screen's service connection completes.
        waitUntil(() -> lesson.musicService != null);
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(Arrays.asList("美国房贷怎么办", "¥", "2.90", "美国房贷怎么办：本节课讲解要点与案例。")));
        assertEquals(audio, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("URL"));
        // 0 ms of the 208000 ms duration shows as 00:00/03:28.
        assertEquals("00:00/03:28", time.getText().toString());

        // a tap before the service has connected does nothing
        lesson.musicService = null;
        lesson.findViewById(R.id.Play).performClick();
        assertEquals(R.drawable.play, imageRes(lesson, R.id.Play));
        lesson.musicService = service;

        lesson.findViewById(R.id.Play).performClick();
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, imageRes(lesson, R.id.Play));
        // After 5500 ms of playback, the periodic time update shows 5 whole seconds, 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:05/03:28", time.getText().toString());

        SeekBar seek = lesson.findViewById(R.id.seekBar);
        // With fromUser true the listener seeks to 60000 ms; the 400 ms idle lets the next update
        // show 01:00.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("01:00/03:28", time.getText().toString());

        lesson.findViewById(R.id.Play).performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, imageRes(lesson, R.id.Play));
        lesson.findViewById(R.id.Play).performClick();
        assertTrue(service.mediaPlayer.isPlaying());

        TextView whole = lesson.findViewById(R.id.all_lesson_title);
        assertEquals("查看《美国买房全攻略》整套3节课程", whole.getText().toString());
        lesson.findViewById(R.id.infoLayout).performClick();
        // Opening the whole series pauses the audio first and sets the button back to play.
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, imageRes(lesson, R.id.Play));
        assertStarted(ClassRoomDetailActivity.class, "502");

        lesson.onBackPressed();
        // Back must stop the player, not just pause it.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(service.mediaPlayer).getState());
        controller.pause().stop().destroy();
        // Destroying the screen must remove its update runnable, or the handler would keep calling
        // into a dead screen.
        assertFalse(lesson.handler.hasCallbacks(lesson.runnable));
    }

    @Test
    public void loggedInFavouriteOfALessonTogglesOnTheServer() {
        logout();
        // The chooser intent is built directly here, because the test starts from a logged-out
        // state with no screen open.
        logIn(new Intent(RuntimeEnvironment.getApplication(), ChoiceLoginTypeActivity.class), "13900000321");
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            AboutLessonDetailActivity lesson = openLesson("607", "美国房产出租");
            assertEquals(R.drawable.no_favorite, imageRes(lesson, R.id.favorite));
            lesson.findViewById(R.id.favorite).performClick();
            waitForToast("收藏成功");
            ApiServer.Request added = last("hf/app/User/favorite.html");
            assertEquals("607", added.param("b_id"));
            // The favourite request names the lesson by b_id 607 with b_type 4.
            assertEquals("4", added.param("b_type"));
            assertEquals(R.drawable.favorite, imageRes(lesson, R.id.favorite_black));
            // Each successful toggle posts exactly one RefreshCollection, so adding and then
            // removing gives the counts 1 and 2.
            assertEquals(1, refreshes.count);

            lesson.findViewById(R.id.favorite_black).performClick();
            waitForToast("取消收藏成功");
            assertEquals(R.drawable.no_favorite, imageRes(lesson, R.id.favorite));
            assertEquals(R.drawable.favorite_black_bg, imageRes(lesson, R.id.favorite_black));
            assertEquals(2, refreshes.count);
            // the server holds the lesson as not collected again
            AboutLessonDetailActivity again = openLesson("607", "美国房产出租");
            assertEquals(R.drawable.favorite_black_bg, imageRes(again, R.id.favorite_black));
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
    }

    @Test
    public void loggedOutFavouriteOfASeriesLogsInAndIsMadeOnReturn() {
        logout();
        ActivityController<ClassRoomDetailActivity> controller = open(ClassRoomDetailActivity.class, "503");
        ClassRoomDetailActivity series = controller.get();
        waitUntil(() -> texts(series.getWindow().getDecorView()).contains("英国产权类型"));
        int before = server.requests("hf/app/User/favorite.html").size();
        series.findViewById(R.id.favorite).performClick();
        Intent chooser = nextStarted();
        assertEquals(ChoiceLoginTypeActivity.class.getName(), chooser.getComponent().getClassName());
        // A logged-out tap opens the login chooser and sends no favourite request.
        assertEquals(before, server.requests("hf/app/User/favorite.html").size());

        controller.pause().stop();
        logIn(chooser, "13900000322");
        // After logging in, returning to the screen through restart and resume makes the pending
        // favourite, shown by the toast and the request for 503.
        controller.restart().resume();
        waitForToast("收藏成功");
        assertEquals("503", last("hf/app/User/favorite.html").param("b_id"));
        assertEquals(R.drawable.favorite, imageRes(series, R.id.favorite));
    }
}

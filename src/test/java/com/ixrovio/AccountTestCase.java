package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.login.InputCaptchaActivity;
import com.ixrovio.activity.login.LoginWithMobileActivity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.User;
import com.tamic.novate.callback.RxStringCallback;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the account tests (Mine tab, login, profile): logging in through the app's own
 * screens, logging out through the server, and calling the server with the app's HTTP client
 * (so in the app's session).
 */
public abstract class AccountTestCase extends AppTestCase {

    /** The next started activity of the given class, passing over others started before it. */
    protected static Intent startedFor(Class<?> cls) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = nextStarted();
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
            if (System.currentTimeMillis() > end) {
                fail("no start of " + cls.getName());
            }
        }
    }

    /** Logs in by SMS code through the phone login screens, started as the login chooser starts them. */
    protected static void login(String mobile) {
        LoginWithMobileActivity phone = start(LoginWithMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginWithMobileActivity.class)
                        .putExtra("BIND_WECHAT", false).putExtra("WECHAT_NAME", (String) null).putExtra("ACTION", (String) null));
        ((EditText) phone.findViewById(R.id.mobile_number)).setText(mobile);
        phone.findViewById(R.id.next_btn).performClick();
        InputCaptchaActivity code = start(InputCaptchaActivity.class, startedFor(InputCaptchaActivity.class));
        typeCode(code, server.lastSmsCode(mobile));
        code.findViewById(R.id.next_btn).performClick();
        waitUntil(() -> mobile.equals(User.getMobileNum()));
    }

    /** Types into the SMS code boxes (CaptchaCodeView's input field). */
    protected static void typeCode(InputCaptchaActivity screen, String code) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.captchaView)).getChildAt(1)).setText(code);
    }

    /** The Mine tab of a started MainActivity, shown as a tap on its tab shows it. */
    protected static View mineTab(MainActivity main) {
        main.findViewById(R.id.rbFour).performClick();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_four).getView();
    }

    /** Ends the server session and the saved user. */
    protected static void logout() {
        call("app/User/logout.html", false);
        User.loginOut();
    }

    /** Calls the server in the app's session; returns the answer's body. */
    protected static String call(String path, boolean post, String... params) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        String[] body = new String[1];
        RxStringCallback callback = new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                body[0] = response;
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                body[0] = "error";
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                body[0] = "cancel";
            }
        };
        if (post) {
            NovateInstance.getInstance(RuntimeEnvironment.getApplication()).rxPost(path, map, callback);
        } else {
            NovateInstance.getInstance(RuntimeEnvironment.getApplication()).rxGet(path, map, callback);
        }
        waitUntil(() -> body[0] != null);
        return body[0];
    }

    /** Adds a favourite of the logged-in user (b_type 1 new house, 3 second-hand, 4 lesson or series). */
    protected static void favourite(String type, String id) {
        assertEquals(true, call("app/User/favorite.html", true, "b_type", type, "b_id", id).contains("\"is_collect\":1"));
    }

    /** The item view of a list position, laid out. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Grants permissions to the app. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}

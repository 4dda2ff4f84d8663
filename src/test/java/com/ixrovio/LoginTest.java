/*
 * Walks the login screens end to end against the test server and checks the outcome on the shared
 * User store and on the requests the server recorded. Each click is followed by startedFor, which
 * returns the intent the app just started, and the test then starts that activity itself with that
 * intent. As a result, every screen receives exactly the extras the app built. Server counts and
 * SMS codes build up across steps, so counts are read before an action and compared after it.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.login.InputCaptchaActivity;
import com.ixrovio.activity.login.LoginWithMobileActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.User;

import org.junit.Test;

/** Jobs 39-42: the login chooser, WeChat login, phone login by SMS code, the session check. */
public class LoginTest extends AccountTestCase {

    /** Jobs 40, 41 (and issue 3): from the Mine tab's login button, by SMS code, to the user shown. */
    @Test
    public void phoneLoginBySmsCodeSavesAndShowsTheUser() {
        // Logging out first makes the Mine tab show its login button instead of the logged-in
        // panel.
        logout();
        String mobile = "13800000041";
        MainActivity main = start(MainActivity.class, new Intent());
        View mine = mineTab(main);
        mine.findViewById(R.id.login_btn).performClick();
        ChoiceLoginTypeActivity chooser = start(ChoiceLoginTypeActivity.class, startedFor(ChoiceLoginTypeActivity.class));
        chooser.findViewById(R.id.mobile).performClick();
        LoginWithMobileActivity phone = start(LoginWithMobileActivity.class, startedFor(LoginWithMobileActivity.class));

        // Judge: a malformed number leaves "next" disabled
        EditText number = phone.findViewById(R.id.mobile_number);
        View next = phone.findViewById(R.id.next_btn);
        // Ten digits, one fewer than the eleven-digit number used below, so the button must stay
        // disabled.
        number.setText("1380000004");
        assertFalse(next.isEnabled());
        number.setText(mobile);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent codeIntent = startedFor(InputCaptchaActivity.class);
        // The code screen gets the number only through the PHONE_NUMBER extra; the text it shows
        // is built from that extra.
        assertEquals(mobile, codeIntent.getStringExtra("PHONE_NUMBER"));
        InputCaptchaActivity code = start(InputCaptchaActivity.class, codeIntent);
        assertTrue(texts(code.getWindow().getDecorView()).contains("已发验证码至+86 " + mobile));

        // a wrong code shows the server's message
        String first = server.lastSmsCode(mobile);
        // This always produces a six-digit code that differs from the real one: "123456" becomes
        // "123457", and "999999" becomes 1000000 % 1000000 = 0, which formats as "000000".
        typeCode(code, String.format("%06d", (Integer.parseInt(first) + 1) % 1000000));
        code.findViewById(R.id.next_btn).performClick();
        TextView error = code.findViewById(R.id.error_hint);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误或已失效", error.getText().toString());

        // resend asks for a new code, which logs in
        int sent = server.requests("hf/app/Verify/smsCode.html").size();
        code.findViewById(R.id.countDown).performClick();
        waitUntil(() -> server.requests("hf/app/Verify/smsCode.html").size() > sent);
        // After the resend, lastSmsCode returns the new code, so this login goes through.
        typeCode(code, server.lastSmsCode(mobile));
        code.findViewById(R.id.next_btn).performClick();
        // On success the code screen finishes, and the phone and chooser screens finish with it,
        // which closes the whole login stack.
        waitUntil(() -> code.isFinishing());
        assertEquals(mobile, User.getMobileNum());
        assertTrue(phone.isFinishing());
        assertTrue(chooser.isFinishing());
        // RefreshUserInfoAction reached the Mine tab
        assertEquals(View.VISIBLE, mine.findViewById(R.id.already_login).getVisibility());
        // The name is built from the number's last four digits: 13800000041 shows "用户0041".
        assertEquals("用户0041", text(mine, R.id.user_phone));
        assertTrue(call("app/User/info.html", false).contains("\"f_mobile_num\":\"" + mobile + "\""));
    }

    /** Job 39: WeChat login; an unbound account binds a phone (601), a bound one logs in at once. */
    @Test
    public void weChatLoginBindsThePhoneThenLogsIn() {
        logout();
        String mobile = "13800000039";
        // Bind requests build up on the server, so the test checks against this baseline instead
        // of an absolute count.
        int binds = server.requests("hf/app/Login/wxBindMobile.html").size();
        ChoiceLoginTypeActivity chooser = start(ChoiceLoginTypeActivity.class, new Intent());
        chooser.findViewById(R.id.wechat).performClick();
        Intent bind = startedFor(LoginWithMobileActivity.class);
        // The BIND_WECHAT extra sends the phone screen down the binding path instead of a plain
        // phone login.
        assertTrue(bind.getBooleanExtra("BIND_WECHAT", false));
        LoginWithMobileActivity phone = start(LoginWithMobileActivity.class, bind);
        ((EditText) phone.findViewById(R.id.mobile_number)).setText(mobile);
        phone.findViewById(R.id.next_btn).performClick();
        InputCaptchaActivity code = start(InputCaptchaActivity.class, startedFor(InputCaptchaActivity.class));
        assertTrue(String.join("|", texts(code.getWindow().getDecorView())).contains("Stand-in WeChat user"));
        typeCode(code, server.lastSmsCode(mobile));
        code.findViewById(R.id.next_btn).performClick();
        waitUntil(() -> mobile.equals(User.getMobileNum()));
        // Exactly one bind request is expected for the whole flow.
        assertEquals(binds + 1, server.requests("hf/app/Login/wxBindMobile.html").size());

        logout();
        // The account is now bound, so the chooser finishes itself and no phone screen starts.
        ChoiceLoginTypeActivity again = start(ChoiceLoginTypeActivity.class, new Intent());
        again.findViewById(R.id.wechat).performClick();
        waitUntil(() -> again.isFinishing());
        assertEquals(mobile, User.getMobileNum());
    }

    /** Job 42: User.isLogin checks the session once an hour has passed, and logs out on 101. */
    @Test
    public void sessionCheckAfterAnHourLogsOutWhenTheSessionEnded() {
        login("13800000042");
        // A nonzero refresh time shows that the first session check after login has run.
        waitUntil(() -> User.getLoginRefreshTime() > 0); // the first check, right after login
        int checks = server.requests("hf/app/User/verify.html").size();
        // Thirty minutes ago is under the hour, so isLogin must answer from local state without
        // asking the server.
        User.saveLoginRefreshTime(System.currentTimeMillis() - 30 * 60 * 1000);
        // Ending the session only on the server shows that the local answer stays true until a
        // check runs.
        call("app/User/logout.html", false);
        assertTrue(User.isLogin());
        assertEquals(checks, server.requests("hf/app/User/verify.html").size());

        // Sixty-one minutes ago is over the hour. isLogin still returns true at once, but it
        // starts a check whose 101 reply clears the stored number later, which is why the test
        // waits.
        User.saveLoginRefreshTime(System.currentTimeMillis() - 61 * 60 * 1000);
        assertTrue(User.isLogin());
        waitUntil(() -> User.getMobileNum().isEmpty());
        assertFalse(User.isLogin());
    }
}

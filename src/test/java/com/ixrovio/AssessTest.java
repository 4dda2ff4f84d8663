package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovio.activity.assess.AssessActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.ixrovio.R;
import com.ixrovio.skip.ActivitySkip;
import com.tamic.novate.callback.RxStringCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import apiserver.ApiServer;

/** Job 69: the home-buying assessment, its paged questions, the phone page and the plan. */
public class AssessTest extends AppTestCase {

    /** Ends the app's server session, so the phone page's number and code are what log in. */
    private static void logOutOnServer() {
        boolean[] done = new boolean[1];
        NovateInstance.getInstance(RuntimeEnvironment.getApplication()).rxGet("app/User/logout.html", new HashMap<>(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                done[0] = true;
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                done[0] = true;
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /** The view under root that shows the text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void answersAndPhoneCodeSubmitThePlanThenShowResult() {
        logOutOnServer();
        AssessActivity assess = start(AssessActivity.class, new Intent(RuntimeEnvironment.getApplication(), AssessActivity.class)
                .putExtra("showBackFirst", "0").putExtra("cid", "c9"));
        TextView title = assess.findViewById(R.id.title);
        ViewPager pager = assess.findViewById(R.id.viewPager);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("1/4", title.getText().toString());
        assertEquals(View.INVISIBLE, assess.findViewById(R.id.back).getVisibility());

        // at most two purposes: the oldest of three picks is dropped
        find(pager, "自住").performClick();
        find(pager, "投资").performClick();
        find(pager, "移民").performClick();
        ((View) find(pager, "移民").getParent().getParent()).findViewById(R.id.nextBtn).performClick();
        assertEquals("2/4", title.getText().toString());
        // one budget: a tap moves on
        find(pager, "200-500万").performClick();
        assertEquals("3/4", title.getText().toString());
        View countryPage = (View) find(pager, "美国").getParent().getParent();
        countryPage.findViewById(R.id.nextBtn).performClick();
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        find(pager, "美国").performClick();
        countryPage.findViewById(R.id.nextBtn).performClick();
        assertEquals("4/4", title.getText().toString());
        assertEquals(View.VISIBLE, assess.findViewById(R.id.skipAssess).getVisibility());

        String mobile = "13912345678";
        View phonePage = (View) pager.findViewById(R.id.phone).getParent().getParent();
        ((EditText) phonePage.findViewById(R.id.phone)).setText(mobile);
        phonePage.findViewById(R.id.vcodeBtn).performClick();
        waitUntil(() -> server.lastSmsCode(mobile) != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phonePage.findViewById(R.id.vcode)).setText(server.lastSmsCode(mobile));
        phonePage.findViewById(R.id.btnSumit).performClick();

        Intent result = nextStarted();
        assertEquals(HnbBridgeWebViewActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra(ActivitySkip.WEB_HOUSE_DETAIL_EXTRA).startsWith("https://m.house-app.example/assess/result?show_header=0&"));
        assertTrue(assess.isFinishing());
        ApiServer.Request plan = server.requests("hf/app/assess/generatePlan").get(server.requests("hf/app/assess/generatePlan").size() - 1);
        assertEquals("2,4", plan.param("purpose"));
        assertEquals("2", plan.param("budget"));
        assertEquals("1", plan.param("country"));
        assertEquals(mobile, plan.param("mobile_num"));
        assertEquals("c9", plan.param("cid"));
        assertEquals("app", plan.param("flag"));
    }
}

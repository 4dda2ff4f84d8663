/*
 * Drives the home-buying assessment from start to finish. A logged-out user answers four paged
 * questions, types a phone number, asks for an SMS code and submits. The test then checks the
 * result screen that opens and the plan request the server recorded. Every answer is read back
 * from the generatePlan request, so the order of the taps decides the expected parameters.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovio.activity.assess.AssessActivity;
import com.ixrovio.ixrovio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Job 69: the home-buying assessment, its paged questions, the phone page and the plan. */
public class AssessTest extends AppTestCase {

    @Test
    public void answersAndPhoneCodeSubmitThePlanThenShowResult() {
        logout(); // the phone page, whose number and code log in, is there only when logged out
        // The "showBackFirst" value "0" goes with the back button staying invisible on the first
        // page. The "cid" extra travels through to the plan request as its cid parameter.
        AssessActivity assess = start(AssessActivity.class, new Intent(RuntimeEnvironment.getApplication(), AssessActivity.class)
                .putExtra("showBackFirst", "0").putExtra("cid", "c9"));
        TextView title = assess.findViewById(R.id.title);
        ViewPager pager = assess.findViewById(R.id.viewPager);
        // The title is empty until the pager is built, so reading it at once would race the first
        // page.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("1/4", title.getText().toString());
        assertEquals(View.INVISIBLE, assess.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, assess.findViewById(R.id.skipAssess).getVisibility());

        // at most two purposes: the oldest of three picks is dropped
        withText(pager, "自住").performClick();
        withText(pager, "投资").performClick();
        withText(pager, "移民").performClick();
        ((View) withText(pager, "移民").getParent().getParent()).findViewById(R.id.nextBtn).performClick();
        assertEquals("2/4", title.getText().toString());
        // one budget: a tap moves on
        withText(pager, "200-500万").performClick();
        assertEquals("3/4", title.getText().toString());
        View countryPage = (View) withText(pager, "美国").getParent().getParent();
        countryPage.findViewById(R.id.nextBtn).performClick();
        // Next on the country page with nothing picked stays on page 3 and shows this toast
        // instead.
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        // With only 美国 kept the country parameter is "1". 英国 is tapped on and then off again, so
        // it adds nothing.
        withText(pager, "美国").performClick();
        // a second tap takes a pick back
        withText(pager, "英国").performClick();
        withText(pager, "英国").performClick();
        countryPage.findViewById(R.id.nextBtn).performClick();
        assertEquals("4/4", title.getText().toString());
        assertEquals(View.VISIBLE, assess.findViewById(R.id.skipAssess).getVisibility());

        String mobile = "13912345678";
        View phonePage = (View) pager.findViewById(R.id.phone).getParent().getParent();
        ((EditText) phonePage.findViewById(R.id.phone)).setText(mobile);
        phonePage.findViewById(R.id.vcodeBtn).performClick();
        // Both conditions are needed: the server must have issued a code to read, and the success
        // toast shows the app has handled the server's answer.
        waitUntil(() -> server.lastSmsCode(mobile) != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phonePage.findViewById(R.id.vcode)).setText(server.lastSmsCode(mobile));
        phonePage.findViewById(R.id.btnSumit).performClick();

        assertTrue(webLink(nextStarted()).startsWith("https://m.house-app.example/assess/result?show_header=0&"));
        // Submitting both opens the result page, with its header hidden by show_header=0, and
        // finishes the assessment.
        assertTrue(assess.isFinishing());
        ApiServer.Request plan = last("hf/app/assess/generatePlan");
        assertEquals("2,4", plan.param("purpose"));
        // The single budget tap on 200-500万 is sent as "2". The mobile number and flag "app" go
        // with it.
        assertEquals("2", plan.param("budget"));
        assertEquals("1", plan.param("country"));
        assertEquals(mobile, plan.param("mobile_num"));
        assertEquals("c9", plan.param("cid"));
        assertEquals("app", plan.param("flag"));
    }
}

/*
 * Checks that the manifest declares receivers for the Meizu push message action. It also checks
 * the two screens a vendor notification tap opens. notificationClick wraps a message built by
 * message() into a one-element agoo array, the same form a Meizu click intent carries. The message
 * screen must show the message JSON it was given, and the MiPush screen must finish when the
 * message carries a URL.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.ixrovio.activity.push.MeizuReceiver;
import com.ixrovio.activity.push.MfrMessageActivity;
import com.ixrovio.activity.push.MfrMzMessageReceiver;
import com.ixrovio.activity.push.MipushPushActivity;
import com.ixrovio.ixrovio.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Jobs 61 and 62: the Meizu push receivers and the screens a vendor push notification opens. */
public class PushTest extends AppTestCase {

    /**
     * The intent a tap on a Meizu-channel notification opens the screen with: the agoo message
     * (package, id, body, flags) in "meizu_payload", which the Umeng push SDK unpacks into onMessage.
     */
    private static Intent notificationClick(Class<?> screen, JSONObject umengMessage) throws Exception {
        // The Umeng message goes in "b" as a serialized string, not as a nested JSON object.
        JSONObject agoo = new JSONObject()
                .put("p", RuntimeEnvironment.getApplication().getPackageName())
                .put("i", "msg1")
                .put("b", umengMessage.toString())
                .put("f", 160);
        // The payload extra is the whole agoo array serialized to a string.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("meizu_payload", new JSONArray().put(agoo).toString());
    }

    private static JSONObject message(String text, String url) throws Exception {
        JSONObject m = new JSONObject()
                .put("display_type", "notification")
                .put("body", new JSONObject().put("title", "新房上线").put("text", text));
        // Without a url, the message has no extra object at all.
        if (url != null) {
            m.put("extra", new JSONObject().put("url", url));
        }
        return m;
    }

    @Test
    public void meizuReceiversAreDeclaredForMeizuPushMessages() throws Exception {
        // setPackage limits the query to this app's own receivers.
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> receivers = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(push, 0)) {
            receivers.add(info.activityInfo.name);
            // Each resolved name must load as a class and be a BroadcastReceiver subclass.
            assertTrue(BroadcastReceiver.class.isAssignableFrom(Class.forName(info.activityInfo.name)));
        }
        assertTrue(receivers.contains(MeizuReceiver.class.getName()));
        assertTrue(receivers.contains(MfrMzMessageReceiver.class.getName()));
    }

    @Test
    public void notificationScreenShowsTheMessageBody() throws Exception {
        JSONObject message = message("伦敦新盘开放预约", null);
        MfrMessageActivity screen = start(MfrMessageActivity.class, notificationClick(MfrMessageActivity.class, message));
        TextView body = screen.findViewById(R.id.tv);
        // The body is filled asynchronously, and once filled it must equal the message's full JSON
        // text.
        waitUntil(() -> body.getText().length() > 0);
        assertEquals(message.toString(), body.getText().toString());
    }

    @Test
    public void notificationWithExtraUrlClosesTheMiPushScreen() throws Exception {
        MipushPushActivity screen = start(MipushPushActivity.class,
                notificationClick(MipushPushActivity.class, message("有链接", server.baseUrl() + "h5/news/1.html")));
        // A message with a url makes this screen finish, so the test waits for that.
        waitUntil(screen::isFinishing);
    }
}

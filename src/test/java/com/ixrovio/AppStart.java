package com.ixrovio;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): opens the app as a user does, from the manifest's launcher,
 * against the API server stand-in, and prints each activity shown with the texts on its screen.
 */
public class AppStart extends AppTestCase {

    @Test
    public void openTheApp() throws Exception {
        System.out.println("API server stand-in: " + server.baseUrl());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(intent);
        show(nextStarted());
    }

    private static void show(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = start(cls, intent);
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + cls.getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}

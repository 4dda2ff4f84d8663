package com.ixrovio;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The start command (see README): opens the app as a user does, from the manifest's launcher,
 * against the API server stand-in, and prints each activity shown with the texts on its screen.
 */
public class AppStart extends AppTestCase {

    @Test
    public void openTheApp() throws Exception {
        System.out.println("API server stand-in: " + server.baseUrl());
        show(launcherIntent());
        show(nextStarted());
    }

    private static void show(Intent intent) throws Exception {
        Activity activity = startNamed(intent);
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}

package com.ixrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Start screen of the other app version: hands straight over to MainActivity.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

package com.ixrovio.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the bridge web screen: sets the layout from initLayout, then runs initViews and
 * viewsEvent.
 */
public abstract class BaseWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initViews();
        viewsEvent();
    }

    public abstract int initLayout();

    public abstract void initViews();

    public abstract void viewsEvent();
}

package com.ixrovio.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the customer-service web screen: sets the layout from getLayoutId, then runs initViews
 * and initWebView.
 */
public abstract class BaseMeiQiaWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initWebView();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initWebView();
}

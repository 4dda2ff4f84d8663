package com.ixrovio.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixrovio.utils.Constants;

/**
 * Base of the app's screens. Subclasses fill one of three sets of hooks:
 * initLayout/initViews/viewsEvent, getLayoutId/initViews/bindListeners, or
 * getLayoutId/initView/initListener/initStatusBar/reportPageStart/reportPageEnd.
 * Every hook does nothing by default, so each subclass overrides only the ones it uses.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        Constants.arrayListActivity.add(this);
        int layout = initLayout();
        if (layout == 0) {
            layout = getLayoutId();
        }
        if (layout != 0) {
            setContentView(layout);
        }
        initViews();
        initView();
        // after the views are found: a screen's status bar hook offsets one of them
        initStatusBar();
        viewsEvent();
        bindListeners();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPageEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.arrayListActivity.remove(this);
    }

    public int initLayout() {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void viewsEvent() {
    }

    public void bindListeners() {
    }

    public void initListener() {
    }

    protected void initStatusBar() {
    }

    public void reportPageStart() {
    }

    protected void reportPageEnd() {
    }
}

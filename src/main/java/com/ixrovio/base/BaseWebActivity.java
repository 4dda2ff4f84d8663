package com.ixrovio.base;

/**
 * Base of the bridge web screen; the same hooks as BaseActivity (initLayout, initViews,
 * viewsEvent).
 */
public abstract class BaseWebActivity extends BaseActivity {
}

package com.ixrovio.base;

/**
 * Base of the screens that page fragments (search, city market, lesson series); the same hooks
 * as BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}

/*
 * Base fragment that inflates the layout from getLayoutId, binds ButterKnife views to it and then
 * calls initViews. Visibility changes are reported to Stat from both setUserVisibleHint and
 * onHiddenChanged, so either mechanism triggers reportFragmentStart or reportFragmentEnd.
 */
package com.ixrovio.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrovio.stat.Stat;

public abstract class BaseFragment extends Fragment {

    /**
     * ButterKnife注入工具
     */
    protected Unbinder unbinder;

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Activity activity;
    protected View rootView;

    /**
     * 初始化视图
     */
    protected abstract void initViews();
    /**
     * 布局文件Id
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. When onCreateView runs again, the
        // same rootView is returned instead of a new inflation.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding runs on every onCreateView, after rootView exists and before initViews, so
        // subclasses can use injected views inside initViews. Unbinding waits until onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
        this.initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Stat.reportFragmentStart(this);
        } else {
            Stat.reportFragmentEnd(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Stat.reportFragmentStart(this);
        } else {
            Stat.reportFragmentEnd(this);
        }
    }

}

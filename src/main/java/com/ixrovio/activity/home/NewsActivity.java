/*
 * Shows a pull-to-refresh news list. initViews finds the list, the refresh container and the back
 * button, and viewsEvent hands them to NewsPersenter, which sets up the list, loads the data and
 * wires the back button.
 */
package com.ixrovio.activity.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.pesenter.NewsPersenter;

public class NewsActivity extends BaseActivity{

    private NewsPersenter persenter = null;

    private RecyclerView recyclerView = null;
    private XRefreshView xRview = null;
    private ImageView back = null;
    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        xRview = (XRefreshView) findViewById(R.id.custom_view);
        back = (ImageView) findViewById(R.id.back);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_news;
    }

    @Override
    public void viewsEvent() {
        persenter = new NewsPersenter();
        persenter.initRecyclerView(this,recyclerView,xRview);
        persenter.getData();
        persenter.click(back);
    }
}

/*
 * Shows a single web page in a fragment. onCreateView inflates a layout whose root is the
 * MyWebView itself. initWebView then applies its settings, attaches a MyWebViewClient and loads
 * the fixed url. When the fragment becomes visible to the user, the web view is resumed.
 */
package com.ixrovio.fragment.found;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ixrovio.activity.web.MyWebView;
import com.ixrovio.activity.web.MyWebViewClient;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.H5Url;

public class BaikeFragment extends Fragment {
    private MyWebView webView;
    /**
     * Set once from H5Url.countryUs and never changed here, so every instance loads the same page.
     */
    private String url = H5Url.countryUs;

    private void initWebView() {
        webView.initSettings(url);
        // The context is cast to Activity, so the fragment's view must be inflated from an
        // Activity context or this throws ClassCastException.
        webView.setWebViewClient(new MyWebViewClient((Activity) webView.getContext(),webView));
        webView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root element of fragment_baike to be a MyWebView; any other root
        // type throws ClassCastException.
        webView = (MyWebView) inflater.inflate(R.layout.fragment_baike,null);
        initWebView();
        return webView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can run before onCreateView has created the view, so the null
            // check avoids resuming a web view that does not exist yet.
            if (webView != null) {
                webView.onResume();
            }
        }
    }
}

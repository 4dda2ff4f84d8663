/*
 * Shows search-history strings in rows whose layout the caller chooses; that layout must contain
 * R.id.express_name, which receives each string.
 */
package com.ixrovio.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;

import java.util.List;

public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.express_name,item);
    }
}

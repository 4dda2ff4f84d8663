/*
 * Lists HotObjEntity names in item_search_history_price_list rows, registering the name view as a
 * child click, the same binding as the other hot-list adapters with its own layout.
 */
package com.ixrovio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HotObjEntity;

public class SearchHistoryHotPriceListAdapter extends BaseQuickAdapter<HotObjEntity,BaseViewHolder> {

    public SearchHistoryHotPriceListAdapter() {
        super(R.layout.item_search_history_price_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotObjEntity item) {
        helper.setText(R.id.express_name,item.getName());
        helper.addOnClickListener(R.id.express_name);
    }
}

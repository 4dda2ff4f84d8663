/*
 * Shows each string in express_name and registers that view as a child click target, so taps reach
 * the adapter's item-child-click listener.
 */
package com.ixrovio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;

public class CoditionListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CoditionListAdapter() {
        super(R.layout.item_codition_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.express_name, item);
        helper.addOnClickListener(R.id.express_name);
    }


}

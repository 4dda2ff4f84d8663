/*
 * Shows each SciencesCountryTypeDetailEntity title in R.id.info of a view_recyclerview_sciences
 * row, with no click handling of its own.
 */
package com.ixrovio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.SciencesCountryTypeDetailEntity;

public class SciencesAdapter extends BaseQuickAdapter<SciencesCountryTypeDetailEntity, BaseViewHolder> {

    public SciencesAdapter() {
        super(R.layout.view_recyclerview_sciences);
    }

    @Override
    protected void convert(BaseViewHolder helper, SciencesCountryTypeDetailEntity item) {
        helper.setText(R.id.info,item.getTitle());
    }
}

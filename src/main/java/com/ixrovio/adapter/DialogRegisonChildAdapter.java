/*
 * Binds each CoditionItemEntity's text into R.id.item of a view_dialog_regison_child row, exactly
 * like DialogRegisonAdapter except for the inflated layout.
 */
package com.ixrovio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.CoditionItemEntity;

public class DialogRegisonChildAdapter extends BaseQuickAdapter<CoditionItemEntity, BaseViewHolder> {

    public DialogRegisonChildAdapter() {
        super(R.layout.view_dialog_regison_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoditionItemEntity item) {
        helper.setText(R.id.item,item.getText());
    }
}

/*
 * Binds CoditionItemEntity options as checkboxes in a dialog, in single-choice or multi-choice
 * mode depending on type. Each bind resets the item's select flag from isSure, so a selection made
 * since the last confirmation is dropped if the row is rebound. In single-choice mode, a click
 * updates the select flags of every item in the data, then sets every checkbox held in cBoxList
 * from the item it currently shows.
 */
package com.ixrovio.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.CoditionItemEntity;

import java.util.ArrayList;

public class DialogAdapter extends BaseQuickAdapter<CoditionItemEntity, BaseViewHolder> {
    /**
     * Type 1 is single choice; any other value lets each item toggle on its own.
     */
    private int type = 1;
    /**
     * Holds every checkbox this adapter has bound, so a single-choice click can refresh rows other
     * than the one tapped.
     */
    private ArrayList<CheckBox> cBoxList = null;

    public DialogAdapter(int type) {
        super(R.layout.view_dialog_item);
        this.type = type;
        cBoxList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoditionItemEntity condition) {
        final CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.item);
        // Each checkbox is held once; the single-choice loop sets each one from the item it now
        // shows (its tag), since rows are recycled and bound in any order.
        if (!cBoxList.contains(checkBox)) {
            cBoxList.add(checkBox);
        }
        checkBox.setTag(condition);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoditionItemEntity condition = (CoditionItemEntity) v.getTag();
                // Type 1 is single choice: toggle the clicked item and clear all others
                if (type == 1) {
                    for (int i = 0; i < getData().size(); i++) {
                        // Items are matched by text, so two items with the same text would toggle
                        // together; tapping an item that is already selected leaves nothing
                        // selected.
                        if (getData().get(i).getText().equals(condition.getText())) {
                            getData().get(i).setSelect(!getData().get(i).isSelect());
                            Log.e("TAGS", getData().get(i).getText() + "被选中");
                        } else {
                            getData().get(i).setSelect(false);

                            Log.e("TAGS", getData().get(i).getText() + "被取消");
                        }
                    }
                    for (CheckBox box : cBoxList) {
                        box.setChecked(((CoditionItemEntity) box.getTag()).isSelect());
                    }

                } else {
                    // In multi-choice mode only the model flag flips; the checkbox has already
                    // toggled its own checked state from the click.
                    condition.setSelect(!condition.isSelect());
                }
            }
        });

        checkBox.setText(condition.getText());
        // The select flag follows the confirmed isSure flag on each bind, and the checkbox shows
        // that same value.
        condition.setSelect(condition.isSure());
        checkBox.setChecked(condition.isSure());
    }
}

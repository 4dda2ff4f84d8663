/*
 * Binds preset price ranges as checkboxes for a price filter dialog that also has two custom price
 * inputs. Each bind resets the select flag from isSure. Checking or unchecking a preset updates
 * its select flag and clears both custom inputs, so a preset and a typed range are not kept
 * together.
 */
package com.ixrovio.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.CoditionItemEntity;

public class DialogPriceAdapter extends BaseQuickAdapter<CoditionItemEntity, BaseViewHolder> {
    /**
     * The two custom range inputs, owned by the dialog, which this adapter only clears.
     */
    private EditText hightEt, lowEt;

    public DialogPriceAdapter(EditText lowEt, EditText hightEt) {
        super(R.layout.view_dialog_item);
        this.lowEt = lowEt;
        this.hightEt = hightEt;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CoditionItemEntity condition) {
        final CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.item);
        checkBox.setTag(condition);
        // The listener is detached while the bind sets the checked state, so only a tap runs it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(condition.getText());
        // The select flag is reset from the confirmed isSure flag before it is shown.
        condition.setSelect(condition.isSure());
        checkBox.setChecked(condition.isSelect());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CoditionItemEntity tag = (CoditionItemEntity) checkBox.getTag();
                // The entity is read from the checkbox tag, so after recycling the listener
                // updates the item the row shows now.
                tag.setSelect(isChecked);
                // Choosing a preset range clears the custom price inputs
                lowEt.setText("");
                hightEt.setText("");
            }
        });
    }
}

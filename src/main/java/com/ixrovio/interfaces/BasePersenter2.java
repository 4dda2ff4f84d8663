/*
 * Declares a filter presenter's contract: fill region lists and select, type and price panels,
 * confirm type, sieve and price choices, and clear sieve and type conditions.
 */
package com.ixrovio.interfaces;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

public interface BasePersenter2 {

    void setRegisonData(RecyclerView regisonRecycle, RecyclerView regisonDetail);

    void setSelectData(LinearLayout selectlayout);

    void setTypeData(LinearLayout typeLayout);

    void setTotalPriceData(LinearLayout totalPriceLayout, EditText valueMin, EditText valueMax);

    void totalTypeSure();

    void totalSieveSure();

    void totalPriceSure(EditText valueMin, EditText valueMax);

    void clearSieveCodition();

    void clearTypeCodition();
}

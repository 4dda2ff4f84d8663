/*
 * Shows the information tab: a RecyclerView inside an XRefreshView with custom header and footer
 * views, both handed to an InformationPersenter that loads the data. It reports a page view for
 * page 1026 with type 2, starts page timing in onResume and ends it in onDestroy.
 */
package com.ixrovio.fragment.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.InformationPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.views.HnbXRfreshHeaderView;
import com.ixrovio.views.HnbXRfreshfootView;

public class InformationFragment extends Fragment {
    private View inflaterView;
    private RecyclerView recyclerView;
    private InformationPersenter persenter;
    private XRefreshView xRefreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView = inflater.inflate(R.layout.fragment_information, null);
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xRefreshView = (XRefreshView) inflaterView.findViewById(R.id.xrv);
        // The custom header and footer are attached before the presenter is built and asked for
        // data, so the refresh view is fully set up when loading starts.
        xRefreshView.setCustomHeaderView(new HnbXRfreshHeaderView(getActivity()));
        xRefreshView.setCustomFooterView(new HnbXRfreshfootView(getActivity()));
        recyclerView = (RecyclerView) inflaterView.findViewById(R.id.recyclerView);
        persenter = new InformationPersenter(getActivity(), recyclerView, xRefreshView);
        persenter.getData();
        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1026");
        entity.setDetail_id("0");
        // Type 2 marks this as the second of the three tabs sharing page 1026.
        entity.getAttr().setType("2");

        Report.reportPv(getActivity(), entity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Report.startPage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The end report repeats the page-view values so it describes the same page and tab.
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1026");
        entity.setDetail_id("0");
        entity.getAttr().setType("2");
        Report.endPage(getActivity(), entity);
    }


}

/*
 * Shows the classroom tab: it inflates a list layout, hands its RecyclerView to a
 * ClassRoomPersenter that loads the data, and reports a page view. onResume starts page timing and
 * onDestroy ends it with the same page, detail and type values.
 */
package com.ixrovio.fragment.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.ClassRoomPersenter;
import com.ixrovio.report.Report;

public class ClassRoomFragment extends Fragment {

    private View inflaterView;
    private RecyclerView recyclerView;
    private ClassRoomPersenter persenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView = inflater.inflate(R.layout.fragment_classrom, null);
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so inflaterView is already set when the list is looked up.
        recyclerView = (RecyclerView) inflaterView.findViewById(R.id.recyclerView);
        persenter = new ClassRoomPersenter(getActivity(), recyclerView);

        persenter.getData();

        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1026");
        entity.setDetail_id("0");
        // Page 1026 is shared by the three tabs of the found page; type 1 marks this one, with 2
        // and 3 used by InformationFragment and SciencesFragment.
        entity.getAttr().setType("1");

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
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1026");
        entity.setDetail_id("0");
        entity.getAttr().setType("1");
        Report.endPage(getActivity(), entity);
    }
}

/*
 * Shows a lesson introduction layout and reports a page view for page 1027 with type 1; onResume
 * starts page timing and onDestroy ends it with the same values.
 */
package com.ixrovio.fragment.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.report.Report;

public class IntroduceLessonFragment extends Fragment {
    private View inflaterView;
    private LinearLayout viewLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView = inflater.inflate(R.layout.fragment_introducelesson, null);
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewLayout = (LinearLayout) inflaterView.findViewById(R.id.viewLayout);

        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1027");
        entity.setDetail_id("0");
        // Page 1027 is also used by LessonListFragment, which reports type 2, so type 1 tells the
        // two apart.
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
        // A new UsePageEntity is built here rather than reusing the page-view entity, but with
        // identical page, detail and type values.
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1027");
        entity.setDetail_id("0");
        entity.getAttr().setType("1");
        Report.endPage(getActivity(), entity);
    }
}

/*
 * Loads a themed city-house detail page. getData reports a page view for the given entity, then
 * requests the theme detail with the entity id and the app version. When the response state is 0,
 * it fills the caller's title, close icon, background image and content container. setClick adds a
 * listener that finishes the activity only when the clicked view has the close id. The response
 * callback writes only to the views passed into getData, so those views must still be attached
 * when the request answers.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.CityDetailWrapper;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.ViewsAdd;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tamic.novate.callback.RxStringCallback;

import java.util.HashMap;
import java.util.Map;

public class CityHousePersenter implements BasePersenter {
    private Activity mActivity = null;
    /**
     * Holds the entity from the most recent getData call, including null; no other method in this
     * class reads it.
     */
    private HothouseCities cityEntity = null;

    public CityHousePersenter(Activity context) {
        mActivity = context;
    }
    /**
     * The switch reacts only to R.id.close, so a view with any other id gets a listener that does
     * nothing.
     */
    public void setClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        mActivity.finish();
                        break;
                }
            }
        });
    }

    public void getData(HothouseCities entity, final LinearLayout parentView, final TextView title, final ImageView close, final ImageView bground) {
        this.cityEntity = entity;

        // A null entity returns before any page view or request, but cityEntity has already been
        // set to null.
        if (entity == null)
            return;

        // The page view is reported before the request starts, so it is counted even when the
        // detail request fails later.
        ReportEntity pagePv = new ReportEntity();
        pagePv.setPage_id("1024");
        pagePv.setDetail_id(entity.getId());
        pagePv.getAttr().getK1().setProject(entity.getId());
        Report.reportPv(mActivity, pagePv);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", entity.getId());
        params.put("_v", VersionUtils.getVersionName(mActivity));

        NovateInstance.getInstance(mActivity).rxGet("app/House/themeDetail.html", params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    Gson mGson = new Gson();
                    CityDetailWrapper wrapper = mGson.fromJson(response, CityDetailWrapper.class);
                    // State 0 means success; any other state is passed, together with its message,
                    // to ErrorCode.errorProcessing and no view changes.
                    if (wrapper.getState() == 0) {
                        title.setText(wrapper.getData().getTitle());
                        // An on_off value of 1 pairs white title text with the close drawable.
                        // Every other value, 0 included, pairs dark text with black_close.
                        if (wrapper.getData().getOn_off() == 1) {
                            title.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            close.setImageResource(R.drawable.close);
                        } else {
                            title.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                            close.setImageResource(R.drawable.black_close);
                        }

                        ImageLoader.getInstance().displayImage(wrapper.getData().getBg_img(), bground);

                        // ViewsAdd builds one view per entry of the detail list and adds it to
                        // parentView.
                        ViewsAdd add = new ViewsAdd();
                        add.addView(mActivity, parentView, wrapper.getData().getList());
                    } else {
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }
        });
    }
}

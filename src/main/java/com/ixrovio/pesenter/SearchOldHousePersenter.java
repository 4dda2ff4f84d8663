/*
 * Runs the second-hand house search screen: a search history kept in the recordsOldHouse SQLite
 * table, plus hot search shortcuts read from the old_house part of Constants.searchHot. Recording
 * a keyword first deletes any row with the same name and then inserts it, so each name is stored
 * once. queryData reads every row into the list field and shows at most four, reversed, in a
 * TagFlowLayout. Tapping a history tag or a hot keyword records it and then calls notifyRefresh.
 * notifyRefresh publishes the query through static Constants fields with houseType 1, signals
 * other screens, and finishes this Activity.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.home.HouseTrendActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.SearchHistoryHotListAdapter;
import com.ixrovio.adapter.SearchHistoryHotPriceListAdapter;
import com.ixrovio.adapter.SearchHistoryHotProjectListAdapter;
import com.ixrovio.adapter.SearchHistoryListAdapter;
import com.ixrovio.db.RecordOldHouseSQLiteOpenHelper;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.SearchHotEntity;
import com.ixrovio.eventbus.EventBusAction;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchOldHousePersenter implements BasePersenter {
    private Activity mActivity = null;
    /**
     * Reassigned by each write method, which opens a writable database, runs one statement and
     * closes it again.
     */
    private SQLiteDatabase db;
    private SearchHistoryListAdapter mAdapter;
    /**
     * notifyRefresh copies this into Constants.searchType; SearchPersenter uses 0 in the same
     * place.
     */
    private int houseType = 1;
    private RecordOldHouseSQLiteOpenHelper helper = null;
    /**
     * Holds the history names read by queryData, and cleanHistroy empties it. With more than four
     * names, the tag adapter works on a subList view of this list, not on a copy.
     */
    ArrayList<String> list = new ArrayList<String>();

    public SearchOldHousePersenter(Activity activity) {
        this.mActivity = activity;
        helper = new RecordOldHouseSQLiteOpenHelper(activity);
    }

    /**
     * The EditText is the search box that a tapped history tag fills before the search is handed
     * off.
     */
    public void setShowHistory(TagFlowLayout tagFlowLayout, EditText editText, RelativeLayout clearLayout) {
        queryData(tagFlowLayout, editText, clearLayout);
    }

    /**
     * Deletes every stored row first, then clears the in-memory list and the tag views and hides
     * the title and clear control, so the screen matches the now-empty table.
     */
    public void cleanHistroy(View titleLayout, TagFlowLayout tagFlowLayout, RelativeLayout clearLayout) {
        deleteData();
        list.clear();
        tagFlowLayout.removeAllViews();
        titleLayout.setVisibility(View.GONE);
        clearLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * searchKey must not be null because it is trimmed first. Keys that are empty after trimming
     * are not recorded. A key already present is deleted and inserted again rather than stored
     * twice.
     */
    public void search(String searchKey) {
        //获取搜索框信息
        String tempName = searchKey.trim();

        //检查搜索历史数据库
        if (!TextUtils.isEmpty(tempName)) {
            if (!hasData(tempName)) {
                insertData(tempName);
            } else {
                deleteData(tempName);
                insertData(tempName);
            }
        }
    }

    /**
     * 插入数据库
     */
    public void insertData(String tempName) {
        // The name is passed as a bound argument, so it is treated as a value and not as SQL text.
        db = helper.getWritableDatabase();
        db.execSQL("insert into recordsOldHouse(name) values(?)", new Object[]{tempName});
        db.close();
    }

    //检查数据库中是否已经有该搜索记录
    private boolean hasData(String tempName) {
        // True when at least one row has exactly this name; moveToNext returns false on an empty
        // result.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select name from recordsOldHouse where name = ?", new String[]{tempName});
        //判断是否有下一个
        return cursor.moveToNext();
    }

    /**
     * 查询数据库
     */
    private void queryData(TagFlowLayout tagFlowLayout, final EditText searchEt, RelativeLayout clearLayout) {
        // Reads every name with no ORDER BY and appends each to list in the order the cursor
        // returns them.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select name from recordsOldHouse ", null);
        //利用游标遍历所有数据对象
        cursor.moveToFirst();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing.
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            list.add(name);
            cursor.moveToNext();
        }
        // With no history, the clear control is hidden and no adapter or tag click listener is
        // set.
        if (list.size() <= 0) {
            clearLayout.setVisibility(View.INVISIBLE);
        } else {
            clearLayout.setVisibility(View.VISIBLE);
            List<String> newList;
            // Only the last four names are shown. For 6 names at indexes 0 to 5, subList(2, 6)
            // keeps indexes 2 to 5. Because subList is a view, the reverse below also reorders
            // those entries inside list.
            if (list.size() > 4) {
                newList = list.subList(list.size() - 4, list.size());
            } else {
                newList = list;
            }
            // Reversing puts the last name read first, so names [a, b, c, d] show as the tags d,
            // c, b, a.
            Collections.reverse(newList);
            // The click listener reads from this same reversed list, so a tag's position maps to
            // the name it displays.
            final List<String> showData = newList;
            tagFlowLayout.setAdapter(new TagAdapter<String>(newList) {
                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_search_history_list, null);
                    TextView tv = (TextView) inflate.findViewById(R.id.express_name);
                    tv.setText(keyword);
                    return inflate;
                }

                @Override
                public boolean setSelected(int position, String keyword) {
                    if (keyword.equals("Android")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tapped name fills the box and is recorded through search before
                    // notifyRefresh sends it under the "keywords" parameter; notifyRefresh
                    // finishes this Activity.
                    String keyword = showData.get(position);
                    searchEt.setText(keyword);
                    search(keyword);
                    notifyRefresh(searchEt, "keywords", keyword);
                    return false;
                }
            });
        }
    }

    /**
     * 删除搜索词
     */
    private void deleteData(String tempName) {
        // Removes every row whose name matches exactly; search calls it before re-inserting the
        // same name.
        db = helper.getWritableDatabase();
        db.execSQL("delete from recordsOldHouse where name=?", new Object[]{tempName});
        db.close();
    }

    //删除所有记录
    private void deleteData() {
        // Empties the whole table; in this class only cleanHistroy calls it.
        db = helper.getWritableDatabase();
        db.execSQL("delete from recordsOldHouse");
        db.close();
    }

    /**
     * 设置热门搜索
     */
    public void setHotData(final EditText editText, RecyclerView hotRlv, RecyclerView hotCityRlv, RecyclerView hotProjectRlv, RecyclerView hotPriceRlv, View hotTitle, View hotCityTitle, View hotProjectTitle, View hotPriceTitle) {
        // Returns without binding anything when Constants.searchHot has not been set, so the four
        // lists and titles keep their current state.
        final SearchHotEntity searchHot = Constants.searchHot;
        if (searchHot == null) {
            return;
        }
        // The country, city and price sections use four-column grids, and the project section uses
        // a single column.
        hotRlv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        SearchHistoryHotListAdapter searchHistoryHotListAdapter = new SearchHistoryHotListAdapter();
        hotRlv.setAdapter(searchHistoryHotListAdapter);
        searchHistoryHotListAdapter.setNewData(searchHot.getOld_house().getCountry());
        searchHistoryHotListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The name and id are read again from searchHot at the clicked position. The name
                // goes into the box and the history, and the id goes to notifyRefresh under
                // "country".
                editText.setText(searchHot.getOld_house().getCountry().get(position).getName());
                search(searchHot.getOld_house().getCountry().get(position).getName());
                notifyRefresh(editText, "country", searchHot.getOld_house().getCountry().get(position).getId());
            }
        });
        // A section title is hidden when its list is empty; the adapter is still attached with the
        // empty data.
        if (searchHot.getOld_house().getCountry().size() <= 0) {
            hotTitle.setVisibility(View.GONE);
        }

        hotCityRlv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        SearchHistoryHotListAdapter searchHistoryHotCityListAdapter = new SearchHistoryHotListAdapter();
        hotCityRlv.setAdapter(searchHistoryHotCityListAdapter);
        searchHistoryHotCityListAdapter.setNewData(searchHot.getOld_house().getCity());
        searchHistoryHotCityListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                editText.setText(searchHot.getOld_house().getCity().get(position).getName());
                search(searchHot.getOld_house().getCity().get(position).getName());
                // Same flow as a country click, but the id is sent under "city".
                notifyRefresh(editText, "city", searchHot.getOld_house().getCity().get(position).getId());
            }
        });
        if (searchHot.getOld_house().getCity().size() <= 0) {
            hotCityTitle.setVisibility(View.GONE);
        }

        hotProjectRlv.setLayoutManager(new GridLayoutManager(mActivity, 1));
        SearchHistoryHotProjectListAdapter searchHistoryHotProjectListAdapter = new SearchHistoryHotProjectListAdapter();
        hotProjectRlv.setAdapter(searchHistoryHotProjectListAdapter);
        searchHistoryHotProjectListAdapter.setNewData(searchHot.getOld_house().getProject());
        searchHistoryHotProjectListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Project items do not search. They open the project's link in
                // HnbBridgeWebViewActivity with the "WEB_HOUSE_DETAIL" tag, record no history and
                // leave this Activity open.
                ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", searchHot.getOld_house().getProject().get(position).getLink());
            }
        });
        if (searchHot.getOld_house().getProject().size() <= 0) {
            hotProjectTitle.setVisibility(View.GONE);
        }

        hotPriceRlv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        SearchHistoryHotPriceListAdapter searchHistoryHotPriceListAdapter = new SearchHistoryHotPriceListAdapter();
        hotPriceRlv.setAdapter(searchHistoryHotPriceListAdapter);
        searchHistoryHotPriceListAdapter.setNewData(searchHot.getOld_house().getPrice());
        searchHistoryHotPriceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                editText.setText(searchHot.getOld_house().getPrice().get(position).getName());
                search(searchHot.getOld_house().getPrice().get(position).getName());
                // Price shortcuts send their id under "total_prices".
                notifyRefresh(editText, "total_prices", searchHot.getOld_house().getPrice().get(position).getId());
            }
        });
        if (searchHot.getOld_house().getPrice().size() <= 0) {
            hotPriceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Publishes the query through static Constants fields instead of an Intent. searchKey is the
     * trimmed box text, searchValues the keyword or id, searchParams its parameter name and
     * searchType this presenter's houseType. All four are set before the event and the broadcast
     * go out, so a receiver that reads them sees the new query.
     */
    private void notifyRefresh(EditText editText, String params, String values) {
        Constants.searchKey = editText.getText().toString().trim();
        Constants.searchValues = values;
        Constants.searchParams = params;
        Constants.searchType = houseType;
        // Finishes the first HouseTrendActivity found in Constants.arrayListActivity and stops
        // looking, so any later instance stays open.
        for (int i = 0; i < Constants.arrayListActivity.size(); i++) {
            if (HouseTrendActivity.class.isInstance(Constants.arrayListActivity.get(i))) {
                Constants.arrayListActivity.get(i).finish();
                break;
            }
        }
        // The posted EventBusAction is created empty and carries no fields set here.
        EventBusAction eventBusAction = new EventBusAction();
        EventBus.getDefault().post(eventBusAction);
        Intent intent = new Intent();
        intent.setAction("search_house");
        mActivity.sendBroadcast(intent);
        // Every history tag or hot keyword selection ends here, closing the search screen.
        mActivity.finish();
    }
}

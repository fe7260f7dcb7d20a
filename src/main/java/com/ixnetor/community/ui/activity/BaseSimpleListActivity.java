/*
 * Shared base for screens made of a header with a back button and one list. onCreate builds the
 * layout, sets the title from getTitleText and wires back to finish, then calls loadData.
 * Subclasses fill the list from loadData with showRows, or swap it for a fragment with
 * showFragment. readMessages gives them the stored push json from a local table.
 */
package com.ixnetor.community.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.database.ChatTableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 只有标题栏和一个列表（或一个 Fragment）的界面：宅信里的各类消息、任务、收益等
 */
public abstract class BaseSimpleListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    protected ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.tv_simple_title)).setText(getTitleText());
        findViewById(R.id.tv_simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_simple_list);
        // The empty view shows whenever the adapter has no rows or no adapter has been set yet.
        listView.setEmptyView(findViewById(R.id.tv_simple_empty));
        listView.setOnItemClickListener(this);
        // Called last so listView and its empty view are ready when subclasses use them.
        loadData();
    }

    protected abstract String getTitleText();

    protected abstract void loadData();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void showRows(List<String> rows) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** 用 fragment 代替列表 */
    protected void showFragment(Fragment fragment) {
        listView.setVisibility(View.GONE);
        // The empty view is hidden too; otherwise the list would keep showing it while it has no
        // adapter or rows.
        findViewById(R.id.tv_simple_empty).setVisibility(View.GONE);
        mFragmentManager.beginTransaction().replace(R.id.fl_simple_content, fragment).commit();
    }

    /** 本地消息表 table 里存的推送（json），新的在前；表还没有时为空 */
    protected List<String> readMessages(String table) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = ChatTableUtil.getDatabase();
        if (db == null || !ChatTableUtil.tableExists(table)) {
            return list;
        }
        Cursor c = db.rawQuery("select json from " + table + " order by msg_time desc", null);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        // Only the cursor is closed here; the database is left open.
        c.close();
        return list;
    }
}

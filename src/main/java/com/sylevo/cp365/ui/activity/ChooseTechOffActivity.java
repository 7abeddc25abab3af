/*
 * Loads the department list from the server into a plain list screen; tapping a row returns that
 * department's name, code and id as the result and closes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.SortData;
import com.sylevo.cp365.network.ErrorAction;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Picks a department; returns "departmentName", "department" (its code) and "departmentId".
 */
public class ChooseTechOffActivity extends BaseActivity {
    /**
     * Starts empty and is replaced by the loaded list; row positions index into it.
     */
    List<SortData.DataEntity> departments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        final ListView listView = (ListView) findViewById(R.id.simple_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to departments because the adapter's names come from the
                // same list in the same order.
                SortData.DataEntity department = departments.get(position);
                Intent data = new Intent();
                data.putExtra("departmentName", department.getName());
                data.putExtra("department", department.getCode());
                data.putExtra("departmentId", department.getId());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Until the list arrives no adapter is set, so there are no rows to tap.
        showProgress("正在联网，请稍后...");
        // Errors from the request go to ErrorAction and the list stays empty.
        subscribe(appClient.getDepartmentList(), new Action1<SortData>() {
            @Override
            public void call(SortData data) {
                // The loaded list is kept for clicks; only its names are copied out for the simple
                // adapter.
                departments = data.getData();
                ArrayList<String> names = new ArrayList<>();
                for (SortData.DataEntity department : departments) {
                    names.add(department.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(ChooseTechOffActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }, new ErrorAction(this));
    }
}

/*
 * Loads the symptoms for the department id from the launching intent and lists them under a
 * leading "无" row; the tapped row's name and code return as the result.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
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
 * Picks the symptom a doctor treats within the chosen department, or "无"; returns "treatmentName"
 * and "treatment" (its code, "" for 无).
 */
public class CompleteInfoSymptomActivity extends BaseActivity {
    /**
     * Holds only the loaded symptoms, not the "无" row, so it is one shorter than the list.
     */
    List<SortData.DataEntity> symptoms = new ArrayList<>();

    /**
     * departmentId picks which symptoms load; treatmentCode is stored under "treatment".
     */
    public static Intent newIntent(Context context, String treatmentCode, String departmentId) {
        Intent intent = new Intent(context, CompleteInfoSymptomActivity.class);
        intent.putExtra("treatment", treatmentCode);
        intent.putExtra("departmentId", departmentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        final ListView listView = (ListView) findViewById(R.id.simple_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Row 0 is "无"; other rows are shifted by one, e.g. row 3 reads symptoms.get(2).
                data.putExtra("treatmentName", position == 0 ? "无" : symptoms.get(position - 1).getName());
                data.putExtra("treatment", position == 0 ? "" : symptoms.get(position - 1).getCode());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Before the answer arrives there is no adapter and nothing to tap; errors go to
        // ErrorAction.
        showProgress("正在联网，请稍后...");
        subscribe(appClient.getSymptomList(getIntent().getStringExtra("departmentId")), new Action1<SortData>() {
            @Override
            public void call(SortData data) {
                // Replaced with the server's list; if it is empty only "无" shows.
                symptoms = data.getData();
                ArrayList<String> names = new ArrayList<>();
                // Added first so it sits at position 0, matching the offset in the click handler.
                names.add("无");
                for (SortData.DataEntity symptom : symptoms) {
                    names.add(symptom.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(CompleteInfoSymptomActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }, new ErrorAction(this));
    }
}

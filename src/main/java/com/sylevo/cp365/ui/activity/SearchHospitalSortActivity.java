/*
 * Loads the hospitals of the saved city and lists their names, filtered by the search text and
 * sorted with a Chinese collator. Each text change, and the arrival of the hospital list, starts a
 * new SortDataAsyncTask. That task filters hospitalList with the current text on a background
 * thread and replaces the list adapter when it finishes. handleSelectedHospital writes a name into
 * the search box, and the text watcher then starts another filtering pass.
 */
package com.sylevo.cp365.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.SortData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.CaiboSetting;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Picks a hospital of the located city: the names sorted, filtered by the search text; a tap
 * (SortDataItemClickListener) returns "hospitalName" and "hospital".
 */
public class SearchHospitalSortActivity extends BaseActivity {
    EditText searchInputView;
    ListView listView;
    String selectedHospitalName = "";
    String hospitalName = "";
    /**
     * Filled only by the hospital list response and read by each SortDataAsyncTask. It stays empty
     * until that response arrives, so searches made earlier list nothing.
     */
    List<SortData.DataEntity> hospitalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hospital);
        searchInputView = (EditText) findViewById(R.id.search_hospital_et);
        listView = (ListView) findViewById(R.id.search_hospital_list);
        searchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A task starts for every edit, so fast typing runs several tasks, and each one
                // replaces the adapter when it finishes.
                new SortDataAsyncTask(SearchHospitalSortActivity.this).execute(s.toString());
            }
        });
        showProgress("正在联网，请稍后...");
        subscribe(appClient.getHospitalList(CaiboSetting.getString(this, "CITY", "")), new Action1<SortData>() {
            @Override
            public void call(SortData data) {
                hospitalList.clear();
                hospitalList.addAll(data.getData());
                // Filtering again with the current text covers anything typed before the list
                // arrived.
                new SortDataAsyncTask(SearchHospitalSortActivity.this).execute(searchInputView.getText().toString());
            }
        }, new ErrorAction(this));
    }

    /**
     * Setting the text fires afterTextChanged, so the list narrows to names that contain the
     * chosen name.
     */
    void handleSelectedHospital(String name) {
        searchInputView.setText(name);
    }

    /** Sorts the names containing the search text, then lists them. */
    static class SortDataAsyncTask extends AsyncTask<String, Void, ArrayList<String>> {
        final SearchHospitalSortActivity activity;

        SortDataAsyncTask(SearchHospitalSortActivity activity) {
            this.activity = activity;
        }

        @Override
        protected ArrayList<String> doInBackground(String... keyword) {
            ArrayList<String> names = new ArrayList<>();
            for (SortData.DataEntity hospital : activity.hospitalList) {
                // Keeps names that contain keyword[0] as an exact substring and skips hospitals
                // with a null name. An empty keyword matches every named hospital. For example,
                // the keyword "人民" keeps "第一人民医院" and drops "中医院".
                if (hospital.getName() != null && hospital.getName().contains(keyword[0])) {
                    names.add(hospital.getName());
                }
            }
            // Orders the names by the collation rules for Locale.CHINA rather than by raw UTF-16
            // code units.
            Collections.sort(names, Collator.getInstance(Locale.CHINA));
            return names;
        }

        @Override
        protected void onPostExecute(ArrayList<String> names) {
            activity.listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_sort_data, R.id.sort_item_name, names));
            // Each run installs a new item click listener that is given this task, replacing the
            // one from the previous run.
            activity.listView.setOnItemClickListener(new SortDataItemClickListener(this));
        }
    }
}

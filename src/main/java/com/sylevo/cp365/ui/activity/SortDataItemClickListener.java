/*
 * Handles a tap on a hospital row: it reads the row's name, hides the soft keyboard, stores the
 * name on the activity reached through the sort task, looks up that hospital's id, and returns
 * both to the calling screen before closing. All state it reads and writes belongs to that
 * activity.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SortDataItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHospitalSortActivity.SortDataAsyncTask sortTask;

    SortDataItemClickListener(SearchHospitalSortActivity.SortDataAsyncTask task) {
        this.sortTask = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes each row is a LinearLayout whose second child is a TextView; any other layout
        // throws ClassCastException here.
        TextView nameView = (TextView) ((LinearLayout) view).getChildAt(1);
        InputMethodManager inputMethodManager = (InputMethodManager) this.sortTask.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A keyboard the user opened explicitly stays up.
        inputMethodManager.hideSoftInputFromWindow(this.sortTask.activity.searchInputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.sortTask.activity.selectedHospitalName = nameView.getText().toString();
        this.sortTask.activity.hospitalName = nameView.getText().toString();
        this.sortTask.activity.handleSelectedHospital(nameView.getText().toString());
        // look up the id of the hospital whose name was clicked; the last match wins
        String hospitalId = "";
        // If no hospital matches, the id sent back stays at its initial value.
        for (int i = 0; i < this.sortTask.activity.hospitalList.size(); i++) {
            if (nameView.getText().toString().equals(this.sortTask.activity.hospitalList.get(i).getName())) {
                hospitalId = this.sortTask.activity.hospitalList.get(i).getId();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("hospitalName", nameView.getText().toString());
        intent.putExtra("hospital", hospitalId);
        // The result must be set before finish() so that the caller receives both extras.
        this.sortTask.activity.setResult(Activity.RESULT_OK, intent);
        this.sortTask.activity.finish();
    }
}

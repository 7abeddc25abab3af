package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SortDataItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHospitalSortActivity.SortDataAsyncTask sortTask;

    SortDataItemClickListener(SearchHospitalSortActivity.SortDataAsyncTask paramSortDataAsyncTask) {
        this.sortTask = paramSortDataAsyncTask;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Each row must be a LinearLayout whose second child is the name TextView; any other row
        // layout throws ClassCastException here.
        TextView localTextView = (TextView) ((LinearLayout) paramView).getChildAt(1);
        InputMethodManager localInputMethodManager = (InputMethodManager) this.sortTask.activity.getSystemService("input_method");
        // A keyboard the user opened explicitly stays up.
        localInputMethodManager.hideSoftInputFromWindow(this.sortTask.activity.searchInputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.sortTask.activity.selectedHospitalName = localTextView.getText().toString();
        this.sortTask.activity.hospitalName = localTextView.getText().toString();
        this.sortTask.activity.handleSelectedHospital(localTextView.getText().toString());
        // look up the id of the hospital whose name was clicked; the last match wins
        String Id = "";
        for (int i = 0; i < this.sortTask.activity.hospitalList.size(); i++) {
            if (localTextView.getText().toString().equals(this.sortTask.activity.hospitalList.get(i).getName())) {
                Id = this.sortTask.activity.hospitalList.get(i).getId();
            }
        }
        Intent localIntent = new Intent();
        localIntent.putExtra("hospitalName", localTextView.getText().toString());
        // If no hospital in the list has this name, the "hospital" extra is an empty string rather
        // than absent.
        localIntent.putExtra("hospital", Id);
        this.sortTask.activity.setResult(Activity.RESULT_OK, localIntent);
        this.sortTask.activity.finish();
    }
}

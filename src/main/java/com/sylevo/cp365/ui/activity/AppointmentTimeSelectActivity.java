/*
 * Screen with a date picker and two 24-hour time pickers; the confirm button formats the picks
 * into three strings, returns them to the caller and closes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.sylevo.cp365.R;

import java.util.Locale;

/**
 * Picks a service date with its start and end time. Returns RESULT_OK with "time" (the text to
 * show), "startTime" and "endTime" ("yyyy-MM-dd HH:mm:ss").
 */
public class AppointmentTimeSelectActivity extends BaseActivity {

    /**
     * title becomes the action bar title in onCreate.
     */
    public static Intent newIntent(Context context, String title) {
        return new Intent(context, AppointmentTimeSelectActivity.class).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_time_select);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        final DatePicker date = (DatePicker) findViewById(R.id.dp_service_date);
        final TimePicker start = (TimePicker) findViewById(R.id.tp_start_time);
        final TimePicker end = (TimePicker) findViewById(R.id.tp_end_time);
        // Both pickers use the 24-hour view so the hours read match what the user sees.
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        findViewById(R.id.bt_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months start at 0, hence the +1; the date is padded to yyyy-MM-dd.
                String day = String.format(Locale.CHINA, "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
                // Hours and minutes are zero-padded, so 9:05 becomes "09:05".
                String from = String.format(Locale.CHINA, "%02d:%02d", start.getCurrentHour(), start.getCurrentMinute());
                String to = String.format(Locale.CHINA, "%02d:%02d", end.getCurrentHour(), end.getCurrentMinute());
                Intent data = new Intent();
                // The display text is the day followed by a range such as 09:05-17:30.
                data.putExtra("time", day + " " + from + "-" + to);
                // The start and end extras append ":00" seconds so they fit "yyyy-MM-dd HH:mm:ss".
                data.putExtra("startTime", day + " " + from + ":00");
                data.putExtra("endTime", day + " " + to + ":00");
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

/*
 * Shows an order's address and raw coordinates, both taken from the launching intent. It also
 * offers navigation by handing the address to any map app that handles a geo URI. The click
 * listener captures the address read in onCreate.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.R;

/**
 * Shows where an order is: extras "p_latitude_longitude" (the coordinates as the server sends
 * them) and "address". 导航 hands the address to a map app.
 */
public class NewMapViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_map_view);
        getSupportActionBar().setTitle("位置");
        final String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.tv_map_address)).setText(address);
        ((TextView) findViewById(R.id.tv_map_location)).setText(getIntent().getStringExtra("p_latitude_longitude"));
        findViewById(R.id.bt_navigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 0,0 point with q= asks the map app to search for the encoded address instead
                // of opening fixed coordinates. Uri.encode keeps spaces and Chinese characters
                // valid in the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    showToast("未找到地图应用");
                }
            }
        });
    }
}

/*
 * Lets the user mark images from the file paths passed in and returns the marked ones to the
 * caller. The grid runs in multiple-choice mode, so the GridView itself keeps which positions are
 * checked. Each tap only refreshes the adapter so getView can redraw the marks. The confirm button
 * walks every position in order to collect the checked paths, and the result echoes the caller's
 * original-image flag back.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.util.climimg.UniversalImageLoadTool;

import java.util.ArrayList;

/**
 * The images of one bucket ("img_list"); tapping marks or unmarks one, the confirm button returns
 * the marked paths under "img_list" with "isNeedOriginal".
 */
public class SelectImgGridViewActivity extends BaseActivity {
    ArrayList<String> images;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img_grid);
        images = getIntent().getStringArrayListExtra("img_list");
        gridView = (GridView) findViewById(R.id.select_img_gridview);
        // In this mode, each item click toggles that position's checked state before the item
        // click listener runs.
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        final ImageAdapter adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked state has already changed inside the GridView, but a cell's alpha is
                // set only in getView, so the cells must be redrawn.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.select_img_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                SparseBooleanArray checked = gridView.getCheckedItemPositions();
                // Positions are read in list order, so picked keeps the images' original order
                // rather than the order in which they were tapped.
                for (int i = 0; i < images.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(images.get(i));
                    }
                }
                // An empty selection keeps the screen open and sets no result.
                if (picked.isEmpty()) {
                    showToast("请选择图片");
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("img_list", picked);
                data.putExtra("isNeedOriginal", getIntent().getBooleanExtra("isNeedOriginal", false));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid passes one. Only newly created cells get the
            // crop scale and the fixed 100 dp height.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(SelectImgGridViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, scaleToPixels(100)));
            }
            UniversalImageLoadTool.displayImage("file://" + images.get(position), imageView);
            // A marked picture is dimmed.
            imageView.setAlpha(gridView.isItemChecked(position) ? 0.4f : 1f);
            return imageView;
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. For example, 100 dp
     * gives 275 pixels at density 2.75 and 150 pixels at density 1.5.
     */
    int scaleToPixels(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}

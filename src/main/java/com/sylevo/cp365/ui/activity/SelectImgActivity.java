package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylevo.cp365.R;
import com.sylevo.cp365.ui.fragment.BucketImageFragment;

/**
 * Image picker: the buckets (BucketImageFragment), then a bucket's grid (SelectImgGridViewActivity,
 * request 36); the picked paths come back to the caller under "img_list".
 */
public class SelectImgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);
        BucketImageFragment fragment = BucketImageFragment.newInstance(0);
        fragment.setNeedOriginal(getIntent().getBooleanExtra("isNeedOriginal", false));
        addFragment(R.id.select_img_content, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 36 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.sylevo.cp365.R;
import com.sylevo.cp365.ui.fragment.GuideFragment;

/**
 * The guide shown on the first start; its page leads on to login.
 */
public class DummyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        addFragment(R.id.dummy_container, new GuideFragment());
    }
}

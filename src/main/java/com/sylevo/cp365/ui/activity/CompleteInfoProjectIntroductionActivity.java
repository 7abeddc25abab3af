/*
 * Shows a project page in a JavaScript-enabled WebView, loading the URL passed in the "projectUrl"
 * extra. Any link whose URL contains the public-page address closes the activity instead of
 * loading it.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylevo.cp365.R;

public class CompleteInfoProjectIntroductionActivity extends BaseActivity {

    private String projectUrl = "";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_introduction);
        webView = (WebView) findViewById(R.id.completeinfo_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the navigation as handled, so the WebView never loads that
                // page and the activity simply finishes. All other links get the default handling.
                if(url.contains("http://m.portal.example/public.shtml")){
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,url);
            }
        });

        Intent intent = getIntent();
        projectUrl = intent.getStringExtra("projectUrl");
        webView.loadUrl(projectUrl);
    }
}

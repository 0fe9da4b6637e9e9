package com.miladex.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.miladex.R;

/**
 * Shows a web page. EXTRA_WEB_VIEW_URL carries a two-element String array: the toolbar title
 * first, then the URL.
 */
public class WebViewActivity extends BaseActivity {

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        String[] data = getIntent().getStringArrayExtra(Navigator.EXTRA_WEB_VIEW_URL);
        title = data[0];
        WebView webView = findViewById(R.id.web_view);
        // Keeps links and redirects inside this view instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(data[1]);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(title);
    }
}

/*
 * Title bar with a back icon over a WebView that loads AppLinks.privacyLink when the screen is
 * created.
 */
package com.velledor.locator.ame.splashdata.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velledor.locator.ame.R;

import app.ui.util.AppLinks;

/**
 * Shows the privacy policy page, AppLinks.privacyLink, inside the app.
 */
public class WebActivity extends AppCompatActivity {

    public ImageView ivback;
    public TextView tvtitle;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ivback = findViewById(R.id.ivback);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("Privacy Policy");
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the icon and the system back key behave the
                // same.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps taps on links inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The link is read only here, so a link the catalogue updates later takes effect the next
        // time the screen opens.
        webView.loadUrl(AppLinks.privacyLink);
    }
}

/*
 * Displays one fixed web page in the layout's WebView. JavaScript is enabled before loadUrl, so
 * the page's scripts can run.
 */
package com.talmetia.randomsohbet;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class GizlilikActivity extends AppCompatActivity {
    private WebView gizlilikWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gizlilik);
        gizlilikWeb=findViewById(R.id.gizlilikWeb);
        gizlilikWeb.getSettings().setJavaScriptEnabled(true);
        gizlilikWeb.loadUrl("https://policy.example/gizlilik.html");
    }
}

/*
 * Fills the launching intent's url and title extras with the news server's pregnant.html page and
 * 孕妈, then continues into WebViewActivity's onCreate.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;

import com.jalvimex.nethospital.common.enums.Constants;

/**
 * 孕妈: the news server's page in WebViewActivity's screen
 */
public class PregnantmotherActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", Constants.PRODUCT_NEWS_BASE_URL + "/static/pregnant.html");
        getIntent().putExtra("title", "孕妈");
        // The extras are put on the intent before this call, so they are already there while the
        // parent's onCreate runs.
        super.onCreate(savedInstanceState);
    }
}

/*
 * Displays a bundled HTML page from the app's assets in a WebView, chosen by the "webname" extra,
 * under a title bar whose back button closes the screen. The title is set to the registration
 * agreement when webname is "userregister" and to the privacy policy otherwise.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;

/**
 * 用户协议与隐私政策页面
 */

public class WebActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Intent i = getIntent();
        String webname = i.getStringExtra("webname");
        TextView tvTitle = findViewById(R.id.tv_title);
        // This login title is always replaced by one of the two titles below.
        tvTitle.setText(R.string.login);
        RelativeLayout rlBack = findViewById(R.id.rl_nav_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.this.finish();
            }
        });

        WebView webview = findViewById(R.id.webview);
        webview.loadUrl("file:///android_asset/" + webname + ".html");

        if(webname.equals("userregister")){
            tvTitle.setText(R.string.user_registeration_agreement);
        }else{
            tvTitle.setText(R.string.privacy_policy);
        }
    }
}

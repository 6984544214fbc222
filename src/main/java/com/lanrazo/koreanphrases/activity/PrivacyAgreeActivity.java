/*
 * Shows links to the privacy policy and the user agreement, and records the user's choice.
 * Agreeing stores the flag, requests a guest token through SplashActivity.postSystemInfo when sp
 * holds none, and opens MainActivity. Declining only closes this screen.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;

public class PrivacyAgreeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_agree);

        TextView tv_privacy_pl = findViewById(R.id.tv_privacy_pl);
        tv_privacy_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PrivacyAgreeActivity.this, WebActivity.class);
                // Both links open WebActivity and choose the page with the "webname" extra,
                // "privacy" here and "userregister" below.
                intent.putExtra("webname","privacy");
                startActivity(intent);
            }
        });

        TextView tv_user_register= findViewById(R.id.tv_user_register);
        tv_user_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PrivacyAgreeActivity.this, WebActivity.class);
                intent.putExtra("webname","userregister");
                startActivity(intent);
            }
        });

        LinearLayout ll_agree= findViewById(R.id.ll_agree);
        ll_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is saved before the token request, so a failed request is only
                // printed, the flag stays recorded and MainActivity still opens.
                sp.setAgreePrivacy(true);
                try {
                    if (sp.getToken().equals("")) {// 还没有获得游客token
                        SplashActivity.postSystemInfo(sp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(PrivacyAgreeActivity.this,
                        MainActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout ll_donot_agree= findViewById(R.id.ll_donot_agree);
        ll_donot_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing; it only closes this screen.
                finish();
            }
        });
    }
}

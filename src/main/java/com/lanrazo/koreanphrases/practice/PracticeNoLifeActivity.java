/*
 * Screen the catalogue's quiz card opens when its life check fails, offering either to close or to
 * go to VipMembershipActivity.
 */
package com.lanrazo.koreanphrases.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;

public class PracticeNoLifeActivity extends BaseActivity {
    public Button closeButton;
    public Button upgradeButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_no_life);
        closeButton = findViewById(R.id.bt_finish);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this screen, so the user returns to the practice catalogue
                // without starting the quiz.
                PracticeNoLifeActivity.this.finish();
            }
        });
        upgradeButton = findViewById(R.id.bt_upgrade_pro);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so it stays on the back stack beneath the
                // membership screen and reappears on back.
                Intent intent = new Intent(PracticeNoLifeActivity.this, VipMembershipActivity.class);
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows the result of a finished practice. With no time passed it shows a congratulations text;
 * otherwise it shows the elapsed seconds and the best time stored per phrase type and unit,
 * updating that record when the new time is lower or none is stored.
 */
package com.lanrazo.koreanphrases.practice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;

public class PracticeFinishActivity extends BaseActivity {
    public Button finishButton;
    public int secondsElapsed;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_finish);
        secondsElapsed = getIntent().getIntExtra("second",0);
        TextView tvPerfect = findViewById(R.id.tv_congratulations);
        TextView tvTime = findViewById(R.id.tv_second);
        TextView tvLastTime = findViewById(R.id.tv_last_second);
        finishButton = findViewById(R.id.bt_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeFinishActivity.this.finish();
            }
        });
        int index = getIntent().getIntExtra("PRAME_TYPE",0);
        int phrasesType = getIntent().getIntExtra("PHRASES_TYPE",-1);
        // A second value of 0, including a missing extra, is treated as no timed result and only
        // shows the congratulations text.
        if (secondsElapsed != 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvLastTime.setVisibility(View.VISIBLE);
            int lastSecond = sp.getPersonalRecord(phrasesType, index);
            Log.i("PracticeFinishActivity", "lastSecond1:" + lastSecond);
            // A stored 0 means no record yet, so the current time becomes the record; the check
            // below then sees equal values and shows it.
            if (lastSecond == 0) {
                lastSecond = secondsElapsed;
                sp.setPersonalRecord(lastSecond, phrasesType, index);
            }
            tvTime.setText(secondsElapsed + "s");
            Log.i("PracticeFinishActivity", "lastSecond2:" + lastSecond);
            // Lower is better: with a record of 40, a time of 50 keeps 40, while a time of 35 is
            // saved and shown as the new record.
            if (secondsElapsed >= lastSecond && lastSecond != 0) {
                tvLastTime.setText(getResources().getString(R.string.your_personal_record_is, String.valueOf(lastSecond)));
                Log.i("PracticeFinishActivity", "lastSecond4:" + lastSecond);
            } else {
                Log.i("PracticeFinishActivity", "lastSecond3:" + lastSecond);
                sp.setPersonalRecord(secondsElapsed, phrasesType, index);
                tvLastTime.setText(getResources().getString(R.string.your_personal_record_is, String.valueOf(secondsElapsed)));
            }
        } else {
            tvPerfect.setVisibility(View.VISIBLE);
        }

    }
}

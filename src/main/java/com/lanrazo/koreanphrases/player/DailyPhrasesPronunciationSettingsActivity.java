/*
 * Lets the user set display and speed options for pronunciation practice. Each control takes its
 * starting value from the inherited sp object and writes every change straight back to it. The two
 * switches store the don't-show-translation and don't-show-transliteration flags, and the bubble
 * seek bar stores the pronunciation speed. Nothing is saved on exit, because each listener has
 * already stored its value.
 */
package com.lanrazo.koreanphrases.player;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.xw.repo.BubbleSeekBar;

public class DailyPhrasesPronunciationSettingsActivity extends BaseActivity {

    public Switch translateSwitch;
    public Switch transliterateSwitch;
    public BubbleSeekBar speedBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_phrases_pronunciation_settings);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.player_list_settings);
        findViewById(R.id.rl_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        translateSwitch = findViewById(R.id.sw_dont_show_translate);
        // The stored state is set before the listener is attached, so this initial value is not
        // written back as a change.
        translateSwitch.setChecked(sp.isDonotShowTranslate());
        translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag stored is always the switch's new checked state, true when checked and
                // false when not.
                if (isChecked) {
                    sp.setDonotShowTranslate(true);
                } else {
                    sp.setDonotShowTranslate(false);
                }
            }
        });
        transliterateSwitch = findViewById(R.id.sw_dont_show_transliterate);
        // As with the translation switch, initialising before attaching the listener avoids a
        // write on screen open.
        transliterateSwitch .setChecked(sp.isDonotShowTransliterate());
        transliterateSwitch .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sp.setDonotShowTransliterate(true);
                } else {
                    sp.setDonotShowTransliterate(false);
                }
            }
        });

        speedBar = findViewById(R.id.sb_pronunciation_speed);
        Log.i(DailyPhrasesPronunciationSettingsActivity.class.getSimpleName(), "sp.getPlayerSpeed()1: " + sp.getPronunciationSpeed());
        // The stored speed is applied before the listener exists, so this initial setProgress
        // triggers no save.
        speedBar.setProgress(sp.getPronunciationSpeed());
        speedBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Stores progressFloat on every change, because the int progress cannot hold a
                // fraction such as 1.5.
                sp.setPronunciationSpeed(progressFloat);
                Log.i(DailyPhrasesPronunciationSettingsActivity.class.getSimpleName(), "sp.getPlayerSpeed()2: " + sp.getPronunciationSpeed());
            }

            // Saving happens only in onProgressChanged, so this callback and the finger-lift one
            // have nothing to do.
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

    }


}

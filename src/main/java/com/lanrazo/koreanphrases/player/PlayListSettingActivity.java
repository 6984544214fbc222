/*
 * Holds the play-list settings: two display switches, an optional read-translation switch and the
 * player speed bar. Each control is initialised from the inherited sp object and saved to it on
 * every change. The PHRASES_TYPE extra decides whether the read-translation row appears. The speed
 * bar here writes the player speed, which is stored apart from the pronunciation speed set on the
 * pronunciation settings screen.
 */
package com.lanrazo.koreanphrases.player;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.xw.repo.BubbleSeekBar;

public class PlayListSettingActivity extends BaseActivity {

    /**
     * 控件 开启/关闭音译
     */
    public Switch transliterateSwitch;

    /**
     * 控件 开启/关闭翻译
     */

    public Switch translateSwitch;

    /**
     * 控件 朗读播放速度
     */

    public BubbleSeekBar speedBar;

    /**
     * 控件 开启/关闭朗读翻译
     */

    public Switch readTranslateSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_setting);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.player_list_settings);
        findViewById(R.id.rl_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // -1 is the fallback when the extra is missing; only the value 1 changes the layout below.
        int phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);
        Log.i(PlayListSettingActivity.class.getSimpleName(), "phrasesType:" + phrasesType);

        RelativeLayout readTransalteLayout = findViewById(R.id.rl_dont_read_transalte);
        readTranslateSwitch = findViewById(R.id.sw_dont_read_translate);
        // With type 1 the row is hidden, and its switch gets neither an initial state nor a
        // listener, so the stored read-translation flag stays as it is. Any other value, including
        // the -1 default, shows the row and binds the switch.
        if (phrasesType == 1) {
            readTransalteLayout.setVisibility(View.GONE);
        } else {
            readTranslateSwitch.setChecked(sp.isDonotSpeakTranslate());
            readTranslateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        sp.setDonotSpeakTranslate(true);
                    } else {
                        sp.setDonotSpeakTranslate(false);
                    }
                }
            });
        }

        translateSwitch = findViewById(R.id.sw_dont_show_translate);
        // As with every control here, the saved value is set before the listener is attached, so
        // opening the screen causes no write.
        translateSwitch.setChecked(sp.isDonotShowTranslate());
        translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sp.setDonotShowTranslate(true);
                } else {
                    sp.setDonotShowTranslate(false);
                }
            }
        });
        transliterateSwitch = findViewById(R.id.sw_dont_show_transliterate);
        transliterateSwitch.setChecked(sp.isDonotShowTransliterate());
        transliterateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag always equals the new checked state: checked stores true,
                // unchecked stores false.
                if (isChecked) {
                    //播放列表不打开  音译
                    sp.setDonotShowTransliterate(true);
                } else {
                    //播放列表  打开  音译
                    sp.setDonotShowTransliterate(false);
                }
            }
        });

        speedBar = findViewById(R.id.sb_player_speed);
        Log.i(PlayListSettingActivity.class.getSimpleName(), "sp.getPlayerSpeed()1: " + sp.getPlayerSpeed());
        // setProgress gets the stored value before the listener exists. Each later move stores
        // progressFloat, which keeps fractional speeds that the int progress would lose.
        speedBar.setProgress(sp.getPlayerSpeed());
        speedBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                sp.setPlayerSpeed(progressFloat);
                Log.i(PlayListSettingActivity.class.getSimpleName(), "sp.getPlayerSpeed()2: " + sp.getPlayerSpeed());
            }

            // Saving happens only in onProgressChanged, so this callback and the finger-lift one
            // stay empty.
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

    }

    /**
     * Adds nothing beyond the base onStop; each setting was already saved by its listener.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}

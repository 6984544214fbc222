/*
 * A JzvdStd subclass for audio that swaps in its own layout and changes how taps are handled.
 * Every tap broadcasts an ACTION_PLAYER_CLICK intent before any other check. Fullscreen taps stop
 * after that broadcast. Poster taps in the playing or paused state toggle the controls. All other
 * taps go to the parent's default handling.
 */
package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.lanrazo.koreanphrases.R;

/**
 * JzvdStd with an MP3 layout. After several of the parent's state changes, posterImageView is set
 * visible again.
 */
public class JzvdStdMp3 extends JzvdStd {
    public JzvdStdMp3(Context context) {
        super(context);
    }
    public JzvdStdMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getLayoutId() {
        // The parent builds its views from this layout id instead of its standard one.
        return R.layout.jz_layout_standard_mp3;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Setting visibility after the super call overrides whatever the parent chose for this
        // state.
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }


    @Override
    public void onClick(View v) {
        Log.i("JZVD", "点击播放mp3");
        // The broadcast goes out for every tapped view, before the view id is checked.
        getContext().sendBroadcast(new Intent("ACTION_PLAYER_CLICK"));
        // 检查状态
        if (v.getId() == cn.jzvd.R.id.poster) {
            // In these two states a poster click calls onClickUiToggle() instead of the parent's handling.
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                onClickUiToggle();
                return;
            }
        } else if (v.getId() == R.id.fullscreen) {
            // Fullscreen taps end here, so the parent never handles them.
            return;
        }
        super.onClick(v); // 让父类处理默认逻辑
    }
}

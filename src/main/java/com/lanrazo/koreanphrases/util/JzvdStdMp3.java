package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.lanrazo.koreanphrases.R;

/**
 * JzvdStd with an MP3 layout. After several of the parent's state changes, l0 is set visible
 * again.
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
        return R.layout.jz_layout_standard_mp3;
    }

    @Override
    public void h0() {
        super.h0();
    }

    @Override
    public void g0() {
        super.g0();
    }

    @Override
    public void k0() {
        super.k0();
        l0.setVisibility(VISIBLE);
    }

    @Override
    public void l0() {
        super.l0();
        l0.setVisibility(VISIBLE);
    }

    @Override
    public void i0() {
        super.i0();
        l0.setVisibility(VISIBLE);
    }

    @Override
    public void j0() {
        super.j0();
        l0.setVisibility(VISIBLE);
    }

    @Override
    public void m0() {
        super.m0();
    }

    @Override
    public void f0() {
        super.f0();
    }


    @Override
    public void onClick(View v) {
        Log.i("JZVD", "点击播放mp3");
        // Sent on every click, including clicks that are handled or dropped below.
        getContext().sendBroadcast(new Intent("ACTION_PLAYER_CLICK"));
        // 检查状态
        if (v.getId() == cn.jzvd.R.id.poster) {
            // In these two states a poster click calls B0() instead of the parent's handling.
            if (a == 5 || a == 6) {
                B0();
                return;
            }
        } else if (v.getId() == R.id.fullscreen) {
            // Fullscreen clicks are consumed here and never reach the parent.
            return;
        }
        super.onClick(v); // 让父类处理默认逻辑
    }
}

/*
 * Watches each touch that reaches the activity from its down event to its up event and ends the
 * screen when the motion was a long, mostly horizontal move to the right; every other event goes
 * on to the default handling.
 */
package com.lanrazo.koreanphrases;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: a swipe to the right over a third of the screen closes it. With
 * setSwipeAnyWhere(true) the swipe may start anywhere, otherwise only at the left edge. Only
 * touches that no view has taken reach onTouchEvent, so lists, buttons and drawing pads keep theirs.
 */
public class SwipeActivity extends AppCompatActivity {

    private boolean swipeAnyWhere;
    /**
     * Position of the last ACTION_DOWN; the next up event is measured against it.
     */
    private float downX;
    private float downY;

    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        this.swipeAnyWhere = swipeAnyWhere;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int screenWidth = getScreenWidth(this);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && (swipeAnyWhere || downX < screenWidth / 10f)) {
            float dx = event.getX() - downX;
            float dy = Math.abs(event.getY() - downY);
            // On a 1080-pixel-wide screen, down at x=50 (inside the 108-pixel edge zone) and up at
            // x=500 with 100 pixels of vertical drift gives dx=450, above 360 and above 200, so
            // the screen closes; a leftward move has negative dx and never does.
            if (dx > screenWidth / 3f && dx > 2 * dy) {
                finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

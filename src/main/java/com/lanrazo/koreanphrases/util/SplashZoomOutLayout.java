package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame layout the user can drag inside its parent, which then snaps it to the left or right
 * edge. All the work happens in onInterceptTouchEvent. The down event stores the offset between
 * the view's corner and the finger. Move events reposition the view instantly within bounds and
 * add up the distance moved. The up event snaps the view horizontally and takes the gesture from
 * children if the drag went past clickThreshold. The bounds come from the parent's size once
 * layout is done.
 */
public class SplashZoomOutLayout extends FrameLayout {
    public float touchOffsetX;
    public float touchOffsetY;
    public float totalMoveX;
    public float totalMoveY;

    /**
     * minX is the margin on every side. It and clickThreshold default to 0.
     */
    public int minX;
    public int maxX;
    public int maxY;
    public int clickThreshold;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() { // 布局完成后才能拿到宽高和坐标
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();

                // This is the largest top coordinate that keeps the view inside with a minX
                // margin: a 1920 px parent, a 200 px view and minX 0 give 1720.
                maxY = parentHeight - getHeight() - minX;//碰到底部时候本容器高度
                maxX = parentWidth - getWidth() - minX;
            }
        });
    }

    /**
     * 拖动时跟随手指移动，松手后贴边；移动距离超过阈值时拦截事件
     * @param event The motion event being dispatched down the hierarchy.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the offset stays valid while the view moves
                // under the finger.
                touchOffsetX = getX() - event.getRawX();//屏幕坐标
                touchOffsetY = getY() - event.getRawY();//屏幕坐标

                totalMoveX = 0;
                totalMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() + touchOffsetX;
                float moveY = event.getRawY() + touchOffsetY;

                // The distance of each step is added, so moving back and forth also counts toward
                // clickThreshold.
                totalMoveX += Math.abs(moveX - getX());
                totalMoveY += Math.abs(moveY - getY());

                if (moveX < minX) {
                    moveX = minX;
                } else if (moveX > maxX) {
                    moveX = maxX;
                }
                if (moveY < minX) {
                    moveY = minX;
                } else if (moveY > maxY) {
                    moveY = maxY;
                }

                animate()
                        .x(moveX)
                        .y(moveY)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // Doubling compares the finger-derived left edge with half of maxX. With maxX 880,
                // x 500 gives 1000 and snaps right to 880, while x 400 gives 800 and snaps left to
                // minX.
                float action_up_x = (event.getRawX() + touchOffsetX) * 2;
                float toX;
                if (action_up_x > maxX)
                    toX = maxX;
                else
                    toX = minX;
                // Only x is animated, so the view keeps the height it was dragged to.
                animate()
                        .x(toX)
                        .setDuration(0)
                        .start();

                // Returning true on the up event sends the child a cancel, so a drag is not taken
                // as a click. With clickThreshold at 0, any movement counts as a drag.
                if (totalMoveX > clickThreshold || totalMoveY > clickThreshold) {
                    return true;
                }

                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public SplashZoomOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

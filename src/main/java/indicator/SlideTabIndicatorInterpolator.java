/*
 * Moves the TabLayout indicator between two tabs with its two horizontal edges on different easing
 * curves, so the indicator stretches toward the destination and then shrinks as it arrives. The
 * start and end rectangles come from the library's width helper, and the direction of travel
 * decides which edge uses easeIn and which uses easeOut.
 */
package indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class SlideTabIndicatorInterpolator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable tabIndicator) {
        RectF startIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);
        float leftFraction;
        float rightFraction;
        // Direction is taken from the left edges only.
        if (startIndicator.left < endIndicator.left) {
            // Moving right: the left edge accelerates and the right edge decelerates.
            leftFraction = easeIn(fraction);
            rightFraction = easeOut(fraction);
        } else {
            // Moving left: the left edge decelerates and the right edge accelerates.
            leftFraction = easeOut(fraction);
            rightFraction = easeIn(fraction);
        }
        // Only the horizontal edges move; top and bottom are kept from the current bounds, and the
        // rectangle edges are truncated to int before lerp.
        tabIndicator.setBounds(
                AnimationUtils.lerp(
                        (int) startIndicator.left, (int) endIndicator.left, leftFraction),
                tabIndicator.getBounds().top,
                AnimationUtils.lerp(
                        (int) startIndicator.right, (int) endIndicator.right, rightFraction),
                tabIndicator.getBounds().bottom);
    }

    /**
     * 0 gives 0, 1 gives 1 and 0.5 gives about 0.293, so this edge starts slowly.
     */
    public static float easeIn(float fraction) {
        // 1 - cos(x)
        return (float) (1 - Math.cos(fraction * Math.PI / 2));
    }

    /**
     * At 0.5 this gives about 0.707, so halfway through the leading edge has covered about 71% of
     * its travel while the trailing edge has covered about 29%.
     */
    public static float easeOut(float fraction) {
        // sin(x)
        return (float) Math.sin(fraction * Math.PI / 2);
    }
}

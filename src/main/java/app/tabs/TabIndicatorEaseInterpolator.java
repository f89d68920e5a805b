/*
 * Moves the tab indicator between two tabs with its two edges on different easing curves, so it
 * stretches during the move and shrinks back at the end.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public class TabIndicatorEaseInterpolator extends TabIndicatorInterpolator {

    @Override
    public void updateIndicator(
            TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        RectF startRect = getTabIndicatorBounds(tabLayout, startTitle);
        RectF endRect = getTabIndicatorBounds(tabLayout, endTitle);

        float left, right;
        // Going right, the left edge eases in while the right edge eases out, so the leading edge
        // runs ahead: at fraction 0.5 the left edge is about 29% of the way and the right edge
        // about 71%. Going left, or with equal lefts, the curves swap.
        if(startRect.left < endRect.left) {
            left = easeInSine(fraction);
            right = (float) Math.sin(fraction * Math.PI / 2.0);
        } else {
            left = (float) Math.sin(fraction * Math.PI / 2.0);
            right = easeInSine(fraction);
        }

        indicator.setBounds(
                AnimationUtils.lerp(
                        (int) (startRect.left),
                        (int) (endRect.left),
                        left),
                indicator.getBounds().top,
                AnimationUtils.lerp(
                        (int) (startRect.right),
                        (int) (endRect.right),
                        right),
                indicator.getBounds().bottom);
    }

    public static float easeInSine(float x) {
        return (float) (1 - Math.cos((x * Math.PI) / 2));
    }



}

/*
 * Computes where a tab's indicator sits, and moves it between two tabs by linear interpolation of
 * its left and right edges. The indicator's current top and bottom are kept.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;

public class TabIndicatorInterpolator {
    /**
     * @return 该tab对应的指示条应该占据的位置
     */
    public static RectF getTabIndicatorBounds(TabLayout tabLayout, View tab) {
        // A null tab gives an empty rect at zero, so an animation from or to it runs from or
        // toward x = 0.
        if (tab == null) {
            return new RectF();
        }
        RectF indicatorPosition;
        // Views that are not TabLayout.TabView use their full layout bounds.
        if (tabLayout.isTabIndicatorFullWidth() || !(tab instanceof TabLayout.TabView)) {
            indicatorPosition = new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        } else {
            TabLayout.TabView tabView = (TabLayout.TabView) tab;
            int contentWidth = TabViewMembers.getContentWidth(tabView);
            int contentHeight = TabViewMembers.getContentHeight(tabView);
            int minWidth = (int) ViewUtils.dpToPx(tabView.getContext(), 24); // 24 is the minimum indicator width.
            if (contentWidth < minWidth) {
                contentWidth = minWidth;
            }
            // Centres the content width on the tab: a tab from 100 to 300 with content 80 gives
            // centre 200 and edges 160 and 240. Integer halves drop a pixel for odd sizes, so
            // content 81 also gives 160 to 240.
            int tabCenterX = (tabView.getLeft() + tabView.getRight()) / 2;
            int tabCenterY = (tabView.getTop() + tabView.getBottom()) / 2;
            int left = tabCenterX - contentWidth / 2;
            int top = tabCenterY - contentHeight / 2;
            int bottom = tabCenterY + contentHeight / 2;

            indicatorPosition = new RectF(left, top, contentWidth/2 + tabCenterX, bottom);

        }
        return indicatorPosition;
    }

    public void updateIndicator(TabLayout tabLayout, View startTitle, View endTitle, float fraction,
                                Drawable tabIndicator) {
        RectF startRect = getTabIndicatorBounds(tabLayout, startTitle);
        RectF endRect = getTabIndicatorBounds(tabLayout, endTitle);

        // At fraction 0.5, a left edge going from 160 to 400 lands at 280; fraction 0 keeps the
        // start rect and 1 reaches the end rect.
        tabIndicator.setBounds(
                AnimationUtils.lerp((int) (startRect.left), (int) (endRect.left), fraction),
                tabIndicator.getBounds().top,
                AnimationUtils.lerp((int) (startRect.right), (int) (endRect.right), fraction),
                tabIndicator.getBounds().bottom);
    }
}

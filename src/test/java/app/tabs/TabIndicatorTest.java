/*
 * Tests TabIndicatorInterpolator's bounds and sliding, its eased subclass and
 * TabViewLayoutListener's badge update against measured tab edges and label sizes, rebuilt before
 * each test.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.torrano.file.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Real tabs of a TabLayout laid out in an activity window. */
@RunWith(RobolectricTestRunner.class)
public class TabIndicatorTest {
    TabLayout tabs;
    TabLayout.TabView left;
    TabLayout.TabView right;

    @Before
    public void layOutTwoTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TabLayout needs a MaterialComponents theme on its context, which the wrapper supplies
        // over the plain activity.
        tabs = new TabLayout(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light));
        tabs.addTab(tabs.newTab().setText("帮助"));
        tabs.addTab(tabs.newTab().setText("历史"));
        activity.setContentView(tabs);
        // Running the main looper's pending work completes the layout pass that gives the tabs
        // their edges.
        shadowOf(Looper.getMainLooper()).idle();
        left = tabs.getTabAt(0).view;
        right = tabs.getTabAt(1).view;
    }

    /**
     * Returns the first TextView child, the one showing the tab's text, and fails the test when
     * there is none.
     */
    static TextView label(TabLayout.TabView tabView) {
        for (int i = 0; i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                return (TextView) tabView.getChildAt(i);
            }
        }
        throw new AssertionError("no label");
    }

    @Test
    public void boundsFollowTheViewOrTheTabContent() {
        View plain = new View(tabs.getContext());
        // A view that is not a tab gives its own frame; null gives an empty rectangle.
        plain.layout(10, 20, 30, 40);
        assertEquals(new RectF(10, 20, 30, 40), TabIndicatorInterpolator.getTabIndicatorBounds(tabs, plain));
        assertEquals(new RectF(), TabIndicatorInterpolator.getTabIndicatorBounds(tabs, null));

        tabs.setTabIndicatorFullWidth(true);
        assertEquals(new RectF(right.getLeft(), right.getTop(), right.getRight(), right.getBottom()),
                TabIndicatorInterpolator.getTabIndicatorBounds(tabs, right));

        tabs.setTabIndicatorFullWidth(false);
        RectF content = TabIndicatorInterpolator.getTabIndicatorBounds(tabs, right);
        // Without full width the expected box is the label's width, but at least 24dp, centred on
        // the tab; at density 1 a 40-pixel label on a tab spanning 100 to 200 gives 130 to 170.
        float minWidth = 24 * tabs.getResources().getDisplayMetrics().density;
        int width = (int) Math.max(label(right).getWidth(), minWidth);
        int centerX = (right.getLeft() + right.getRight()) / 2;
        assertEquals(centerX - width / 2, content.left, 0);
        assertEquals(centerX + width / 2, content.right, 0);
        assertEquals((right.getTop() + right.getBottom()) / 2 - label(right).getHeight() / 2, content.top, 0);
        // Guards that the tab is wider than its content, so this case really differs from full
        // width.
        assertTrue(right.getWidth() > width);
    }

    @Test
    public void linearIndicatorSlidesBothEdgesAndKeepsTopAndBottom() {
        tabs.setTabIndicatorFullWidth(true);
        Drawable indicator = new ColorDrawable();
        // Only left and right should change, so top 5 and bottom 9 must survive the update.
        indicator.setBounds(0, 5, 0, 9);
        new TabIndicatorInterpolator().updateIndicator(tabs, left, right, 0.5f, indicator);
        // Linear interpolation at offset 0.5 puts each edge halfway between the two tabs' matching
        // edges.
        assertEquals(new Rect((left.getLeft() + right.getLeft()) / 2, 5, (left.getRight() + right.getRight()) / 2, 9),
                indicator.getBounds());
    }

    @Test
    public void easedIndicatorLeadsWithTheEdgeOnTheWayAndMeetsTheEnds() {
        tabs.setTabIndicatorFullWidth(true);
        TabIndicatorEaseInterpolator eased = new TabIndicatorEaseInterpolator();
        Drawable indicator = new ColorDrawable();
        indicator.setBounds(0, 5, 0, 9);
        int step = right.getLeft() - left.getLeft();

        // At offsets 0 and 1 the eased indicator exactly covers the start and end tab.
        eased.updateIndicator(tabs, left, right, 0f, indicator);
        assertEquals(new Rect(left.getLeft(), 5, left.getRight(), 9), indicator.getBounds());
        eased.updateIndicator(tabs, left, right, 1f, indicator);
        assertEquals(new Rect(right.getLeft(), 5, right.getRight(), 9), indicator.getBounds());

        // Midway to the right, the right edge has gone more than half the step and the left edge
        // less, so the leading edge moves first.
        eased.updateIndicator(tabs, left, right, 0.5f, indicator);
        assertTrue(indicator.getBounds().right - left.getRight() > step / 2);
        assertTrue(indicator.getBounds().left - left.getLeft() < step / 2);

        // Swapping from and to checks the mirror case: heading left, the left edge leads.
        eased.updateIndicator(tabs, right, left, 0.5f, indicator);
        assertTrue(right.getLeft() - indicator.getBounds().left > step / 2);
        assertTrue(right.getRight() - indicator.getBounds().right < step / 2);
    }

    @Test
    public void layoutChangeOfAVisibleAnchorUpdatesTheBadge() {
        BadgeDrawable badge = tabs.getTabAt(0).getOrCreateBadge();
        shadowOf(Looper.getMainLooper()).idle();
        TextView anchor = label(left);
        TabViewLayoutListener listener = new TabViewLayoutListener(left, anchor);

        badge.setBounds(new Rect());
        anchor.setVisibility(View.INVISIBLE);
        // With the anchor invisible the listener must leave the badge untouched.
        listener.onLayoutChange(anchor, 0, 0, 0, 0, 0, 0, 0, 0);
        assertTrue(badge.getBounds().isEmpty());

        anchor.setVisibility(View.VISIBLE);
        listener.onLayoutChange(anchor, 0, 0, 0, 0, 0, 0, 0, 0);
        Rect drawn = new Rect();
        anchor.getDrawingRect(drawn);
        // A visible anchor moves the badge to the anchor's drawing rectangle; the next check keeps
        // that rectangle from being the empty one set above.
        assertEquals(drawn, badge.getBounds());
        assertTrue(!drawn.isEmpty());
    }
}

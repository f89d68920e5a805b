package app.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabViewLayoutListener implements View.OnLayoutChangeListener {
    public final TabLayout.TabView tab;
    public final View view;

    public TabViewLayoutListener(TabLayout.TabView tab, View view) {
        this.tab = tab;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a visible view is passed to the tab view's badge-bounds update on a layout change.
        // Invisible or gone views are skipped.
        if (view.getVisibility() == View.VISIBLE) {
            TabViewMembers.tryUpdateBadgeDrawableBounds(tab, view);
        }
    }
}

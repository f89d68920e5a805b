/*
 * Each wrapper looks the TabView method up by name and exact parameter types on every call, makes
 * it accessible and invokes it on the given tab.
 */
package app.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;

/**
 * Reaches the TabLayout.TabView members that Material keeps package-private or private.
 */
class TabViewMembers {

    static int getContentWidth(TabLayout.TabView tabView) {
        // The int result comes back boxed and is unboxed here.
        return (Integer) invoke(tabView, "getContentWidth", new Class<?>[0]);
    }

    static int getContentHeight(TabLayout.TabView tabView) {
        return (Integer) invoke(tabView, "getContentHeight", new Class<?>[0]);
    }

    static void tryUpdateBadgeDrawableBounds(TabLayout.TabView tabView, View anchor) {
        invoke(tabView, "tryUpdateBadgeDrawableBounds", new Class<?>[]{View.class}, anchor);
    }

    private static Object invoke(TabLayout.TabView tabView, String name, Class<?>[] types, Object... args) {
        try {
            Method method = TabLayout.TabView.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(tabView, args);
        } catch (ReflectiveOperationException e) {
            // A missing method, an access failure or an exception thrown inside the method all
            // surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

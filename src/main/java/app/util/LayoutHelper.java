/*
 * Sets a view's size through new LinearLayout params, replacing any it had, with weight left at
 * zero.
 */
package app.util;

import android.view.View;
import android.widget.LinearLayout;

public class LayoutHelper {

    /**
     * Gives the view layout params of this width and height, for adding it to a LinearLayout.
     */
    public static void setLayoutSize(int width, int height, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}

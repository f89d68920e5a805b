/*
 * A bare View with no drawing, layout or input behavior added.
 */
package app.tabs;

import android.content.Context;
import android.view.View;

public class EmptyTabView extends View {
    public EmptyTabView(Context context) {
        super(context);
    }
}

/*
 * Checks that an ExtendableSavedState holding two named bundles and a bundle as super state comes
 * back unchanged from one Parcel, read once through each CREATOR entry point.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void namedBundlesAndSuperStateSurviveAParcel() {
        Bundle superState = new Bundle();
        superState.putString("view", "上层");
        ExtendableSavedState state = new ExtendableSavedState(superState);
        Bundle first = new Bundle();
        first.putInt("n", 1);
        Bundle second = new Bundle();
        second.putString("s", "二");
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // null selects the plain createFromParcel and the test's class loader the
        // ClassLoaderCreator overload, so both read paths see the same bytes.
        for (ClassLoader loader : new ClassLoader[]{null, getClass().getClassLoader()}) {
            // Each read leaves the position at the end of the data, so it is rewound first.
            parcel.setDataPosition(0);
            ExtendableSavedState read = loader == null
                    ? ExtendableSavedState.CREATOR.createFromParcel(parcel)
                    : ((Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR).createFromParcel(parcel, loader);
            assertEquals(2, read.states.size());
            assertEquals(1, read.states.get("first").getInt("n"));
            assertEquals("二", read.states.get("second").getString("s"));
            // getSuperState returns a Parcelable, hence the cast back to Bundle.
            assertEquals("上层", ((Bundle) read.getSuperState()).getString("view"));
        }
        parcel.recycle();
    }
}

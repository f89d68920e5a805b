/*
 * Saved view state that carries a map of string keys to Bundles next to the parent's super state.
 * writeToParcel writes the super state, count, keys and bundles, and the Parcel constructor reads
 * them back in that order, pairing keys and bundles by index.
 */
package app.savedstate;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Required for Parcelable; it forwards the class loader, or null when none is given, to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator();

    static class SavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);
        int size = this.states.size();
        // The count goes first because the reader must size both arrays before readStringArray and
        // readTypedArray can fill them.
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];

        for (int i = 0; i < size; ++i) {
            keys[i] = this.states.keyAt(i);
            bundles[i] = this.states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(bundles, 0);
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // For entries a and b, the parcel holds 2, then [a, b], then [bundle a, bundle b], and the
        // loop maps a and b to their bundles.
        int N = source.readInt();

        String[] keys = new String[N];
        source.readStringArray(keys);

        Bundle[] bundles = new Bundle[N];
        source.readTypedArray(bundles, Bundle.CREATOR);

        states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; ++i) {
            states.put(keys[i], bundles[i]);
        }
    }

    /**
     * Starts with an empty map for callers to fill before the state is written.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);

        states = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

}

/*
 * Saved view state that adds one checked flag to the superclass state; the flag is written to the
 * Parcel as the int 1 or 0 after the superclass data and read back in that same order.
 */
package app.material;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class CheckableSavedState extends AbsSavedState {
    /**
     * A ClassLoaderCreator, so restoring can supply a class loader; the one-argument form passes
     * null to the constructor.
     */
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<CheckableSavedState>() {
        public CheckableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) { return new CheckableSavedState(parcel, classLoader); }
        public CheckableSavedState createFromParcel(Parcel parcel) { return new CheckableSavedState(parcel, null); }
        public CheckableSavedState[] newArray(int size) { return new CheckableSavedState[size]; }
    };
    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckableSavedState.class.getClassLoader();
        }
        // Must be read after super has consumed its share of the parcel, matching the write order;
        // any stored value other than 1 reads as false.
        this.checked = parcel.readInt() == 1;
    }

    @Override // AbsSavedState.writeToParcel, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Used when saving; checked starts false until the caller sets it.
     */
    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}

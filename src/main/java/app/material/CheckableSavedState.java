package app.material;

import android.os.Parcel;
import android.os.Parcelable;

import T.b_2;
import k.j1_2;

public final class CheckableSavedState extends b_2 {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new j1_2(7);
    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckableSavedState.class.getClassLoader();
        }
        // Must read in the order writeToParcel writes: superclass state first, then one int where
        // only 1 means checked.
        this.checked = parcel.readInt() == 1;
    }

    @Override // T.b_2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Stored as an int, 1 or 0.
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}

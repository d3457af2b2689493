/*
 * Parcelable creator that rebuilds SavedState objects from a Parcel and allocates SavedState
 * arrays of a given size; the two untyped interface methods only delegate to the typed helpers.
 */
package com.ld.sdk.account.ui.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    public SavedState createSavedState(Parcel parcel) {
        return new SavedState(parcel);
    }

    public SavedState[] createSavedStateArray(int size) {
        return new SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }
}

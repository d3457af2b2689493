/*
 * Saves only the base view state; its CREATOR delegates rebuilding from a Parcel to
 * SavedStateCreator.
 */
package com.ld.sdk.account.ui.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    SavedState(Parcel in) {
        super(in);
    }
}

package com.mad.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.AdData;

/**
 * State used during state recovery (ex: orientation changes)
 */
final class SavedState extends View.BaseSavedState {

    /**
     * The adData.
     */
    AdData adData;

    /**
     * The url.
     */
    String url;

    /**
     * Used by the creator to reach the private parcel constructor.
     *
     * @param in the in
     * @param marker unused
     */
    SavedState(Parcel in, byte marker) {
        this(in);
    }

    /**
     * Instantiates a new saved state.
     *
     * @param superState the super state
     */
    SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Instantiates a new saved state.
     *
     * @param in the in
     */
    private SavedState(Parcel in) {
        // Fields are read in the order writeToParcel writes them, url then adData; both methods
        // must change together or the parcel is misread.
        super(in);
        url = in.readString();
        adData = (AdData) in.readSerializable();
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(url);
        // adData goes through Java serialization, so AdData must stay Serializable.
        out.writeSerializable(adData);
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
}

/*
 * A Parcelable audio item with no fields: parcelling writes nothing, and reading one back builds a
 * fresh AudioItem, so it can travel in intents and bundles.
 */
package com.mivorio.dev690869.app742953;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that AudioServiceReceiver keeps when playback pauses.
 */
public final class AudioItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            // The array's slots start null; the platform fills them one by one through
            // createFromParcel.
            return new AudioItem[size];
        }
    };
}

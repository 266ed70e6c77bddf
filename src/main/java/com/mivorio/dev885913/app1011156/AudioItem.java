/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a new instance
 * without reading the parcel. The private constructor leaves CREATOR as the only way to make one
 * outside this class.
 */
package com.mivorio.dev885913.app1011156;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}

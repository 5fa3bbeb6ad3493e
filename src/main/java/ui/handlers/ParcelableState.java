/*
 * Parcelable holder for a text string and a one-element boolean array. Both are written and read
 * back in the same order: the string first, then the array.
 */
package ui.handlers;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {

    public String text;
    /**
     * readBooleanArray fills this existing array, so the parceled array must also have length one
     * or the read throws.
     */
    public boolean[] flags = new boolean[1];

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeBooleanArray(this.flags);
    }

    public static final Parcelable.Creator<ParcelableState> CREATOR = new Parcelable.Creator<ParcelableState>()
    {
        @Override
        public ParcelableState createFromParcel(Parcel in) {
            return new ParcelableState(in);
        }

        @Override
        public ParcelableState[] newArray(int size) {
            return new ParcelableState[size];
        }
    };

    public ParcelableState(Parcel in) {
        text = in.readString();
        in.readBooleanArray(this.flags);
    }

    public ParcelableState() {
        // A new state starts with empty text and a single false flag.
        text = "";
    }
}

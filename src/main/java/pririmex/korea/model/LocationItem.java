/*
 * A location value passed between Android components through Parcelable. It writes six Strings and
 * then isSelect as one byte, and the Parcel constructor reads them back in the same order. New
 * items start with empty codes, "0" coordinates and locationName "선택".
 */
package pririmex.korea.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationItem implements Parcelable {

    public String sidoCode = "";
    public String gunguCode = "";
    public String dongCode = "";
    public String locationName = "선택";

    public String lat = "0";
    public String lon = "0";

    public boolean isSelect = false;
    // ROLL에서 선택된 아이템

    public String toString() {
        // Views or string concatenation that call toString show only locationName, not the codes
        // or coordinates.
        return locationName;
    }

    public LocationItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel constructor must read in this exact order; any mismatch shifts later fields.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(sidoCode);
        dest.writeString(gunguCode);
        dest.writeString(dongCode);
        dest.writeString(locationName);

        dest.writeString(lat);
        dest.writeString(lon);
        // The boolean is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(isSelect ? (byte) 1 : 0);
    }

    public LocationItem(Parcel src) {
        sidoCode = src.readString();
        gunguCode = src.readString();
        dongCode = src.readString();
        locationName = src.readString();

        lat = src.readString();
        lon = src.readString();
        isSelect = src.readByte() != 0;
    }

    public static final Parcelable.Creator<LocationItem> CREATOR = new Parcelable.Creator<LocationItem>() {
        public LocationItem createFromParcel(Parcel in) {
            return new LocationItem(in);
        }

        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };
}

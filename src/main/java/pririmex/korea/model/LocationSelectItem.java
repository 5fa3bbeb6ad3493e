/*
 * Holds a three-level location choice (sido, gungu, dong), with a code, name, latitude and
 * longitude for each level, all stored as Strings. Each Reset method returns one level to its
 * defaults ("" for code and name, "0" for coordinates) without touching the others. Parcelable
 * support writes the twelve fields grouped by kind and reads them back in that order.
 */
package pririmex.korea.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationSelectItem implements Parcelable {
    public String sidoCode = "";
    public String gunguCode = "";
    public String dongCode = "";

    public String sidoName = "";
    public String gunguName = "";
    public String dongName = "";

    public String sidoLat = "0";
    public String gunguLat = "0";
    public String dongLat = "0";

    public String sidoLon = "0";
    public String gunguLon = "0";
    public String dongLon = "0";

    public LocationSelectItem() {
    }

    /**
     * Clears only the sido group, so gungu and dong keep their values. A caller that changes the
     * sido must also call ResetGungu and ResetDong if the lower levels should be cleared.
     */
    public void ResetSido() {
        sidoCode = "";

        sidoName = "";

        sidoLat = "0";

        sidoLon = "0";
    }

    public void ResetGungu() {
        gunguCode = "";

        gunguName = "";

        gunguLat = "0";

        gunguLon = "0";
    }

    public void ResetDong() {
        dongCode = "";

        dongName = "";

        dongLat = "0";

        dongLon = "0";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are grouped by kind, not by level: codes, then names, then latitudes, then
     * longitudes. The Parcel constructor must read them in exactly this sequence.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(sidoCode);
        dest.writeString(gunguCode);
        dest.writeString(dongCode);

        dest.writeString(sidoName);
        dest.writeString(gunguName);
        dest.writeString(dongName);

        dest.writeString(sidoLat);
        dest.writeString(gunguLat);
        dest.writeString(dongLat);

        dest.writeString(sidoLon);
        dest.writeString(gunguLon);
        dest.writeString(dongLon);
    }

    /**
     * Reads the twelve Strings in write order. Swapping two reads would silently put, for example,
     * a name into a code field.
     */
    public LocationSelectItem(Parcel src) {
        sidoCode = src.readString();
        gunguCode = src.readString();
        dongCode = src.readString();

        sidoName = src.readString();
        gunguName = src.readString();
        dongName = src.readString();

        sidoLat = src.readString();
        gunguLat = src.readString();
        dongLat = src.readString();

        sidoLon = src.readString();
        gunguLon = src.readString();
        dongLon = src.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. newArray returns an
     * array of null slots.
     */
    public static final Creator<LocationSelectItem> CREATOR = new Creator<LocationSelectItem>() {
        public LocationSelectItem createFromParcel(Parcel in) {
            return new LocationSelectItem(in);
        }

        public LocationSelectItem[] newArray(int size) {
            return new LocationSelectItem[size];
        }
    };
}

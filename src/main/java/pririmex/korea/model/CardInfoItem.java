/*
 * Carries card values between Android components through Parcelable. writeToParcel writes eleven
 * String fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR calls that constructor. Fields default to empty strings, except sGBN, which starts at
 * "1".
 */
package pririmex.korea.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfoItem implements Parcelable {

    public String sVanCode = "";
    public String sUCode = "";
    public String sSeqNo = "";
    public String sAddMoney = "";

    public String sCardReadMethod = "";
    public String sSMSPhoneNumber = "";
    public String sCardNum = "";
    public String sTrack2 = "";
    public String sSignBmp = "";
    public String sLimiteMoney = "";
    public String sGBN = "1";

    // Parcel에는 기록되지 않음
    public String sBugase = "";

    public CardInfoItem() {
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the parcel layout. Adding, dropping or reordering a write without the same
     * change in the Parcel constructor shifts every later field into the wrong variable.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(sVanCode);
        dest.writeString(sUCode);
        dest.writeString(sSeqNo);
        dest.writeString(sAddMoney);

        dest.writeString(sCardReadMethod);
        dest.writeString(sSMSPhoneNumber);
        dest.writeString(sCardNum);
        dest.writeString(sTrack2);
        dest.writeString(sSignBmp);
        dest.writeString(sLimiteMoney);
        dest.writeString(sGBN);
    }

    /**
     * Field initializers run before this body, so sBugase holds "" afterwards: a value set on the
     * sender is lost across the round trip. Every other field takes whatever was written,
     * including null.
     */
    public CardInfoItem(Parcel src) {
        sVanCode = src.readString();
        sUCode = src.readString();
        sSeqNo = src.readString();
        sAddMoney = src.readString();

        sCardReadMethod = src.readString();
        sSMSPhoneNumber = src.readString();
        sCardNum = src.readString();
        sTrack2 = src.readString();
        sSignBmp = src.readString();
        sLimiteMoney = src.readString();
        sGBN = src.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances. newArray only allocates an array
     * whose slots are null.
     */
    public static final Parcelable.Creator<CardInfoItem> CREATOR = new Parcelable.Creator<CardInfoItem>() {
        public CardInfoItem createFromParcel(Parcel in) {
            return new CardInfoItem(in);
        }

        public CardInfoItem[] newArray(int size) {
            return new CardInfoItem[size];
        }
    };
}

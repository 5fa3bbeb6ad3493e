/*
 * Carries one card transaction's data between Android components as a Parcelable. The default
 * constructor starts every field as an empty string except sGBN, which starts at "1".
 * writeToParcel and the Parcel constructor then move eleven strings in one fixed order, and
 * CREATOR calls that constructor when the platform rebuilds the object.
 */
package pririmex.woori.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfoItem implements Parcelable {

    public String sVanCode;       // 벤사 코드
    public String sUCode;         // 가맹점 코드
    public String sSeqNo;         // 매출 전표 번호
    public String sAddMoney;      // 부가세
    public String sCardReadMethod; // 카드 읽는 방법 MG MSR읽음, IC IC칩, F 폴백상황, SW 서명상황
    public String sSMSPhoneNumber; // SMS 발송 위치 번호
    public String sCardNum;    //카드번호
    public String sTrack2;     //track2
    public String sSignBmp;    //사인BMP
    public String sLimiteMoney;

    public String sGBN;        // 1 일반, 2 취소,  3

    public String sBugase;

    /**
     * Starting from empty strings means fields read before being set give "" rather than null;
     * sGBN defaults to "1".
     */
    public CardInfoItem() {
        sVanCode = "";
        sUCode = "";
        sSeqNo = "";
        sAddMoney = "";
        sCardReadMethod = "";
        sSMSPhoneNumber = "";

        sCardNum = "";
        sTrack2 = "";
        sSignBmp = "";
        sLimiteMoney = "";
        sGBN = "1";
        sBugase = "";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags ) {
        // The write order must match the read order in CardInfoItem(Parcel) field by field; a new
        // field has to go at the same position in both, or every later string shifts into the
        // wrong field.
        parcel.writeString( sVanCode );
        parcel.writeString( sUCode );
        parcel.writeString( sSeqNo );
        parcel.writeString( sAddMoney );
        parcel.writeString( sCardReadMethod );
        parcel.writeString( sSMSPhoneNumber );
        parcel.writeString( sCardNum );
        parcel.writeString( sTrack2 );
        parcel.writeString( sSignBmp );
        parcel.writeString( sLimiteMoney );
        parcel.writeString( sGBN );
    }

    public CardInfoItem( Parcel parcel ) {
        // Reads the strings in exactly the order writeToParcel wrote them; a field that was null
        // when written comes back null, not the "" the default constructor uses.
        sVanCode = parcel.readString();
        sUCode = parcel.readString();
        sSeqNo = parcel.readString();
        sAddMoney = parcel.readString();
        sCardReadMethod = parcel.readString();
        sSMSPhoneNumber = parcel.readString();
        sCardNum = parcel.readString();
        sTrack2 = parcel.readString();
        sSignBmp = parcel.readString();
        sLimiteMoney = parcel.readString();
        sGBN = parcel.readString();
        // 부가세는 Parcel 에 담기지 않으므로 기본값 유지
        sBugase = "";
    }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel and to allocate typed arrays of it.
     */
    public static final Parcelable.Creator<CardInfoItem> CREATOR = new Creator<CardInfoItem>() {

        @Override
        public CardInfoItem[] newArray( int size ) {
            return new CardInfoItem[size];
        }

        @Override
        public CardInfoItem createFromParcel( Parcel parcel ) {
            return new CardInfoItem(parcel);
        }
    };
}

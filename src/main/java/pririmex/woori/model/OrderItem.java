/*
 * Holds one order's data as public fields, all Strings except the int nPayGbn, and lets it pass
 * through an Android Parcel. writeToParcel flattens the fields in a fixed sequence.
 * CREATOR.createFromParcel calls the Parcel constructor, which reads them back in the same
 * sequence. The two methods therefore share an order contract, and a change to one must be made to
 * the other. The no-argument constructor fills every field with a non-null default.
 */
package pririmex.woori.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
오더를 담기 위한 클래스입니다.
 */
public class OrderItem implements Parcelable
{
    public String sDis;
    public String sStart;
    public String sEnd;
    public String sCarKind;
    public String sMoney;
    public String sSeqNo;
    public String sState;
    public String sWangBok;
    public String sFast;
    public String sSusuryo;
    public String sLon;
    public String sLat;
    public String sStartSigun;
    public String sEndSigun;
    public String sOrderAutoBaecha;
    public String sTaxInvoiceGBN;
    public String sTruckGBN;
    public String GOODS_NAME;
    public String WEIGHT;
    public String CAR_TYPE_NAME;
    public String CAR_FEE_AMT;
    public String ORDER_TIME;
    public String sPayment;
    public String sCCode;
    /**
     * nPayGbn is the only field that is not a String. It goes through writeInt and readInt, so
     * changing its type means changing both sides.
     */
    public int nPayGbn;
    public String sKindEtcGbn;
    public String sDetailTopText;               //추가요금 있을 경우 값이 들어 있음
    public String logiallShareOrder;
    public String orderGbn;
    public String distanceStartEnd;
    public String destinationLon;
    public String destinationLat;
    public String foodShare;
    public String bundleNumber;
    public String mCode;

    /**
     * Starts every String field as "" and nPayGbn as 0, so a new item holds no null strings. A
     * parcel-restored item can still hold null, because readString returns null when null was
     * written.
     */
    public OrderItem()
    {
        this.sDis = "";
        this.sStart = "";
        this.sEnd = "";
        this.sCarKind = "";
        this.sMoney = "";
        this.sSeqNo = "";
        this.sState = "";
        this.sWangBok = "";
        this.sFast = "";
        this.sSusuryo = "";
        this.sLon = "";
        this.sLat = "";
        this.sStartSigun = "";
        this.sEndSigun = "";
        this.sOrderAutoBaecha = "";
        this.sTaxInvoiceGBN = "";
        this.sTruckGBN = "";
        this.GOODS_NAME = "";
        this.WEIGHT = "";
        this.CAR_TYPE_NAME = "";
        this.CAR_FEE_AMT = "";
        this.ORDER_TIME = "";
        this.sPayment = "";
        this.sCCode = "";
        this.nPayGbn = 0;
        this.sKindEtcGbn = "";
        this.sDetailTopText = "";
        logiallShareOrder = "";
        orderGbn = "";
        distanceStartEnd = "";
        destinationLon = "";
        destinationLat = "";
        foodShare = "";
        bundleNumber = "";
        mCode = "";

    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A Parcel stores no field names, only values in sequence. If a field is added, removed or
        // moved here without the same change in the Parcel constructor, every later value lands in
        // the wrong field.
        dest.writeString(this.sDis);
        dest.writeString(this.sStart);
        dest.writeString(this.sEnd);
        dest.writeString(this.sCarKind);
        dest.writeString(this.sMoney);
        dest.writeString(this.sSeqNo);
        dest.writeString(this.sState);
        dest.writeString(this.sWangBok);
        dest.writeString(this.sFast);
        dest.writeString(this.sSusuryo);
        dest.writeString(this.sLon);
        dest.writeString(this.sLat);
        dest.writeString(this.sStartSigun);
        dest.writeString(this.sEndSigun);
        dest.writeString(this.sOrderAutoBaecha);
        dest.writeString(this.sTaxInvoiceGBN);
        dest.writeString(this.sTruckGBN);
        dest.writeString(this.GOODS_NAME);
        dest.writeString(this.WEIGHT);
        dest.writeString(this.CAR_TYPE_NAME);
        dest.writeString(this.CAR_FEE_AMT);
        dest.writeString(this.ORDER_TIME);
        dest.writeString(this.sPayment);
        dest.writeString(this.sCCode);
        // This is the 25th value written, between sCCode and sKindEtcGbn. The constructor's
        // readInt must sit at that same position.
        dest.writeInt(this.nPayGbn);
        dest.writeString(this.sKindEtcGbn);
        dest.writeString(this.sDetailTopText);
        dest.writeString(logiallShareOrder);
        dest.writeString(orderGbn);
        dest.writeString(distanceStartEnd);
        dest.writeString(destinationLon);
        dest.writeString(destinationLat);
        dest.writeString(foodShare);
        dest.writeString(bundleNumber);
        dest.writeString(mCode);
    }

    /**
     * Parcel finds this factory by its exact public static name CREATOR, so it must not be renamed
     * or made non-static.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>()
    {
        @Override
        public OrderItem createFromParcel(Parcel source)
        {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots when it restores typed arrays.
            return new OrderItem[size];
        }
    };

    /**
     * Mirrors writeToParcel step by step. For example, a new field appended after mCode there must
     * be read after mCode here.
     */
    public OrderItem(Parcel in)
    {
        this.sDis = in.readString();
        this.sStart = in.readString();
        this.sEnd = in.readString();
        this.sCarKind = in.readString();
        this.sMoney = in.readString();
        this.sSeqNo = in.readString();
        this.sState = in.readString();
        this.sWangBok = in.readString();
        this.sFast = in.readString();
        this.sSusuryo = in.readString();
        this.sLon = in.readString();
        this.sLat = in.readString();
        this.sStartSigun = in.readString();
        this.sEndSigun = in.readString();
        this.sOrderAutoBaecha = in.readString();
        this.sTaxInvoiceGBN = in.readString();
        this.sTruckGBN = in.readString();
        this.GOODS_NAME = in.readString();
        this.WEIGHT = in.readString();
        this.CAR_TYPE_NAME = in.readString();
        this.CAR_FEE_AMT = in.readString();
        this.ORDER_TIME = in.readString();
        this.sPayment = in.readString();
        this.sCCode = in.readString();
        // Reads the int written at position 25. Using readString here would desynchronise every
        // field after it.
        this.nPayGbn = in.readInt();
        this.sKindEtcGbn = in.readString();
        this.sDetailTopText = in.readString();
        logiallShareOrder = in.readString();
        orderGbn = in.readString();
        distanceStartEnd = in.readString();
        destinationLon = in.readString();
        destinationLat = in.readString();
        foodShare = in.readString();
        bundleNumber = in.readString();
        mCode = in.readString();
    }

}

/*
 * Carries one order's details as public fields and lets Android pack the order into a Parcel, so
 * it can move between components in an Intent or Bundle. The fields include places, coordinates,
 * fare, status, cargo and various flags. writeToParcel and the Parcel constructor work as a pair:
 * the constructor reads values back in exactly the order they were written. CREATOR is the hook
 * the platform calls to run that constructor. Every value is a String that starts empty, except
 * nPayGbn, which is the only int.
 */
package pririmex.korea.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItem implements Parcelable
{
    /**
     * String fields start as empty strings rather than null, so a new item can be read without
     * null checks. A field set to null before writing comes back from the Parcel as null.
     */
    public String sDis = "";
    public String sStart  		= "";
    public String sEnd  		= "";
    public String sCarKind  	= "";
    public String sMoney 		= "";
    public String sSeqNo 		= "";
    public String sState 		= "";
    public String sWangBok 		= "";
    public String sFast 		= "";
    public String sSusuryo 		= "";
    public String sLon 			= "";
    public String sLat 			= "";
    public String sStartSigun 	= "";
    public String sEndSigun 	= "";
    public String sOrderAutoBaecha 	= "";
    public String sTaxInvoiceGBN 	= "";
    public String sTruckGBN 	= "";
    public String GOODS_NAME 	= "";
    public String WEIGHT 		= "";
    public String CAR_TYPE_NAME = "";
    public String CAR_FEE_AMT 	= "";
    public String ORDER_TIME 	= "";
	public String sPayment = "";
	public String sCCode = "";

	/**
	 * This value is written with writeInt and read with readInt between sCCode and sKindEtcGbn.
	 * Moving it in one method but not the other shifts every later field.
	 */
	public int nPayGbn = 0;

	public String sKindEtcGbn = "";
    public String sDetailTopText = "";
    public String logiallShareOrder = "";
    public String orderGbn = "";
    public String distanceStartEnd = "";
    public String destinationLon = "";
    public String destinationLat = "";
    public String foodShare = "";
    public String bundleNumber = "";
    public String mCode = "";

	public OrderItem(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString( sDis );
        parcel.writeString( sStart );
        parcel.writeString( sEnd );
        parcel.writeString( sCarKind );
        parcel.writeString( sMoney );
        parcel.writeString( sSeqNo );
        parcel.writeString( sState );
        parcel.writeString( sWangBok);
        parcel.writeString( sFast);
        parcel.writeString( sSusuryo);
        parcel.writeString( sLon);
        parcel.writeString( sLat);
        parcel.writeString( sStartSigun);
        parcel.writeString( sEndSigun);
        parcel.writeString( sOrderAutoBaecha);
        parcel.writeString( sTaxInvoiceGBN);
        parcel.writeString( sTruckGBN);
        parcel.writeString( GOODS_NAME);
        parcel.writeString( WEIGHT);
        parcel.writeString( CAR_TYPE_NAME);
        parcel.writeString( CAR_FEE_AMT);
        parcel.writeString( ORDER_TIME);
        parcel.writeString( sPayment);
        parcel.writeString( sCCode);
        parcel.writeInt( nPayGbn);
        parcel.writeString( sKindEtcGbn);
        parcel.writeString( sDetailTopText);
        parcel.writeString( logiallShareOrder);
        parcel.writeString( orderGbn);
        parcel.writeString( distanceStartEnd);
        parcel.writeString( destinationLon);
        parcel.writeString( destinationLat);
        parcel.writeString( foodShare);
        parcel.writeString( bundleNumber);
        parcel.writeString( mCode);
	}

	/**
	 * Rebuilds an item by reading values in the order writeToParcel wrote them. A Parcel stores no
	 * field names, so only position ties each value to its member.
	 */
	public OrderItem(Parcel parcel) {
        sDis = parcel.readString();
        sStart = parcel.readString();
        sEnd = parcel.readString();
        sCarKind = parcel.readString();
        sMoney = parcel.readString();
        sSeqNo = parcel.readString();
        sState = parcel.readString();
        sWangBok = parcel.readString();
        sFast = parcel.readString();
        sSusuryo = parcel.readString();
        sLon = parcel.readString();
        sLat = parcel.readString();
        sStartSigun = parcel.readString();
        sEndSigun = parcel.readString();
        sOrderAutoBaecha = parcel.readString();
        sTaxInvoiceGBN = parcel.readString();
        sTruckGBN = parcel.readString();
        GOODS_NAME = parcel.readString();
        WEIGHT = parcel.readString();
        CAR_TYPE_NAME = parcel.readString();
        CAR_FEE_AMT = parcel.readString();
        ORDER_TIME = parcel.readString();
        sPayment = parcel.readString();
        sCCode = parcel.readString();
        nPayGbn = parcel.readInt();
        sKindEtcGbn = parcel.readString();
        sDetailTopText = parcel.readString();
        logiallShareOrder = parcel.readString();
        orderGbn = parcel.readString();
        distanceStartEnd = parcel.readString();
        destinationLon = parcel.readString();
        destinationLat = parcel.readString();
        foodShare = parcel.readString();
        bundleNumber = parcel.readString();
        mCode = parcel.readString();
	}

	/**
	 * Android looks up this static field by name to build items from a Parcel. newArray only
	 * allocates an array of nulls of the given size.
	 */
	public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
		public OrderItem createFromParcel(Parcel parcel) {
		    return new OrderItem( parcel );
		}

		public OrderItem[] newArray(int i) {
		    return new OrderItem[i];
		}
	};  
}

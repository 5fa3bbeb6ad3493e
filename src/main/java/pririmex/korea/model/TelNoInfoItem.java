/*
 * Holds a name plus a checked flag kept in a one-element boolean array, and writes both to a
 * Parcel in a fixed order: name first, then the array.
 */
package pririmex.korea.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TelNoInfoItem implements Parcelable
{
    public String sName						= "";
    public boolean[] bChecked = new boolean[1];

    public TelNoInfoItem()				 	{  bChecked[0] = false; }
	@Override
	public int describeContents() { return 0; }
	@Override

	public void writeToParcel(Parcel parcel, int i)
	{
        parcel.writeString( sName );
        parcel.writeBooleanArray( bChecked );
	}
	
	/**
	 * readBooleanArray fills the existing array. The field initializer has already made it length
	 * 1, matching the length that writeToParcel wrote.
	 */
	public TelNoInfoItem( Parcel parcel )
	{
        sName = parcel.readString();
        parcel.readBooleanArray( bChecked );
	}	

	public static final Creator<TelNoInfoItem> CREATOR = new Creator<TelNoInfoItem>()
	{
	    public TelNoInfoItem createFromParcel(Parcel parcel) { return new TelNoInfoItem( parcel ); }
	    public TelNoInfoItem[] newArray(int i) { return new TelNoInfoItem[i]; }
	};
}

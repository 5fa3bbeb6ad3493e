package pririmex.woori.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a name plus one checked flag, stored in a one-element boolean array, and can pass through
 * a Parcel.
 */
public class TelNoInfoItem implements Parcelable{
	public String	sName;
	public boolean[] bChecked;

	public TelNoInfoItem()
	{
		// The array always has length 1, and parcel reading depends on that length.
		bChecked = new boolean[1];

		sName = "";
		bChecked[0] = false;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(sName);
		// Writes the array's length before its values. The reader must therefore supply an array
		// of that same length.
		dest.writeBooleanArray(bChecked);
	}

	public static final Creator<TelNoInfoItem> CREATOR = new Creator<TelNoInfoItem>()
	{
		@Override
		public TelNoInfoItem createFromParcel(Parcel source)
		{
			return new TelNoInfoItem(source);
		}

		@Override
		public TelNoInfoItem[] newArray(int size)
		{
			return new TelNoInfoItem[size];
		}

	};

	public TelNoInfoItem(Parcel in)
	{
		// readBooleanArray fills an existing array and throws if its length differs from the
		// written one. That is why a one-element array is allocated first, and why it works only
		// if the sender's bChecked also had length 1.
		bChecked = new boolean[1];

		sName = in.readString();
		in.readBooleanArray(bChecked);
	}
}

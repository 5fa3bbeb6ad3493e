/*
 * Represents one selectable location with its codes, display name and coordinates as strings, and
 * passes it between Android components as a Parcelable.
 */
package pririmex.woori.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationItem implements Parcelable {
	public String sidoCode; // 시/도 전화번호
	public String gunguCode; // 구/군 전화번호
	public String dongCode; // 동 전화번호
	public String locationName; // 위치 이름 ex(동명)
	public String lat;
	public String lon;
	public boolean isSelect;

	/**
	 * Both coordinates default to "0" rather than "", so they still parse as numbers before a real
	 * location is set.
	 */
	public LocationItem() {
		sidoCode = "";
		gunguCode = "";
		dongCode = "";
		locationName = "선택";
		lat = "0";
		lon = "0";
		isSelect = false;
	}

	/**
	 * Returns only locationName, so any view that shows items through toString, such as an
	 * ArrayAdapter, displays just the name.
	 */
	@Override
	public String toString() {
		return locationName;
	}

	/********************************************************
	 * 객체 간의 Serialize 화 필요
	 ********************************************************/
	@Override
	public int describeContents() {

		return 0;
	}

	public static final Parcelable.Creator<LocationItem> CREATOR = new Parcelable.Creator<LocationItem>() {
		@Override
		public LocationItem[] newArray(int size) {
			return new LocationItem[size];
		}

		@Override
		public LocationItem createFromParcel(Parcel in) {
			return new LocationItem(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor must read these values in this exact order.
		dest.writeString(sidoCode);
		dest.writeString(gunguCode);
		dest.writeString(dongCode);
		dest.writeString(locationName);
		dest.writeString(lat);
		dest.writeString(lon);
		// The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		dest.writeByte((byte) (isSelect ? 1 : 0));
	}

	public LocationItem(Parcel in) {
		sidoCode = in.readString();
		gunguCode = in.readString();
		dongCode = in.readString();
		locationName = in.readString();
		lat = in.readString();
		lon = in.readString();
		isSelect = in.readByte() != 0;
	}
}

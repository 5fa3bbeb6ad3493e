/*
 * Tracks a three-level region choice (sido, gungu and dong), each level with its own code, name,
 * latitude and longitude as strings. The Reset methods clear one level at a time back to the
 * constructor's defaults. Parcelable support carries the whole set between Android components.
 */
package pririmex.woori.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationSelectItem implements Parcelable {

	public String sidoCode;   // 시/도 전화번호
	public String gunguCode;  // 구/군 전화번호
	public String dongCode;   // ~동, ~읍, ~면 전화번호
	
	public String sidoName; // 시,도 이름
	public String gunguName;	// 구,구 이름
	public String dongName;	// 동,읍,면 이름
	
	public String sidoLat;	// 시,도 위도
	public String gunguLat;
	public String dongLat;
	
	public String sidoLon;	// 시,도 경도
	public String gunguLon;
	public String dongLon;
	
	/**
	 * Codes and names start empty and every coordinate starts at "0", the same values the Reset
	 * methods restore.
	 */
	public LocationSelectItem() {
		sidoCode = "";

		gunguCode = "";
		
		dongCode = "";

		sidoName = ""; // 시,도 이름
		gunguName = "";	// 구,구 이름
		dongName = "";	// 동,읍,면 이름
		
		sidoLat = "0";	// 시,도 위도
		gunguLat = "0";
		dongLat = "0";
		
		sidoLon = "0";	// 시,도 경도
		gunguLon = "0";
		dongLon = "0";
	}
	
	/**
	 * Clears only the sido level; the gungu and dong fields are left untouched, so clearing them
	 * takes separate calls to ResetGungu and ResetDong.
	 */
	public void ResetSido() {
		sidoCode = "";
		sidoName = "";
		sidoLat = "0";
		sidoLon = "0";
	}
	
	/**
	 * Restores the gungu fields to the defaults: empty code and name, "0" coordinates.
	 */
	public void ResetGungu() {
		gunguCode = "";
		gunguName = "";
		gunguLat = "0";
		gunguLon = "0";
	}
	
	/**
	 * Restores the dong fields to the same defaults, without touching the other levels.
	 */
	public void ResetDong() {
		dongCode = "";
		dongName = "";
		dongLat = "0";
		dongLon = "0";
	}
	
	
	/********************************************************
	 * 객체 간의 Serialize 화 필요
	 ********************************************************/
	@Override
	public int describeContents() {

		// Returns 0 because only strings are written.
		return 0;
	}

	
	/**
	 * Android uses CREATOR to rebuild the object from a Parcel and to allocate typed arrays of it.
	 */
	public static final Parcelable.Creator<LocationSelectItem> CREATOR = new Parcelable.Creator<LocationSelectItem>() {
		@Override
		public LocationSelectItem[] newArray(int size) {
			return new LocationSelectItem[size];
		}

		@Override
		public LocationSelectItem createFromParcel(Parcel in) {
			return new LocationSelectItem(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes twelve strings grouped by kind rather than by level: all codes, then names, then
		// latitudes, then longitudes. The Parcel constructor must read them in this same order.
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
	 * Reads back the twelve strings in writeToParcel's order; a field that was null when written
	 * comes back null, not the constructor default.
	 */
	public LocationSelectItem(Parcel in) {
		sidoCode = in.readString();
		gunguCode = in.readString();
		dongCode = in.readString();
		
		sidoName = in.readString();
		gunguName = in.readString();
		dongName = in.readString();
		
		sidoLat = in.readString();
		gunguLat = in.readString();
		dongLat = in.readString();
		
		sidoLon = in.readString();
		gunguLon = in.readString();
		dongLon = in.readString();
	}
}

/*
 * Holds one client's detail record as public strings, with the coordinates nLat and nLon kept as
 * text.
 */
package pririmex.woori.model;

public class ClientDetailItem {
	public String nClientCode;
	public String cName;
	public String cBusoe;
	public String cDamdang;
	public String cPhone;
	public String cStart;
	public String cEnd;
	public String cDongName;
	public String cMileage;

	public String cLocation;
	public String nLat;
	public String nLon;
	public String cTel;    //전화번호

	/**
	 * Sets every field to an empty string except cDongName and cMileage, which stay null until
	 * assigned.
	 */
	public ClientDetailItem() {
		nClientCode = "";
		cName = "";
		cBusoe = "";
		cDamdang = "";
		cPhone = "";
		cStart = "";
		cEnd = "";
		cLocation = "";
		nLat = "";
		nLon = "";
		cTel = "";
	}
}

/*
 * Every field starts as "" except cDongName and cMileage, which have no initializer and stay null
 * until set. The coordinates nLon and nLat are kept as Strings.
 */
package pririmex.korea.model;

public class ClientDetailItem {

    public String nClientCode = "";
    public String cName = "";
    public String cBusoe = "";
    public String cDamdang = "";
    public String cPhone = "";
    public String cStart = "";
    public String cEnd = "";
    public String cLocation = "";
    public String nLon = "";
    public String nLat = "";
    public String cTel = "";

    public String cDongName;
    public String cMileage;
}

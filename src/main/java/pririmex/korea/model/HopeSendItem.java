/*
 * String fields where hopeSeq, lon, lat and seqNo default to "0" and the rest default to "".
 * GetLocationName builds the same space-joined, trimmed sido, gungu and dong label.
 */
package pririmex.korea.model;

public class HopeSendItem {

    public String hopeSeq = "0";
    public String jobGbn = "";

    public String sidoName = "";
    public String gunguName = "";
    public String dongName = "";

    public String lon = "0";
    public String lat = "0";
    public String standByTime = "";
    public String hopeAmt = "";
    public String seqNo = "0";

    public String GetLocationName() {
        return (sidoName + " " + gunguName + " " + dongName).trim();
    }
}

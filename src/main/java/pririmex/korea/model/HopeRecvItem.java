/*
 * Holds String fields that default to "" plus group, an int that defaults to 1. GetLocationName is
 * the only method.
 */
package pririmex.korea.model;

public class HopeRecvItem {

    public String hopeSeq = "";
    public String mCode = "";
    public String ccCode = "";
    public String orderDate = "";
    public String riderUcode = "";
    public String receiptDate = "";

    public String sidoName = "";
    public String gunguName = "";
    public String dongName = "";
    public String riName = "";

    public String lon = "";
    public String lat = "";
    public String standByTime = "";
    public String standByStat = "";
    public String hopeAmt = "";
    public String seqNo = "";
    public int group = 1; // 1: 기본, 2: 다른 사이트 주문

    /**
     * Joins sidoName, gunguName and dongName with single spaces, leaves out riName, and trims only
     * the ends. An empty outer part vanishes, but an empty middle part leaves a double space: "A",
     * "", "C" gives "A  C".
     */
    public String GetLocationName() {
        return (sidoName + " " + gunguName + " " + dongName).trim();
    }
}

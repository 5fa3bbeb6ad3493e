/*
 * A response holder of twenty-two public String fields with no methods. Counts and amounts such as
 * okCnt and okAbleAmt stay as Strings, so a caller must parse them before doing arithmetic, and
 * any field left unassigned stays null.
 */
package pririmex.korea.model;

public class CardBeforeResponse {
    public String rtnValue;

    public String appType;

    public String okAbleAmt;

    public String cardName;

    public String cardKey;

    public String orderDate;

    public String maxDivSeq;

    public String okCnt;

    public String okSendCnt;

    public String cancelCnt;

    public String cancelSendCnt;

    public String cancelMaxDivSeq;

    public String errorMsg;

    public String reqNo;

    public String cardSubId;

    public String kgmobOtp;

    public String logOkCnt;

    public String catId;

    public String pgKind;

    public String realPgGbn;

    public String regNo;

    public String outInfo;

}

/*
 * A request holder of nineteen public String fields with no defaults or methods. Every field
 * starts as null, including amounts and lengths such as payAmt and signLen, which are kept as
 * Strings.
 */
package pririmex.korea.model;

public class CardAfterRequest {
    public String divSeq;

    public String payAmt;

    public String jobGbn;

    public String isSerial;

    public String cardGbn;

    public String appNo;

    public String cardOrderNo;

    public String cardSId;

    public String cardNo;

    public String oldCardOrderNo;

    public String groupType;

    public String cardName;

    public String vanCd;

    public String ccCode;

    public String orgAppYmd;

    public String tuid;

    public String recvData;

    public String signLen;

    public String signData;
}

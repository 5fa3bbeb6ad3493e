/*
 * Holds one history entry as fifteen public String fields with no methods. The amount field amt
 * stays a String, and every field is null until assigned.
 */
package pririmex.korea.model;

/**
 * 카드 승인 분할 히스토리 조회
 */
public class CardHistoryResponse {

    public String vanCd;

    public String appNo;

    public String seq;

    public String preCardOrderNo;

    public String cardNo;

    public String divSeq;

    public String amt;

    public String sid;

    public String tuid;

    public String paymentGbn;

    public String cardKind;

    public String cancelYn;

    public String pgShopName;

    public String orgAppYmd;

    public String otp;
}

/*
 * Holds one card payment result as public string fields, including amounts, dates and codes kept
 * as text; implementing Serializable lets Java serialization write and read the whole record.
 */
package pririmex.woori.model;

import java.io.Serializable;

public class AppPosResponse implements Serializable {
    public String tradeType; // 거래구분
    public String mCode;
    public String ccCode;
    public String vanCode;
    public String oid; // 고유한 거래 ID
    public String divisionNumber; // 할부 개월(카테고리)
    public String orderNumber;
    /**
     * approvalPrice is a String, so it must be parsed before any arithmetic on the amount.
     */
    public String approvalPrice;
    public String approvalNumber;
    public String approvalDate;
    public String cancelDate;
    public String cardNumber;
    public String issuerCode;
    public String tranNumber;
    public String approvalCatId;
    public String acquirerCode;
    public String merchantReserved1;
    public String merchantReserved2;
    public String resultCode;
    public String hash;
}

package pririmex.woori.model;

import java.io.Serializable;

/**
 * Serializable, so the whole result can be kept or passed as one object. All fields are Strings,
 * so cupAmount, balance and total must be parsed before any arithmetic.
 */
public class ChecurityResponse implements Serializable {
    public String tradeType; // 거래구분
    public String ccCode;
    public String businessNumber; // 계산 사업자 번호
    public String tid; // 카드가 가지고 있는 고유값
    public String orderNumber;
    public String oid; // 고유한 거래 ID
    public String group;
    public String businessSequence;
    public String resultCode;
    public String status;
    public String message1;
    public String message2;
    public String approvalNumber; // 승인 번호
    public String divisionNumber;
    public String issuerCardName;
    public String acquirerName; // 매입 이름
    public String tradeDate;
    public String cardNumber;
    public String cupAmount;
    public String balance; // 잔액(전자 상품권에만 존재)
    public String total;
    public String payMethod; // 결제 방법((NORM:일반,AUTH:수기,QRIC:QR인증,QRMO:QR모바일,OCIC.오카드),FBIC(폴백))
    public String signData;
    public String cardResponseCode;
    public String infoNumber;
    public String vanCode;
    public String ksnetResponse; // KSNET 에서 해당 코드가 오면 IC 카드 인식 안된것임
}

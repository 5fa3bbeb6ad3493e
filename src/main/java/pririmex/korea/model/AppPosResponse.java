package pririmex.korea.model;

import java.io.Serializable;

/**
 * Every field, approvalPrice included, is a String. Parse the amount before comparing it with the
 * int AppPosItem.money. tradeType is "1" or "2" as text.
 */
public class AppPosResponse implements Serializable {
    // 결과코드
    public String resultCode;

    // 접수 번호 O
    public String oid;

    // 매장번호 O
    public String mCode;

    // 주문 번호 O
    public String orderNumber;

    // 밴사 코드
    public String vanCode;

    // 사이트 코드
    public String ccCode;

    // 거래 유형 1: 승인 2: 취소
    public String tradeType;

    // 승인날짜
    public String approvalDate;

    // 승인번호 O
    public String approvalNumber;

    // 거래일련번호
    public String tranNumber;

    // 카드번호 일부 O
    public String cardNumber;

    // 할부개월 개월 수에 따라 할부 코드가 다름 00 일시불, 01 ~ 12 할부 개월
    public String divisionNumber;

    // 거래금액
    public String approvalPrice;

    // 취소일시
    public String cancelDate;

    public String merchantReserved1;

    // Base64(승인일시+결과코드+OID+매입사명+카드번호+할부+거래금액 SHA256 해쉬 값)
    public String merchantReserved2;

    // 매입사 코드
    public String acquirerCode;

    public String hash;

    // 발급사 코드
    public String issuerCode;

    public String approvalCatId;
}

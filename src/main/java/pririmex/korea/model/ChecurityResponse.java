package pririmex.korea.model;

import java.io.Serializable;

/**
 * Amounts such as total, cupAmount and balance are strings and may be absent, so parse them with
 * care.
 */
public class ChecurityResponse implements Serializable {
    public String resultCode;
    public String businessNumber; // 사업자 번호 X
    public String vanCode; // B: 벤 X
    public String group; // X
    public String ccCode; // 사이트 코드 X
    /**
     * Compare status with equals on the exact four-digit code. Under 0110, expect signData to be
     * empty.
     */
    public String status; // 0100: 접수, 0110, 0200: 취소
    public String oid; // 주문 번호 X
    public String orderNumber; // 접수 번호 X
    public String divisionNumber; // 할부 기간 X
    public String signData; // base64로 형식이 바뀜 X, 0110 에서는 값이 없다.
    public String tradeType; // C1: 일반 신청, C2: 일반 요청, P2: 보상 전송
    public String tradeDate; // 거래일시 X
    public String issuerCardName; // 발급사 이름 X
    public String total; // X
    public String cupAmount; // X
    public String businessSequence; // 업장일련번호 X
    public String infoNumber; // 정보수집번호(건보카드) X
    public String acquirerName; // 매입사 이름 X
    public String tid; // X
    public String cardResponseCode; // 카드 응답코드 X
    public String balance; // X
    public String ksnetResponse; // KSNET 응답 코드 X
    public String cardNumber; // 카드 번호 X
    public String payMethod; // N: 일반, X
    public String approvalNumber; // 승인 번호 X
    public String message1; // X
    public String message2; // X
}

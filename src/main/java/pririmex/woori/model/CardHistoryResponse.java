package pririmex.woori.model;

/**
 * One card payment record in which every field is a String. cancelYn holds Y or N, and vanCd uses
 * the same VAN letters as CardAfterRequest.vanCd.
 */
public class CardHistoryResponse {

    /** return 데이터 카드 매출 데이터 TUID */
    public String tuid;
    /** 카드 번호 */
    public String cardNo;
    /** return 데이터 카드 타입(타입 중 하나) 	신용 : I, IC / 신용 : M, MG / 간편 : Q, QR*/
    public String cardKind;
    /** 카드 일렬번호 */
    public String seq;
    /** 모바일 앱 결제 일련번호 */
    public String appNo;
    /** 결제 PG 명 */
    public String pgShopName;
    /** return 데이터 PG사 이전 주문 번호 	PG 별로 고유 번호가 다름 	예) KIS 경우 전문 헤더에 6개 주문 번호 혹은 이전 어플 정보에 대한 주문 번호 	KG 경우 - orderno */
    public String preCardOrderNo;
    /** 주문 시각 	저장시 "yyyyMMddHHmmss" 형태로 변환 */
    public String orgAppYmd;
    /** return 데이터 SD ID */
    public String sid;
    /** 결제 금액 */
    public String amt;
    /** 할부 개월 */
    public String divSeq;
    /** return 데이터 IC의 카드 사용 여부(카드 타입이 "IC"일 경우에 판별) 	I :결제 시 IC Serial Number 사용, N : RF 통신 */
    public String paymentGbn;
    /** 결제 VAN 사 	KIS -> "K" / KIS TEST -> "T" / NICE -> "N" / IBK-> "I" / KSNET-> "O" */
    public String vanCd;
    /** 조회한 OTP  */
    public String otp;
    /** 취소 여부(취소 가능 여부를 체크 할 것) Y / N */
    public String cancelYn;
}

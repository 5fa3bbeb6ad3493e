package pririmex.woori.model;

/**
 * 카드 결제 요청
 */
public class CardAfterRequest {

    /** 사용(작업) 구분	조회:"S", 승인:"AU", 취소:"AD" */
    public String jobGbn;
    /** 카드 일련번호 */
    public String cardGbn;
    /** 카드사 명 */
    public String cardName;
    /** 카드 번호 */
    public String cardNo;
    /** 전송 VAN 사	KIS -> "K", KIS TEST -> "T", NICE->"N", IBK->"I", KSNET->"O" */
    public String vanCd;
    /** 주문 번호(카드 자체 부가 정보) -> signData 용(전자서명시 리턴된 orderno) */
    public String cardOrderNo;
    /** 주문 시각	저장시 "yyyyMMddHHmmss" 형태로 변환 */
    public String orgAppYmd;
    /** 이전 방카드 주문 번호(부가 정보) -> 취소 시 리턴 받은 orderno */
    public String oldCardOrderNo;
    /** 카드 번호(추가 정보) */
    public String tuid;
    /** 카드 Sub ID */
    public String cardSId;
    /** call center code */
    public String ccCode;
    /** 결제 금액 */
    public String payAmt;
    /**
     * (전달) 거래 파라미터	approvaltp=A&accepted=9000500&quota=0&amount=1100&
     * credittp=MH&orderno=17091300023
     */
    public String recvData;
    /** 서명 데이터(카드의 서명용 데이터 -> 전자서명 시에 null 값으로 라이브러리에서 리턴됨) */
    public String signData;
    /** 서명 데이터 전송 구분(서명을 서버로 전송시 1, 미전송시 0) */
    public String signLen;
    /** 모바일 앱 결제 일련번호(조회 시에만 넘겨 받으며 그 외에는 데이터 전달 하지 않음) */
    public String appNo;
    /** 할부개월 */
    public String divSeq;
    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;
}

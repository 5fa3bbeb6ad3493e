package pririmex.woori.model;

/**
 * 카드 할부 결제 전 데이터 요청
 */
public class CardDivideBeforeRequest {

    /** 콜센터 코드 */
    public String ccCode;

    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;
}

package pririmex.woori.model;

/**
 * Looks up one card's history by cardGbn. isSerial carries the payment type.
 */
public class CardHistoryRequest {

    /** 카드 일련 번호(카드 구분 값) */
    public String cardGbn;

    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;

}

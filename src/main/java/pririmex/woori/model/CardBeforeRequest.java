package pririmex.woori.model;

/**
 * 카드 결제 요청
 */
public class CardBeforeRequest {

    /** 전달 파라미터(파라미터 종류는 추가될 수 있음) call_mode | agc_amt | call_type | orderno */
    public String jobGbn;
    /**
     * 주문 구분(일 경우 "1", 취소 일 경우 "2" <br> 이 파라미터는 라이브러리 초기화 시에 결제 화면 진입시 넘기는 Intent 필드 값임<br>
     * @Param "callMode"권장되지는 않지만 필요 시에 데이터 요청 보냄
     */
    public String cashGbn;
    /** 카드 최대 주문 금액 */
    public String payAmt;
    /** call center code */
    public String ccCode;
    /** return 받는 할부 개월 고정치 수신 */
    public String divSeq;

    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;
}

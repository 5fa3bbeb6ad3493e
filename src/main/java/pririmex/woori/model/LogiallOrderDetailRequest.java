package pririmex.woori.model;

/**
 * IBK 로지올 내 정보 조회
 */
public class LogiallOrderDetailRequest {

    /** IBK 로지올 콜 센터 코드 */
    public String ccCode;
    /** IBK 로지올 콜 센터 요청 접수 번호 */
    public String mCode;

    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;
}

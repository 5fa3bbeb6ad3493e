package pririmex.woori.model;

/**
 * 조리 시간 등록
 */
public class LogiallCookTimeRequest {
    /** IBK 로지올 콜 센터 코드 */
    public String ccCode;
    /** IBK 로지올 콜 센터 요청 접수 번호 */
    public String mCode;
    /** IBK 로지올 콜 센터 센터 전표 번호(path 입력 시 해당 부분은 무시되어도 상관없다.) */
    public String path;
    /** 조리 시간 (분 단위) */
    public String cookTime;

    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;
}

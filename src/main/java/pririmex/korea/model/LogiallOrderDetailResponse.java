package pririmex.korea.model;

/**
 * Read result only when code is "S"; otherwise message holds the text.
 */
public class LogiallOrderDetailResponse {

    // 결과 (S 또는 E)

    public String code;

    // 메시지

    public String message;

    // code의 코드가 S인 경우 정보

    public LogiallOrderDetail result;

}

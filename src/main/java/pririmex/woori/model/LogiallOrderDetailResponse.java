package pririmex.woori.model;

/**
 * 주문 진행 상태 조회
 */
public class LogiallOrderDetailResponse {

    /** 결과 코드 */
    public String code;
    /** 결과 메세지 */
    public String message;
    /** 내 주문 정보 */
    public LogiallOrderDetail result;
}

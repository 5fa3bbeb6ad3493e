package pririmex.korea.model;

/**
 * Unlike LogiallResponse, success here is "S", not "A".
 */
public class LogiallGetStatusResponse {

    // S: 성공, E: 실패

    public String code;

    // 메시지

    public String message;

    // 주문 상태 코드 ex) RECP: 접수완료

    public String orderState;

    // 주문 상태 한국어 ex) 접수완료

    public String orderStateText;


}

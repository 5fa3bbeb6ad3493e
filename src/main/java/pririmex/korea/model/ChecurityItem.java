package pririmex.korea.model;

/**
 * tuId and orderNumber both carry the receipt number. method selects approval ("check") or
 * cancellation ("cancelcheck").
 */
public class ChecurityItem {
    public String tuId; // 접수 번호
    public String businessNumber; // 사업자 번호
    public String ccCode; // 사이트 코드
    public String vanCode; // B: 벤
    public String vanId;
    public String method; // check: 보안수신 승인, cancelcheck: 보안수신 취소
    public int money; // 대기금액 O
    public int cupDeposit; // 컵 보증금
    public String oid; // 주문 번호
    public String orderNumber; // 접수 번호
    public String divisionNumber; // 할부 기간
    public boolean isDivision;
    public String approvalNumber; // 승인 번호
    public String approvalDate; // 승인 일자
}

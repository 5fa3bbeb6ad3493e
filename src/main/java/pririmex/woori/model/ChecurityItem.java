package pririmex.woori.model;

/**
 * money and cupDeposit are int amounts. Every other field, divisionNumber included, is a String.
 */
public class ChecurityItem {
    public String ccCode;
    public String oid; // 고유한 거래 ID
    public String vanCode;
    public String tuId;
    public String divisionNumber; // 할부 개월
    public String approvalNumber;
    public int money; // 주문 금액
    public String method; // 결제수단(승인/취소)
    public int cupDeposit;
    public String approvalDate;
    public String orderNumber;
    public boolean isDivision; // 결제 화면에서 진입 여부
    public String businessNumber; // 사업자 번호
    public String vanId;
}

package pririmex.woori.model;

/**
 * Payment state for one oid. enableAmount, money and cupDeposit are int amounts, while
 * divisionNumber and approvalDate stay Strings.
 */
public class AppPosItem {
    public String ccCode;
    public String oid; // 고유한 거래 ID
    public String vanCode;
    public String vanId;
    public String crdNumber;
    public String divisionNumber; // 할부 개월
    public int enableAmount; // 취소 가능 금액
    public String approvalNumber;
    public int approvalCount; // 승인 횟수
    public int money; // 주문 금액
    public String method; // 결제수단(승인/취소)
    public String previousMethod; // 이전 결제 수단(승인/취소)
    public int approvalCountAppPos; // 같은 oid 를 가진 방카드 내역에서 승인 횟수
    public int cancelCount; // 같은 oid 를 가진 방카드 내역에서 취소 횟수
    public String approvalDate;
    public String orderNumber;
    public String orderStatus;
    public int cupDeposit;
    public String mCode;
    public boolean isDivision; // 결제 화면에서 진입 여부
}

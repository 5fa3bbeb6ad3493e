package pririmex.woori.model;

import java.io.Serializable;

/**
 * 현금 영수증 처리를 위한 데이터 셋
 */
public class CashSalesItem implements Serializable {

    public String orderNumber; // 주문 번호 : 실질적인 데이터로 주문번호 입력 필요
    public String issueType; // 발행 구분 : 미발행 0, 소득공제용 1, 지출증빙용 2 발행 가능
    public String customerType; // 고객 구분 : 개인 1, 사업자 2 선택 가능, 화면에 출력은 개인, 법인
    /**
     * Holds whichever identifier matches the issue: a phone, business or receipt card number.
     */
    public String issueNumber; // 발행 번호 : 휴대폰 번호 or 사업자 번호 or 현금영수증 카드 번호
}

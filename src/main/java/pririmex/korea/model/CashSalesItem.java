package pririmex.korea.model;

import java.io.Serializable;

public class CashSalesItem implements Serializable {
    public String orderNumber; // 접수번호
    public String issueType; // PRINT_KEY_TYPE_NUMBER(번호), PRINT_KEY_TYPE_PHONE_NUMBER(편의점), PRINT_KEY_TYPE_CARD_NUMBER(카드번호)
    /**
     * customerType is the string "1" or "2", not an int.
     */
    public String customerType; // 1: 소득공제용, 2: 지출증빙용
    public String issueNumber; // 키 값 번호
}

/*
 * A response holder whose scalar String fields sit beside cardAprvList, a list of Approval
 * entries, each with its own card, sequence and amount fields. Nothing here computes or validates,
 * and amounts stay as Strings.
 */
package pririmex.korea.model;

import java.util.List;

/**
 * 카드 분할 결제 전 조회 응답
 */
public class CardDivideBeforeResponse {
    public String rtnValue;

    public String totalPaymentAmt;

    public String orderTime;

    public String errorMsg;

    public String status;

    public String aprvComp;

    public String cupAmount;

    /**
     * Approval is a non-static inner class, so creating one directly requires an enclosing
     * CardDivideBeforeResponse instance.
     */
    public class Approval {
        public String cardApprovalGbn;

        public String divSeq;

        public String seqNo;

        public String cardName;

        public String appNo;

        public String cardApprovedDate;

        public String cardNo;

        public String vanCd;

        public String cardApprovedAmount;
    }

    public List<Approval> cardAprvList;

    public String foodAmt;

    public String isAprvCupAmount;
}

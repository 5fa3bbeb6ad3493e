package pririmex.woori.model;

import java.util.List;

/**
 * 카드 할부 결제 전 데이터 수신
 */
public class CardDivideBeforeResponse {

    /** 조회시 반드시 체크해야 하는 값 : "1000" */
    public String rtnValue;
    /** 에러메시지 */
    public String errorMsg;
    /** 회원사 신청 타입 	C -> 신용카드건 (해당 카드건만 결제 프로세스를 태우기 위해 체크)*/
    public String status;
    /** 주문 일시 */
    public String orderTime;
    /** 총결제 금액 */
    public String totalPaymentAmt;
    /** 기본 주문 금액(조회시) -> 복합 결제 사용시에는 쿠폰 사용 금액이 제외된 결제 금액이다. (DB 등록시에 기본 주문금액을 바꿔서 저장필요하다.) */
    public String foodAmt;
    /** 현금 결제 여부(현금 결제 여부 있을 경우 "Y" 없을 경우 "") 	--> 있을 경우 체크해서 수기로 입력 받은 금액만 저장 */
    public String isAprvCupAmount;
    /** 현금 결제 금액(현금 결제 금액 내역 파싱해서 넘겨주면 됨) */
    public String cupAmount;
    /** 조회시 카드 승인 내역 리스트 */
    public List<Approval> cardAprvList;
    /** 조회시 카드 승인 전표 수신*/
    public String aprvComp;

    /**
     * This is a non-static inner class, so creating an Approval with new needs an enclosing
     * CardDivideBeforeResponse. There is one element per card approval in cardAprvList, and every
     * field is a String, amounts and dates included.
     */
    public class Approval {
        /** 카드 승인 번호(카드 전표 별 고유번호) */
        public String seqNo;
        /** 결제 카드명 */
        public String cardName;
        /** 카드 번호 */
        public String cardNo;
        /** 카드 결제 금액(카드 전표 상의 금액) */
        public String cardApprovedAmount;
        /** 승인 일시 */
        public String cardApprovedDate;
        /** 할부 구부( 1 : 일시불, 2 : 할부 1개월 결제, ..)  */
        public String divSeq;
        /** 결제 VAN */
        public String vanCd;
        /** 전체 결제 금액 대비 승인 타입 구분 (Header Textview 에 다 같이 들어간다)  */
        public String cardApprovalGbn;
        /** 모바일 앱 결제 일련번호 */
        public String appNo;
    }
}

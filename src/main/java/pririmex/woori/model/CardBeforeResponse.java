package pririmex.woori.model;

/**
 * 카드 결제 전 데이터 리턴
 */
public class CardBeforeResponse {

    /** 조회시 반드시 체크해야 하는 값 : "1000" */
    public String rtnValue;
    /** 에러메시지 */
    public String errorMsg;
    /** 회원사 신청 타입 	C -> 신용카드건 (해당 카드건만 결제 프로세스를 태우기 위해 체크)*/
    public String appType;
    /** 주문 일시 */
    public String orderDate;
    /** 조회시 사용되는 Json Object 형태의 request 데이터 영역 */
    public String outInfo;
    /** 쿠폰 결제 사용할 경우 사용 가능 금액 	할부 적용 가능한 화면이 있을 경우 할부 적용 가능 금액 */
    public String okAbleAmt;
    /** 사용될 수 있는 PG 정보 	[0~2]  : T2, KS, KG 	여기에 정보에 따라 넘어가는 실제 pgGbn 정보 파악하여 해당 값 하위뷰로 넘겨준다*/
    public String pgKind;
    /** 실서버 테스트를 위한 정보 	0:테스트모드 	1:리얼 서버 */
    public String realPgGbn;
    /** 1~0  (콜센터 고유 번호) */
    public String regNo;
    /** 조회시에만 넘겨 받으며 그외에는 데이터 전달 하지 않음(해당 값은 서명 및 승인, 취소 요청시 같이 넘긴다)  */
    public String reqNo;
    /**
     * Like every field in this response, this is kept as a String. Read it only after rtnValue
     * equals "1000". The count fields below also arrive as Strings and need parsing before any
     * arithmetic.
     */
    public String kgmobOtp;
    /** 카드 Sub ID */
    public String cardSubId;
    /** 카드 타입	IC / MG / QR 중 해당 건 카드 타입 */
    public String cardKey;
    /** 카드 이름 	카드 타입이 있을시에만 사용 가능 */
    public String cardName;
    /** KIS: T / KG: K */
    public String catId;
    /** DB 로거 전송 정상 카운트 */
    public String logOkCnt;
    /** PG사 정상 승인 카운트 */
    public String okCnt;
    /** 로거 승인 전송 카운트 */
    public String okSendCnt;
    /** 로거 취소 전송 카운트 */
    public String cancelSendCnt;
    /** 취소 카운트 */
    public String cancelCnt;
    /** 기본 할부 개월 고정치 수신 */
    public String maxDivSeq;
    /** 취소 가능 할부 개월 고정치 수신 */
    public String cancelMaxDivSeq;
}

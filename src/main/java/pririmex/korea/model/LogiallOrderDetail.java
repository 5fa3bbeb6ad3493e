package pririmex.korea.model;

/**
 * Order detail carried in LogiallOrderDetailResponse when its code is "S". Every value is a
 * String, including coordinates, amounts and times, so parse before arithmetic. cookTimeDate is an
 * hour:minute string such as 18:35.
 */
public class LogiallOrderDetail {

    // 접수번호

    public String serial;

    // 출발지(회원상호)

    public String fromName;

    // 출발지(전화번호)

    public String fromTel;

    // 출발지(전화번호#1)

    public String fromTel1;

    // 출발지(시도)

    public String fromSido;

    // 출발지(구군)

    public String fromGugun;

    // 출발지(동리)

    public String fromDong;

    // 출발지(번지상세)

    public String fromDetail;

    // 출발지(주소변환)

    public String fromAddress;

    // 출발지(x좌표,GOOGLE 좌표)

    public String fromLat;

    // 출발지(y좌표,GOOGLE 좌표)

    public String fromLon;

    // 도착지(전화번호)

    public String toTel;

    // 도착지(전화번호#1)

    public String toTel1;

    // 도착지(구군)

    public String toGugun;

    // 도착지(동리)

    public String toDong;

    // 도착지(시도)

    public String toSido;

    // 도착지(번지상세)

    public String toDetail;

    // 도착지(x좌표,GOOGLE 좌표)

    public String toLat;

    // 도착지(y좌표,GOOGLE 좌표)

    public String toLon;

    // 도착지(주소)

    public String toAddress;

    // 도착지(전화번호#2)

    public String toTel2;

    // 출발지(전화번호#2)

    public String formTel2;

    // 도착지(전화번호#3)

    public String toTel3;

    // 출발지(전화번호#3)

    public String formTel3;

    // 배차기사 이름

    public String driverName;

    // 배차기사 차량번호

    public String driverCarNo;

    // 배차기사 전화번호

    public String driverTel;

    // 배차기사 전화1번

    public String driverTel1;

    // 배차기사 전화2번

    public String driverTel2;

    // 배차기사 전화3번

    public String driverTel3;

    /**
     * Owner numbers follow the same tel, tel1, tel2, tel3 layout as the driver fields.
     */
    public String ownerTel;

    public String ownerTel1;

    public String ownerTel2;

    public String ownerTel3;

    // 메모

    public String memo;

    public String operationTime;

    // 요리시간(1: 요리중에(10분내) , 2:요리완료(수령시간))

    public String cookTime;

    // 요리시간 (1: 10분내에 기사배차 , 2: 원하는 수령 시각 기사 배차)

    public String cookTimeGbn;

    // 요리완료 시간 ex) 18:35

    public String cookTimeDate;

    public String pickupTime;

    public String orderDate;

    // 픽업시간 전체

    public String pickupDateFull;

    public String completeDate;

    // 결제방식 1:카드 , 2:현금

    public String payGbn;

    // 결제수단 ex) 카드

    public String payGbnText;

    // 예상 비용

    public String totalCost;

    // 음식대금

    public String foodPay;

    // 센터명

    public String callCenterName;

    // 센터 전화번호

    public String callCenterTelNo;

    public String ownerName;

    // 요금확인 Y:요금확인 , N:요금미확인

    public String useCheck;

    // 결제구분 1:접수할때 , 2:접수완료후 결제, 4:서비스결제, 9:위메프결제

    public String cardResultGbn;

    // 사업자번호

    public String mCode;

    // 사이트 코드

    public String ccCode;

    // 단말기ID

    public String catId;

    // 밴사코드 1:아이몰(일문기본)

    public String vanCd;

    // 컵 보증금

    public String cupAmount;

    // 주문 상태 코드 ex) RECP, ACCP, DEPT, ASGN, CMPT, CCLD, RETR, RCPT

    public String orderState;

    // 주문 상태 한국어 ex) 접수완료

    public String orderStateText;

    public String cAdd;

    public String cBasic;
}

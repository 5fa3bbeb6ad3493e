package pririmex.woori.model;

/**
 * The order detail carried in LogiallOrderDetailResponse.result. Every field is a String, so
 * money, times and coordinates must be parsed first. Fields documented as possibly absent, such as
 * coordinates, toTel2, useCheck, vanCd and catId, may stay null. Driver fields hold empty strings
 * until a driver is assigned. pickupTime is in seconds, so the documented 5 to 30 minutes arrives
 * as 300 to 1800.
 */
public class LogiallOrderDetail {

    /** 장착장치 일련번호	주문시 부여된 일련번호 */
    public String serial;
    /** 주문번호	상황실에서 부여된 고유 번호 */
    public String mCode;
    /** 콜센터 코드	기사가 소속된 콜센터 코드 */
    public String ccCode;
    /** 주문일시	요청 접수 일시 */
    public String orderDate;
    /** 주문상태	주문 진행 상태 */
    public String orderState;
    /** 주문상태명칭	주문 상태 문자열 */
    public String orderStateText;
    /** 완료일시	기사 배송 완료일시 */
    public String completeDate;
    /** 결제 구분 */
    public String payGbnText;
    /** 결제 구분 */
    public String payGbn;
    /** 조리시간구분	String: G – 자동계산 , S – 수동입력 */
    public String cookTimeGbn;
    /** 조리시간 */
    public String cookTime;
    /** 조리시간일시	조리시간 입력 일시 */
    public String cookTimeDate;
    /** 탁송료 */
    public String operationTime;
    /** 기사지원금	주유금액, 일마집금액과 별개 */
    public String totalCost;
    /** 출발지시도 */
    public String fromSido;
    /** 출발지구군 */
    public String fromGugun;
    /** 출발지읍면동 */
    public String fromDong;
    /** 출발지건물명 */
    public String fromName;
    /** 출발지 전화번호 */
    public String fromTel;
    /** 출발지 전화번호1 */
    public String fromTel1;
    /** 출발지상세 */
    public String fromDetail;
    /** 출발지주소 */
    public String fromAddress;
    /** 출발지위도	필드가 없을 수 있음 */
    public String fromLat;
    /** 출발지경도	필드가 없을 수 있음 */
    public String fromLon;
    /** 도착지 시도 */
    public String toSido;
    /** 도착지 구군 */
    public String toGugun;
    /** 도착지 읍면동 */
    public String toDong;
    /** 도착지전화번호 */
    public String toTel;
    /** 도착지전화번호1 */
    public String toTel1;
    /** 도착지전화번호2	필드가 없을 수 있음 */
    public String toTel2;
    /** 도착지전화번호3 */
    public String toTel3;
    /** 도착지상세 */
    public String toDetail;
    /** 도착지주소 */
    public String toAddress;
    /** 도착지위도	필드가 없을 수 있음 */
    public String toLat;
    /** 도착지경도	필드가 없을 수 있음 */
    public String toLon;
    /** 주행거리 */
    public String cBasic;
    /** 추가주행거리 */
    public String cAdd;
    /** 특기사항 */
    public String memo;
    /** 집금대행여부	Y: 배차, N: 미배차	필드가 없을 수 있음 */
    public String useCheck;
    /** 상담원명 */
    public String callCenterName;
    /** 상담원전화번호 */
    public String callCenterTelNo;
    /** 장착장치	등록요금등록된 기사에게만 표출됨	필드가 없을 수 있음 */
    public String vanCd;
    /** 장착장치	등록요금등록된 기사에게만 표출됨	필드가 없을 수 있음 */
    public String catId;
    /** 기사 아이디	배정되지 않았으면 빈문자열 */
    public String driverTel;
    /** 기사 이름	배정되지 않았으면 빈문자열 */
    public String driverName;
    /** 기사 전화번호1	배정되지 않았으면 빈문자열 */
    public String driverTel1;
    /** 기사 전화번호2	배정되지 않았으면 빈문자열 */
    public String driverTel2;
    /** 기사 전화번호3	배정되지 않았으면 빈문자열 */
    public String driverTel3;
    /** 차량번호	배정되지 않았으면 빈문자열 */
    public String driverCarNo;
    /** 주문 예약 시간(초 단위 5~30분) */
    public String pickupTime;
    /** 주문 예약 시간( 년1월1일 00시 기준 초 단위 */
    public String pickupDateFull;
    /** 업소명 */
    public String ownerName;
    /** 업소 전화번호 */
    public String ownerTel;
    /** 업소 전화번호 */
    public String ownerTel1;
    /** 업소 전화번호 */
    public String ownerTel2;
    /** 업소 전화번호 */
    public String ownerTel3;
    /** 수수료 */
    public String foodPay;
    /** 현금 결제 금액 */
    public String cupAmount;
    /** 예비번호 */
    public String formTel2;
    /** 예비번호 */
    public String formTel3;
    /** 카드승인 성공 여부	confirmed, requesting, canceled */
    public String cardResultGbn;
}

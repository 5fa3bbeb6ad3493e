package pririmex.woori.model;

/**
 * 주문 상태 보고
 */
public class LogiallStatusRequest {

    /** IBK 로지올 콜 센터 코드 */
    public String ccCode;
    /** IBK 로지올 콜 센터 요청 접수 번호 */
    public String mCode;
    /**
     * 주문 상태 코드 <br>
     * 0: 요금 계산 접수 실패 <br>
     * 1: 주문 실패(시스템 장애, 가맹점 요금 부족, 탁송 가용건 없음) <br>
     * 2: 주문 완료(주문 접수 또는 장착차 배정 없음) <br>
     * 3: 장착차 배차 <br>
     * 4: 주문 취소 <br>
     * 5: 위치 정보 보고 <br>
     * 6: 운행 정보 보고 <br>
     * 7: 탁송 완료 <br>
     * 8.운행 중단 보고 <br>
     * 9: 주문 포기 보고(장착 장치 배정 전에만 포기 가능) <br>
     * 10: 대기 상태 보고(기사 요청/콜센터 요청) <br>
     * 11: 콜센터 임의 배차 해제 보고 <br>
     * 12: 임의 배차 실패 보고(체크콜) <br>
     * 13: 이중 배차 실패 보고(임의배차 1회로 제한) <br>
     * */
    public String orderState;
    /** 주문 보고 당시 기사 시도 코드(orderState 값이 5인 경우, 기사 위치 점검 시 이미 수신한 경우 생략 가능) */
    public String riderCode;
    /** 주문 보고 당시 기사 이름(orderState 값이 5인 경우, 기사 위치 점검 시 이미 수신한 경우 생략 가능) */
    public String riderName;
    /** 주문 보고 당시 기사 전화번호(orderState 값이 5인 경우, 기사 위치 점검 시 이미 수신한 경우 생략 가능) */
    public String riderTelNo;
    /** 주문 보고 당시 기사 위도(orderState 값이 5인 경우, 기사 위치 점검 시 이미 수신한 경우 생략 가능) */
    public String locationLat;
    /** 주문 보고 당시 기사 경도(orderState 값이 5인 경우, 기사 위치 점검 시 이미 수신한 경우 생략 가능) */
    public String locationLon;

    /** 일반결제타입(기본"N",IC일반결제시"NI",QR 결제시 "NQ") */
    public String isSerial;

    /** 기기 내 파일 저장 경로(path 입력 시 해당 부분은 무시되어도 상관없다.) */
    public String path;
}

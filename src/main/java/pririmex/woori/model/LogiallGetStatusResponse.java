package pririmex.woori.model;

/**
 * IBK 로지올 주문 진행 상태 조회
 */
public class LogiallGetStatusResponse {

    /** 결과 코드 */
    public String code;
    /** 결과 메세지 */
    public String message;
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
     * 14.: 조리 시간 등록
     * */
    public String orderState;
    /** 주문 상태 문자열 명칭*/
    public String orderStateText;
}

package pririmex.woori.model;

/**
 * A push payload row. All fields are Strings and start null, including the distance fields
 * startDestLoc and myStartLoc.
 */
public class DamasPushItem {

	public String sort;        // 대행  / 협력 구분
	public String form;        // 폼
	public String centerName;  // 콜센터 네임
	public String centerNumber;  // 신청 번호
	public String orderSeq;    // 배차 번호
	public String carType;     //차량 타입 ( 1 : 다마스, 라보, 2 : 탑차, 3 : 밴, 4 : 밴 ,5 : 카고 )
	public String dest;        // 도착지
	public String memo;        // 메모
	public String feeMoney;    // 요금
	public String orderTimer;  // 예약 시간
	public String start;       // 출발지
	public String moeny;       // 기타금액
	public String startDestLoc; //출발-도착점 거리
	public String myStartLoc;   //내 위치와 출발지 거리
}

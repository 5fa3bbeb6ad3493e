package pririmex.woori.model;

public class OrderCancelReportItem {

	public String sOrderSeq;			// 배차번호
	public String sUCode;				// 기사 코드
	public String sOrderDate;			// 배차 날짜
	public String sStart;				// 출발지
	public String sDest;				// 도착지
	public String sBaechaTime;  // 배차시간 (시분초)
	public String sBaechaCancelTime;    // 배차 취소시간 (시분초)
	public String sCallCenter;  //콜센터 이름과 전화번호
	public String sMemo;    //사유

	/**
	 * All nine fields start as empty strings, so a partly filled report holds no nulls until a
	 * field is set to null.
	 */
	public OrderCancelReportItem() {
		sOrderSeq = "";
		sUCode = "";
		sOrderDate = "";
		sStart = "";
		sDest = "";
		sBaechaTime = "";
		sBaechaCancelTime = "";
		sCallCenter = "";
		sMemo = "";
	}

}

package pririmex.woori.model;

/**
 * All twelve fields are Strings with no defaults. sCallAmt and sTaxGbn hold amounts as text.
 */
public class ListDataTruck {
	
	public String sAllocDate;   // 배차일자
	public String sSeqNo;       // 배차번호
	public String sPickupDate;  // 픽업일자
	public String sStatus;      // 진행상태
	public String sCTotal;      // 출발지
	public String sDest;       // 도착지
	public String sStart;       // 기사 전달사항
	public String sTaxGbn;      // 기사운임 또는 손익금액
	public String sShareGbn;       // 대표운임 또는 공유운임
	public String sPayGbn;  // 결제구분
	public String sCallAmt; // 실탁별 운임
	public String sOrderTime;   // 내림타이머 설정시간

}

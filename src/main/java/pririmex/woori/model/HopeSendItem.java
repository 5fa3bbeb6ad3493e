package pririmex.woori.model;

public class HopeSendItem {

	public String jobGbn;		// INSERT("I"), DELETE("D")
	public String hopeSeq;		// 희망 배차 시퀀스 번호
	public String sidoName;		// 시,도 이름
	public String gunguName;	// 구,군 이름
	public String dongName;		// ~동,~읍,~면
	public String lat;
	public String lon;
	public String standByTime;	// 대기 시간
	public String hopeAmt;		// 희망 금액
	
	public String seqNo; 	// 전표 ID
	
	/**
	 * Numeric fields default to "0" rather than empty, so hopeSeq, seqNo, lat and lon hold
	 * parseable text until reassigned.
	 */
	public HopeSendItem() {
		jobGbn = "";
		hopeSeq = "0";	// 서버에서 넘어온 대기 전표번호 (취소시에 필요)	
		sidoName = "";	
		gunguName = "";	
		dongName = "";	
		lat = "0";
		lon = "0";		
		standByTime = "";	
		hopeAmt = "";	
		
		seqNo = "0";
	}
	
	public String GetLocationName() {
		String locationName = sidoName + " " + gunguName + " " + dongName;
		return locationName.trim();
	}
}

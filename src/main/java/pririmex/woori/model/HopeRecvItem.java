package pririmex.woori.model;

public class HopeRecvItem {

	public String hopeSeq;		// 희망 배차 시퀀스 번호
	public String mCode;
	public String ccCode;
	public String orderDate;	// 배차 날짜
	public String riderUcode;	// 기사 ID
	public String receiptDate; 	// 수신 날짜
	public String sidoName;		// 시,도 이름
	public String gunguName;	// 구,군 이름
	public String dongName;		// ~동,~읍,~면
	public String riName;		// 리 이름
	public String lat;
	public String lon;
	public String standByTime;	// 대기 시간
	public String standByStat;	// 대기 타입( 1: 사무실 대기, 2: 지정 등록 대기, 3: 장거리 노선 대기 )
	public String hopeAmt;		// 희망 금액
	public String seqNo; 	// 전표 ID
	
	public int group;			// 좌측 상태 View Group
	
	public HopeRecvItem() {
		hopeSeq = "";
		mCode = "";
		ccCode = "";
		orderDate = ""; 
		riderUcode = "";
		receiptDate = ""; 	
		sidoName = "";	
		gunguName = "";	
		dongName = "";	
		riName = "";		
		lat = "";
		lon = "";		
		standByTime = "";	
		standByStat = "";	
		hopeAmt = "";	
		seqNo = "";
		
		group = 1;
	}
	
	/**
	 * Joins the three names with single spaces and trims only the ends. For example, "서울", "강남구"
	 * and an empty dongName give "서울 강남구". An empty gunguName still leaves a double space inside.
	 */
	public String GetLocationName() {
		String locationName = sidoName + " " + gunguName + " " + dongName;
		return locationName.trim();
	}
}

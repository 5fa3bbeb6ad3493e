package pririmex.woori.model;

public class DayWorkItem {

	public String OrderDate;	// 날짜
	public String AllocateTime;	// 시간
	public String StartDong;	// 출발동	
	public String EndDong;		// 도착동	
	public String Payment;		// 선결제 
	public String Total;		// 총금액	
	public String CName;		// 고객명	
	public String ccTelno;		// 전화번호	
	public String orderNumber;	// 접수번호	
	
	/**
	 * Every field starts as an empty string. Payment and Total hold amounts as text, so parse them
	 * before summing.
	 */
	public DayWorkItem() {
		OrderDate = "";			// 날짜
		AllocateTime = "";		// 시간
		StartDong = "";			// 출발동	
		EndDong = "";			// 도착동	
		Payment = "";			// 선결제 
		Total = "";				// 총금액	
		CName = "";				// 고객명	
		ccTelno = "";			// 전화번호	
		orderNumber = "";		// 접수번호	
	}
}

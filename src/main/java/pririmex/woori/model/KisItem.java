package pririmex.woori.model;

public class KisItem {
	//>>>>>>  입력값  <<<<<<
	public String callType;		// 콜타입(1).
	public String callMode;		// 콜모드(2).
	public String orderno;		// 주문번호(21).
	public String card_gbn;		// 카드일련번호(2).
	public String tuid;			// 카드TU아이디(20).

	public int    amount;		// 결제할금액(10).
	
	//>>>>>>  출력값  <<<<<<
	public String app_no;		// 결제번호.
	public String card_name;	// 카드명.
	public String card_s_id;	// 카드S아이디.
	public String user_code;	// 사용자코드.
	public String user_name;	// 사용자아이디.
	public String kgmob_otp;	// KG모빌리언스 OTP.
	public String van_cd;		// 결제 VAN사.
	public String old_card_order_no;// 사용(소멸)된 티켓 번호.
	public String card_no;		// 카드번호.
	public String log_data;		// LOG DATA.
	public String send_type;    // 전송타입.
    public String app_gbn;      // 오프라인,서비스구분.
    public String div_seq;      // 할부개월.
    public String van_id;      // 응답 받는 콜센터 고유코드(1~0).
    public String division;     // 정산구분.
    public String app_date;     // 결제 일자.
	


	/**
	 * Every String starts as an empty string and amount starts at 0, so a new item holds no nulls.
	 * The input and output fields share this one object.
	 */
	public KisItem() {
		callType = "";
		callMode = "";	
		orderno = "";	
		card_gbn = "";	
		tuid = "";		
		amount = 0;	
		app_no = "";
		card_name = "";	
		card_s_id = "";	
		user_code = "";	
		user_name = "";	
		kgmob_otp = "";
		van_cd = "";
		old_card_order_no = "";
		card_no = "";		
		log_data = "";	
		send_type = "";    // 전송타입.
		app_gbn = "";
		div_seq = "";
		van_id = "";
		division = "";
		app_date = "";
    }
}

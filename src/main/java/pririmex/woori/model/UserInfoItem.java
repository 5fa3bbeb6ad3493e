package pririmex.woori.model;

public class UserInfoItem {

	public String[] cRegSi;											// 동대표 시
	public String[] cRegGu;											// 동대표 구군
	public String[] cRegDong;										// 동대표 동면읍
	public String bigTruckGbn;										// 5톤차량 대기 유무
	public String damasGbn;											// 다마스 유무
	public String laboGbn;											// 라보 유무
	public String motoGbn;											// 모토 유무
	public String truckGbn;											// 트럭 유무
	public String vanGbn;											// 밴 유무
	public String cSystemMsgNumber;									// 프로그램 담당자 번호, 푸시메시지 보이게하기
	public String cMembershipMsgNumber;								// 멤버쉽 문의전화번호, 푸시메시지 보이게하기
	public String cCallCenterMsgNumber;								// 콜센터 전화번호, 푸시메시지 보이게하기
	public int nRepaireMoney;										// 수리비
	public int nConnectCycle;										// 연결 주기
	public boolean bAutoRequest;									// 콜요청 자동갱신
	public int nRequestCycle;										// 콜요청 주기
	public int nGPSCycle;											// GPS 주기
	public boolean	bDisablePosSave;								// 대기중이 아닐때는 GPS 값을 전송하지 않는다.
	public boolean	bYesSmall;										// 대기지역 NULL / JI 이면 시내 콜 요청 안됨
	public boolean	bUseVoiceChat;									// 음성채팅 사용 유무
	/**
	 * A String flag despite the b prefix; it starts as "N", not false.
	 */
	public String	bIsBluetoothPda;									// 블루투스 사용 유무
	public String	cBTMacAddr;										// 블루투스 맥주소
	public String	cBTRandomNum;									// 블루투스 암호
	public boolean	bViewCard;										// 카드실적 보여주기
	public boolean  bUseCard;										// 카드사용(블루투스 카드리더)
	public boolean	bPunchOut;										// 출석부 사용여부
	public String	cGroupName;										// 업체명
	public boolean	bAttendance;									// 출퇴근 사용
	/**
	 * RunCancel is a boolean while RunCancelTime is a String; the time starts as "".
	 */
	public boolean	RunCancel;										// 배차 취소 사용 여부
	public String	RunCancelTime;									// 배차 취소 허용 시간
	public boolean	isSignComplete;									// 사인업 완료 여부
	public String	requestAccount;									//	요청정산 사용여부 [무조건 Y or PN or NC or N]
	public String	myCard;											// 차량카드 없을 경우 0, 있을 경우 총지분 금액.
	public boolean	useAllocate;									// 기사님 콜 자동할당 기능 사용여부
	/**
	 * Float, unlike the int cycle fields; starts at 0.0f and is returned as is by GetAllocateTime.
	 */
	public float	useAllocateTime;								// 기사님 콜 자동할당 시간
	public String	useMoneyFilter;									// 금액필터 사용여부 [방#콜만 요금"]
	public String	showScreenAlloc;								// 강제배차 화면 표시 여부
	public String	sDriverType;									// 화물 기준
	public String	sAttendanceMessageGBN;							// 자사 미사용 멘트 S:신호 E:종료
	public String	sAttendanceMessageContent;						// 사용멘트(자사미사용)
	public int nOrderCancelTime;									// 방치해지 기다리는 시간
	public String sLegalityProgram;									// 방치해지후 정산시 하나의 오더만 하게 체크
	public String sAutoBaechaDis;									// 즉시콜 요청후 몇분 뒤에도 콜선택 안되면 자동으로 들어오게 하는 시간
	public String sIsLegalityProgram;								// 법적으로 자사 사수 유무 체크
	/**
	 * Starts as "", which is none of the codes 0 to 4 listed beside it.
	 */
	public String sAgreement;										// 0-콜수수료 미동의,  1-정액제로 동의, 2-콜수수료 동의, 3-입금식 전환동의 , 4-정률제 전환동의
	public String sTaxInvoice;										// 현금영수증
	public String sBaechaGbn;										// 시내 건 JI AS 조건걸기 유무
	public String sBusinessLicense;									// 개인, 법인
	public String sBusinessLicenseGbn;							// 사업자유무
	public String sUserName;
	public String sAgreeTime;
	public String sCcCodeTaxGbn;							// 콜센터사업자정보유무
	public String sDriverWeight;							// 기사무게
	public String sCarWait;									// 출근후 대기지역설정 option
	public String sPushSettingYN;							// 출발 상호명 지오펜스 설정시 사용 Y: 해당앱 사용자, N: 배차센터에서 설정
	public String money;									// 화물 전산비 금액
	public boolean moneyCheck;								// 화물 전산비 사용 여부 (default = false)
	public String niceYN;									//nice api 사용여부
	public String niceName;									//nice 운전자 명
	public String niceRRN;									//nice 운전자 주민번호
	public String niceKey;									//nice key (security)
	public String niceIv;									//nice iv (security)
	public String niceHmac;									//nice hmakkey (security)
	public String niceTargetMessage;						//nice 범죄검색 확인
	public String niceToken;								// nice 토큰값
	public String niceTokenValId;							// nice 토큰 아이디 값
	public String niceExitCheck;							// nice 실패했을 경우 로그아웃 처리(N: 로그아웃 처리, Y: 로그아웃 처리X)
	public String operatingRules;							// 이사짐 특수물품 운행규정
	public String showFee;									// 하차비 상차비 표시 여부 app51 & app50: Y 앱에서 입력해주어야 해, 그 외: N 값이 미리 있음
	public String locationAgreement;						// location 권한 SKIP
	public String enableVat;								// N: insList.jsp 부가세 전송, Y : insList.jsp 부가세 미전송
	public String showLogiallOrder;							//N: 로지올 안띄우기, Y: 로지올 띄우기
	public String driverLicense;							//N: 면허조회 미사용
	public String enableCashSales;							//N: 현금매출 금지
	public String enableOnlyDrive;							//Y: 입금식 기사님
	public String enableNewConcept;							//Y: 입금식 기사님
	public String enableLimitDistance;						//N: 거리제한 금지
	public String crimeRecord;
	public String exitValidateFail;
	public String driverLicenseKind;
	public String enableCrime;
	public String autoLimitDistance;
	public String disableAutoAlloc;


	public UserInfoItem() {
		// Defaults differ by field: the region arrays get four null slots, most strings start "",
		// a few flags start "N", sBaechaGbn starts "Y" and nOrderCancelTime starts at 10.
		cRegSi = new String[4];
		// Four slots each; the elements stay null, not "", until filled.
		cRegGu = new String[4];
		cRegDong = new String[4];
		bigTruckGbn = "";
		damasGbn = "";
		laboGbn = "";
		motoGbn = "";
		truckGbn = "";
		vanGbn = "";
		cSystemMsgNumber = "";
		cMembershipMsgNumber = "";
		cCallCenterMsgNumber = "";
		nRepaireMoney = 0;
		nConnectCycle = 0;
		bAutoRequest = false;
		nRequestCycle = 0;
		nGPSCycle = 0;
		bDisablePosSave = false;
		bYesSmall = false;
		bUseVoiceChat = false;
		bIsBluetoothPda = "N";
		cBTMacAddr = "";
		cBTRandomNum = "";
		bViewCard = false;
		bUseCard = false;
		bPunchOut = false;
		cGroupName = "";
		bAttendance = false;
		RunCancel = false;
		RunCancelTime = "";
		isSignComplete = false;
		// Starts as "N", one of the four values its note allows.
		requestAccount = "N";
		// Starts as "0", the no car card value from its field note.
		myCard = "0";
		useAllocate = false;
		useAllocateTime = 0.0f;
		useMoneyFilter = "N";
		showScreenAlloc = "N";
		sDriverType = "";
		sAttendanceMessageGBN = "";
		sAttendanceMessageContent = "";
		// The only nonzero numeric default; every other count and cycle starts at 0.
		nOrderCancelTime = 10;
		sLegalityProgram = "";
		sAutoBaechaDis = "";
		sIsLegalityProgram = "";
		sAgreement = "";
		sTaxInvoice = "";
		// The only flag that starts as "Y"; the other string flags given a default start "N".
		sBaechaGbn = "Y";
		sBusinessLicense = "";
		sBusinessLicenseGbn = "N";
		sUserName = "";
		sAgreeTime = "";
		sCcCodeTaxGbn = "";
		sDriverWeight = "";
		sCarWait = "";
		sPushSettingYN = "";
		money = "";
		moneyCheck = false;
		niceYN = "";
		niceName = "";
		niceRRN = "";
		niceKey = "";
		niceIv = "";
		niceHmac = "";
		niceTargetMessage = "";
		niceToken = "";
		niceTokenValId = "";
		niceExitCheck = "";
		operatingRules = "";
		showFee = "";
		locationAgreement = "";
		enableVat = "";
		showLogiallOrder = "";
		driverLicense = "";
		enableCashSales = "";
		enableOnlyDrive = "";
		enableNewConcept = "";
		enableLimitDistance = "";
		crimeRecord = "";
		exitValidateFail = "";
		driverLicenseKind = "";
		enableCrime = "";
		autoLimitDistance = "";
		disableAutoAlloc = "";
	}

	/**
	 * Returns the stored value unchanged; no unit conversion or clamping is applied.
	 */
	public float GetAllocateTime() {
		return useAllocateTime;
	}

	public boolean IsAllocate() {
		return useAllocate;
	}

	// 다른 UserInfoItem 의 값을 복사한다. (지역 배열은 참조를 공유)
	public void setUserInfo(UserInfoItem item) {
		// Every field of item is assigned, so item must not be null. The nice credential fields
		// are copied too. A field added to this class must also be added here, or it keeps its
		// previous value after the copy.
		cSystemMsgNumber = item.cSystemMsgNumber;
		cMembershipMsgNumber = item.cMembershipMsgNumber;
		cCallCenterMsgNumber = item.cCallCenterMsgNumber;
		nRepaireMoney = item.nRepaireMoney;
		nConnectCycle = item.nConnectCycle;
		bAutoRequest = item.bAutoRequest;
		nRequestCycle = item.nRequestCycle;
		nGPSCycle = item.nGPSCycle;
		bDisablePosSave = item.bDisablePosSave;
		bYesSmall = item.bYesSmall;
		bUseVoiceChat = item.bUseVoiceChat;
		bIsBluetoothPda = item.bIsBluetoothPda;
		cBTMacAddr = item.cBTMacAddr;
		cBTRandomNum = item.cBTRandomNum;
		bViewCard = item.bViewCard;
		bUseCard = item.bUseCard;
		bPunchOut = item.bPunchOut;
		cGroupName = item.cGroupName;
		bAttendance = item.bAttendance;
		RunCancel = item.RunCancel;
		RunCancelTime = item.RunCancelTime;
		isSignComplete = item.isSignComplete;
		requestAccount = item.requestAccount;
		myCard = item.myCard;
		useAllocate = item.useAllocate;
		useAllocateTime = item.useAllocateTime;
		useMoneyFilter = item.useMoneyFilter;
		showScreenAlloc = item.showScreenAlloc;
		sDriverType = item.sDriverType;
		// Example: after this call, setting cRegSi[0] on either object changes cRegSi[0] on both,
		// because they point to one array.
		cRegSi = item.cRegSi;
		cRegGu = item.cRegGu;
		cRegDong = item.cRegDong;
		sAttendanceMessageGBN = item.sAttendanceMessageGBN;
		sAttendanceMessageContent = item.sAttendanceMessageContent;
		nOrderCancelTime = item.nOrderCancelTime;
		sLegalityProgram = item.sLegalityProgram;
		sAutoBaechaDis = item.sAutoBaechaDis;
		sIsLegalityProgram = item.sIsLegalityProgram;
		sAgreement = item.sAgreement;
		sTaxInvoice = item.sTaxInvoice;
		sBaechaGbn = item.sBaechaGbn;
		sBusinessLicense = item.sBusinessLicense;
		sBusinessLicenseGbn = item.sBusinessLicenseGbn;
		sUserName = item.sUserName;
		sAgreeTime = item.sAgreeTime;
		sCcCodeTaxGbn = item.sCcCodeTaxGbn;
		sDriverWeight = item.sDriverWeight;
		sCarWait = item.sCarWait;
		sPushSettingYN = item.sPushSettingYN;
		motoGbn = item.motoGbn;
		damasGbn = item.damasGbn;
		vanGbn = item.vanGbn;
		laboGbn = item.laboGbn;
		truckGbn = item.truckGbn;
		bigTruckGbn = item.bigTruckGbn;
		money = item.money;
		moneyCheck = item.moneyCheck;
		niceYN = item.niceYN;
		niceName = item.niceName;
		niceRRN = item.niceRRN;
		niceKey = item.niceKey;
		niceIv = item.niceIv;
		niceHmac = item.niceHmac;
		niceTargetMessage = item.niceTargetMessage;
		niceToken = item.niceToken;
		niceTokenValId = item.niceTokenValId;
		niceExitCheck = item.niceExitCheck;
		operatingRules = item.operatingRules;
		showFee = item.showFee;
		locationAgreement = item.locationAgreement;
		enableVat = item.enableVat;
		showLogiallOrder = item.showLogiallOrder;
		driverLicense = item.driverLicense;
		enableCashSales = item.enableCashSales;
		enableOnlyDrive = item.enableOnlyDrive;
		enableNewConcept = item.enableNewConcept;
		enableLimitDistance = item.enableLimitDistance;
		crimeRecord = item.crimeRecord;
		exitValidateFail = item.exitValidateFail;
		driverLicenseKind = item.driverLicenseKind;
		enableCrime = item.enableCrime;
		autoLimitDistance = item.autoLimitDistance;
		disableAutoAlloc = item.disableAutoAlloc;
	}

}

/*
 * Holds the signed-in user's settings, permissions, agreement flags and identity-check data as
 * public fields. These mix booleans, ints, one float, and text flags such as "Y"/"N". setUserInfo
 * overwrites this object's fields with another instance's values, so a holder can be refreshed in
 * place instead of replaced. GetAllocateTime and IsAllocate are read-only accessors for the
 * allocation-time pair; everything else is read and written directly.
 */
package pririmex.korea.model;

public class UserInfoItem
{
    /**
     * Returns useAllocateTime unchanged, which is 0 until assigned. Nothing links it to
     * useAllocate, so a true flag with a time of 0 is possible.
     */
    public float GetAllocateTime() { return useAllocateTime; }
    /**
     * Returns the useAllocate flag that pairs with GetAllocateTime.
     */
    public boolean IsAllocate() { return useAllocate; }

    // 市区郡コード1～4
    public String[] cRegSi = new String[4];
    /**
     * Each of the three region arrays has four slots, indexes 0 to 3. Unlike most String fields
     * here, the slots start as null rather than empty strings. setUserInfo replaces the arrays
     * themselves, not their contents.
     */
    public String[] cRegGu = new String[4];
    public String[] cRegDong = new String[4];
    // 車種別配車区分
    public String bigTruckGbn = "";
    /**
     * The six per-vehicle-kind flags are Strings that start empty.
     */
    public String damasGbn = "";
    public String laboGbn = "";
    public String motoGbn = "";
    public String truckGbn = "";
    public String vanGbn = "";
    public String cSystemMsgNumber 					= "";			// システムメッセージ番号
    public String cMembershipMsgNumber				= "";			// 会費滯納メッセージ
    public String cCallCenterMsgNumber				= "";			// CallCenterメッセージ
    public int nRepaireMoney 						= 0;			// 修理金額
    public int nConnectCycle 						= 0;			// 接続周期
    public boolean bAutoRequest 						= false;		// 自動要請可否
    public int nRequestCycle 						= 0;			// 要請周期
    public int nGPSCycle 							= 0;			// GPS周期
    public boolean bDisablePosSave 					= false;
    public boolean bYesSmall 						= false;
    public boolean bUseVoiceChat						= false;		// 音声チャット使用可否
    /**
     * Despite the b prefix, this flag is a String starting as "N", not a boolean, so compare it as
     * text.
     */
    public String bIsBluetoothPda					= "N";	    	// PDAがBluetooth車両正常登録可否を表すフラッグ(BLUETOOTHID)
    public String cBTMacAddr 						= "";			// 初期bluetooth接続時にPDAのBluetooth MACアドレス
    public String cBTRandomNum 						= "";
    public boolean bViewCard							= false;
    public boolean bUseCard							= false;		// カード使用可否
    public boolean bPunchOut							= false;		// 出社可否
    public String cGroupName						= "";			// グループ名
    public boolean bAttendance						= false;
	/**
	 * RunCancel is a boolean and RunCancelTime is its paired String time; setUserInfo copies both
	 * together.
	 */
	public boolean RunCancel							= false;		// 配車取消可否
	public String RunCancelTime						= "";			// 配車取消可否時刻
	public boolean isSignComplete					= false;		// 約款同意完了可否
    /**
     * requestAccount and myCard are text flags with non-empty defaults, "N" and "0", so an
     * untouched item reads as off rather than blank.
     */
    public String requestAccount                    = "N";          // 一括精算可否
    public String myCard                    = "0";          // カード可否
    public boolean useAllocate = false;                                 // 配車可能時間可否
    public float useAllocateTime = 0;                                   // 配車可能時間
    public String useMoneyFilter = "N";
    public String showScreenAlloc = "N";
    public String sDriverType = "";
    public String sAttendanceMessageGBN = "";
    public String sAttendanceMessageContent = "";
    /**
     * This is the only int field with a non-zero default, 10.
     */
    public int nOrderCancelTime = 10;
    public String sLegalityProgram = "";                    // 自動配車時Legality Program
    public String sAutoBaechaDis            = "";           // 自動配車距離
    public String sIsLegalityProgram        = "";           // Legality Program登録状態
    public String sAgreement                = "";           // システム利用契約同意
    public String sTaxInvoice               = "";           // 税金計算書サービス利用同意
    /**
     * sBaechaGbn and sBusinessLicenseGbn start as "Y" and "N", so a new item differs from an
     * all-empty one on these two flags.
     */
    public String sBaechaGbn                = "Y";          // 自動配車可否
    public String sBusinessLicense          = "";           // 事業者番号
    public String sBusinessLicenseGbn       = "N";          // 事業者登録区分
    public String sUserName                 = "";           // ユーザー名
    public String sAgreeTime                = "";           // 約款同意時間
    public String sCcCodeTaxGbn             = "";
    public String sDriverWeight             = "";           // 重量区分
    public String sCarWait 					= "";
	public String sPushSettingYN 			= "";			// PUSH SERVER CHECK
	
	/**
	 * money and moneyCheck are copied as a pair by setUserInfo.
	 */
	public String money = "";
	public boolean moneyCheck = false;
	
	public String niceYN = "";						// NICE本人認証使用可否[Y/N]
	public String niceName = "";					// NICE本人認証時に入力した名前
	public String niceRRN = "";						// NICE本人認証時に入力した生年月日
	public String niceKey = "";
	public String niceIv = "";
	public String niceHmac = "";
	public String niceTargetMessage = "";			// NICE本人認証可否失敗時返信されるメッセージ
	public String niceToken = "";					// NICE本人認証Token
	public String niceTokenValId = "";				// NICE本人認証Token有効時間
	public String niceExitCheck = "";				// NICE本人認証退社可否[Y/N]
	
	public String operatingRules = "";				// 運営規定

	public String showFee = "";

	public String privacyAgreement		= "";		// 個人情報使用同意
	public String locationAgreement		= "";		// 位置情報サービス利用同意
	public String ThirdPartyAgreement	= "";		// 第三者提供事項に対する同意

	public String enableVat 			= "";		// 付加価値税適用可否
	public String showLogiallOrder 		= "";		//　相乗り機能適用可否
	public String driverLicense 		= "";		// 運転免許証登録可否
	public String enableCashSales 		= "";		// 現金運送可否
	public String enableOnlyDrive 		= "";
	public String enableNewConcept 		= "";
	public String enableLimitDistance   = "";       // 制限距離　使用可否
	public String crimeRecord           = "";       // 犯罪経歴確認不可時退社不可処理可否
	public String exitValidateFail      = "";       // 犯罪経歴可否該当不可時、ログアウト処理可否
	public String driverLicenseKind     = "";      //　登録運転免許証種類
	public String enableCrime           = "";        // 犯罪経歴可否該当可否(認証時データ)
	public String autoLimitDistance     = "";        // 自動配車制限距離
	public String disableAutoAlloc      = "";

    /**
     * Copies item's field values into this object one assignment at a time. item must not be null,
     * or the first read throws NullPointerException before anything changes. Strings and
     * primitives copy as values, but the three region arrays are assigned by reference. Afterwards
     * both objects share those arrays, and a change to an element through one is seen through the
     * other. A field added to the class is not copied until a line is added here. Copying an item
     * onto itself leaves it unchanged.
     */
    public void setUserInfo( UserInfoItem item )
    {
        cSystemMsgNumber         = item.cSystemMsgNumber;
        cMembershipMsgNumber     = item.cMembershipMsgNumber;
        cCallCenterMsgNumber     = item.cCallCenterMsgNumber;
        nRepaireMoney            = item.nRepaireMoney;
        nConnectCycle            = item.nConnectCycle;
        bAutoRequest             = item.bAutoRequest;
        nRequestCycle            = item.nRequestCycle;
        nGPSCycle                = item.nGPSCycle;
        bDisablePosSave          = item.bDisablePosSave;
        bYesSmall                = item.bYesSmall;
        bUseVoiceChat            = item.bUseVoiceChat;
        bIsBluetoothPda          = item.bIsBluetoothPda;
        cBTMacAddr               = item.cBTMacAddr;
        cBTRandomNum             = item.cBTRandomNum;
        bViewCard                = item.bViewCard;
        bUseCard	             = item.bUseCard;
        bPunchOut	             = item.bPunchOut;
        cGroupName               = item.cGroupName;
        bAttendance	             = item.bAttendance;
        RunCancel	             = item.RunCancel;
        RunCancelTime	         = item.RunCancelTime;
        isSignComplete	         = item.isSignComplete;
        requestAccount	         = item.requestAccount;
        myCard	                 = item.myCard;
        useAllocate	             = item.useAllocate;
        useAllocateTime	         = item.useAllocateTime;
        useMoneyFilter	         = item.useMoneyFilter;
        showScreenAlloc	         = item.showScreenAlloc;
        this.sDriverType	     = item.sDriverType;
        // These three lines make this and item point at the same String[] objects, rather than
        // giving separate copies of the elements.
        cRegSi          	     = item.cRegSi;
        cRegGu          	     = item.cRegGu;
        cRegDong        	     = item.cRegDong;
        sAttendanceMessageGBN	 = item.sAttendanceMessageGBN;
        sAttendanceMessageContent= item.sAttendanceMessageContent;
        nOrderCancelTime         = item.nOrderCancelTime;
        sLegalityProgram         = item.sLegalityProgram;
        sAutoBaechaDis           = item.sAutoBaechaDis;
        sIsLegalityProgram       = item.sIsLegalityProgram;
        sAgreement               = item.sAgreement;
        sTaxInvoice              = item.sTaxInvoice;
        sBaechaGbn               = item.sBaechaGbn;
        sBusinessLicense         = item.sBusinessLicense;
        sBusinessLicenseGbn      = item.sBusinessLicenseGbn;
        sUserName                = item.sUserName;
        sAgreeTime               = item.sAgreeTime;
        sCcCodeTaxGbn            = item.sCcCodeTaxGbn;
        sDriverWeight            = item.sDriverWeight;
        sCarWait                 = item.sCarWait;
        sPushSettingYN		     = item.sPushSettingYN;
        // The vehicle-kind flags are copied here, in a different order from their declarations.
        // The order has no effect, since each line is an independent assignment with no dependence
        // on the others.
        motoGbn		     = item.motoGbn;
        damasGbn = item.damasGbn;
        vanGbn = item.vanGbn;
        laboGbn = item.laboGbn;
        truckGbn = item.truckGbn;
        bigTruckGbn = item.bigTruckGbn;
        money	                 = item.money;
        moneyCheck	             = item.moneyCheck;
        niceYN                   = item.niceYN;
        niceName                 = item.niceName;
        niceRRN                  = item.niceRRN;
        niceKey                  = item.niceKey;
        niceIv                   = item.niceIv;
        niceHmac                 = item.niceHmac;
        niceTargetMessage        = item.niceTargetMessage;
        niceToken                = item.niceToken;
        niceTokenValId           = item.niceTokenValId;
        niceExitCheck            = item.niceExitCheck;
        operatingRules           = item.operatingRules;
        showFee                  = item.showFee;
		privacyAgreement         = item.privacyAgreement;
        locationAgreement         = item.locationAgreement;
        ThirdPartyAgreement         = item.ThirdPartyAgreement;
        enableVat                = item.enableVat;
        showLogiallOrder         = item.showLogiallOrder;
        driverLicense            = item.driverLicense;
        enableCashSales          = item.enableCashSales;
        enableOnlyDrive          = item.enableOnlyDrive;
		enableNewConcept         = item.enableNewConcept;
		enableLimitDistance      = item.enableLimitDistance;
		crimeRecord              = item.crimeRecord;
        exitValidateFail         = item.exitValidateFail;
		driverLicenseKind        = item.driverLicenseKind;
		enableCrime              = item.enableCrime;
		autoLimitDistance        = item.autoLimitDistance;
        disableAutoAlloc		 = item.disableAutoAlloc;
    }
}

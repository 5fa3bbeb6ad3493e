/*
 * Holds the integer codes the app shares with its protocol peer, in four groups: messages passed
 * to handlers, packet types (PT_), result codes (PE_) and packet subtypes (PST_). Every member is
 * a public static final int, so each use is a compile-time constant copied into the class that
 * reads it. Changing a value here means recompiling those classes and changing the peer that reads
 * the same number. The PT, PE and PST groups all start at 101, so a number alone does not say
 * which group it belongs to; only the field or position it was read from decides that.
 */
package pririmex.korea.app;

/**
 * Has only static constants and no instance state, so code reads the values as PROTOCOL.NAME.
 * Within each group no two constants share a value, so any new code should keep it that way by
 * checking the whole group, not just its neighbours.
 */
public class PROTOCOL {
	// Handler message codes
	public static final int HANDLER_MESSAGE_THREAD_DYING				=	-99;
	/**
	 * Handler codes fall into four bands: -99 and -1 below zero, 0 through 8 by ones, 1000 through
	 * 9000 by thousands, and 10000 through 10006 by ones. A new code must avoid all four bands.
	 */
	public static final int HANDLER_MESSAGE_SOCKET_DISCONNECTED			=	-1;
	public static final int HANDLER_MESSAGE_SOCKET_NOT_EXCUTE			=	0;
	public static final int HANDLER_MESSAGE_LOGIN_START					=	1;
	public static final int HANDLER_MESSAGE_LOGIN_RESTART				=	2;
	public static final int HANDLER_MESSAGE_SOCKET_DISCONNECT_FOR_RESTART	=	3;
	public static final int HANDLER_MESSAGE_SOCKET_CONNECT_FOR_RESTART	=	4;
	public static final int HANDLER_MESSAGE_ITEM_CLICKED				=	5;
	public static final int HANDLER_MESSAGE_LOADING_SCREEN				=	6;
	public static final int HANDLER_MESSAGE_CLOSE_LOADING_SCREEN		=	7;
	public static final int HANDLER_MESSAGE_PICKUP_TIME					=	8;
	/**
	 * From here the codes step by 1000 instead of by one, so values such as 9 or 1001 are not
	 * taken by any handler constant in this class.
	 */
	public static final int HANDLER_MESSAGE_GPS_NO						=	1000;
	public static final int HANDLER_MESSAGE_GPS_OK						=	2000;
	public static final int HANDLER_MESSAGE_ORDER_SEARCH				=	3000;
	public static final int HANDLER_MESSAGE_COMPLETE_SEARCH				=	4000;
	public static final int HANDLER_MESSAGE_BOARD_SEARCH				=	5000;
	public static final int HANDLER_MESSAGE_LOGIN_ERROR					=	6000;
	public static final int HANDLER_MESSAGE_GROUPBOARD_SEARCH			=	7000;
	public static final int HANDLER_MESSAGE_AUTO						=	8000;
	public static final int HANDLER_MESSAGE_MENUAL						=	9000;
	/**
	 * The band restarts stepping by one at 10000 and ends at 10006, so the next value above this
	 * band is 10007.
	 */
	public static final int HANDLER_MESSAGE_ORDERSELECT					=	10000;
	public static final int HANDLER_MESSAGE_RESTART_SOCKET				=	10001;
	public static final int HANDLER_GPS_TIMER_START						=	10002;
	public static final int HANDLER_GPS_TIMER_STOP						=	10003;
	public static final int HANDLER_ORDER_TIMER_START					=	10004;
	public static final int HANDLER_HIDE_ORDER_SEARCH_MESSAGE			=	10005;
	public static final int HANDLER_ALLOC_CANCEL_ORDERSEARCH_DELAY		=	10006;

	// Packet types
	public static final int PT_REQUEST			=	101;
	/**
	 * The packet types run without gaps from 101 to 107. Each of those numbers also names a PE
	 * result code and a PST subtype; for example, 102 is PT_RESPONSE, PE_ORDER_NOT_FOUND and
	 * PST_GPS_DATA at once.
	 */
	public static final int PT_RESPONSE			=	102;
	public static final int PT_OK				=	103;

	/**
	 * The blank lines around this value do not split the group; PT_CANCEL sits between PT_OK (103)
	 * and PT_ERROR (105) at 104.
	 */
	public static final int PT_CANCEL			=	104;
	
	public static final int PT_ERROR			=	105;
	public static final int PT_DATA				=	106;

	/**
	 * PT_MESSAGE (107) is the highest packet type; it has the same value as PE_ERROR and
	 * PST_ALLOC_REQUEST.
	 */
	public static final int PT_MESSAGE			=	107;

	// Protocol result codes
	public static final int PE_INVALID_CID					=	101;
	/**
	 * Result codes begin at 101 again. Because they are plain ints, comparing a result against a
	 * PT_ or PST_ constant still compiles and can match by accident; for example, a result of 102
	 * equals PT_RESPONSE.
	 */
	public static final int PE_ORDER_NOT_FOUND				=	102;
	public static final int PE_ALREADY_ALLOCATED			=	103;
	public static final int PE_INVALID_ORDER				=	104;
	public static final int PE_DEST_LIST_NOT_FOUND			=	105;
	/**
	 * PE_OK is 106, not 103: PT_OK (103) and PE_OK (106) are different numbers. A result check
	 * written against PT_OK would instead match PE_ALREADY_ALLOCATED, which is 103.
	 */
	public static final int PE_OK							=	106;
	public static final int PE_ERROR						=	107;
	public static final int PE_NO_DATA						=	108;
	public static final int PE_TIMEOUT_ERROR				=	109;
	public static final int PE_ORDER_ONLY_MAN				=	110;
	public static final int PE_NO_CHARGE					=	111;
	public static final int PE_NOT_COMPLETE_ORDER			=	112;
	public static final int PE_NO_LIMITS					=	113;
	public static final int PE_ATTENDANCE					=	114;
	public static final int PE_QUERY_ERROR					=	115;
	public static final int PE_DUPLICATE_DATE				=	116;
	/**
	 * A login success has its own code, PE_LOGIN_OK (117), separate from the general PE_OK (106).
	 */
	public static final int PE_LOGIN_OK						=	117;
	public static final int PE_OK_HELP_ME					=	118;
	public static final int PE_ALREADY_HELP_ME				=	119;
	public static final int PE_LOCATION_CHANGED				=	120;
	public static final int PE_INVALID_PROTOCOL				=	121;
	public static final int PE_UNDEFINED_PROTOCOL			=	122;
	public static final int PE_CONNECTION_CLOSE				=	123;
	public static final int PE_CLOSE						=	124;
	public static final int PE_NO_ATTENDANCE				=	125;
	public static final int PE_OK_CONNECTION				=	126;
	public static final int PE_ALREADY_CONNECTION			=	127;
	public static final int PE_MY_LOAD						=	128;
	public static final int PE_POSITION_SAVE				=	129;
	public static final int PE_NO_POSITION					=	130;
	public static final int PE_NO_RIDER						=	131;
	public static final int PE_NO_CUSTOMER					=	132;
	public static final int PE_FAIL_ALLOCATE				=	133;
	public static final int PE_ATTENDANCE_TIME				=	134;
	public static final int PE_PUNCHOUT_TIME				=	135;
	/**
	 * No result code has the value 136; the sequence goes from PE_PUNCHOUT_TIME at 135 straight to
	 * 137.
	 */
	public static final int PE_YOU_NEED_UPDATE				=	137;
	public static final int PE_INVALID_VERSION				=	138;
	public static final int PE_YOU_ARE_BLUELINE_USER		=	139;
	public static final int PE_CONNECTION_CLOSE_GGGI		=	140;
	/**
	 * PE_CLOSING_CANCEL (141) is the highest result code. Subtypes use their own range, where
	 * PST_CLOSING_CANCEL is 290.
	 */
	public static final int PE_CLOSING_CANCEL				=	141;
	
	// Packet subtypes
	public static final int PST_LOGIN						=	101;
	/**
	 * Subtypes begin at 101 with PST_LOGIN and run without gaps through 147 (PST_ALLOC_CANCEL2),
	 * one per line in order.
	 */
	public static final int PST_GPS_DATA					=	102;
	public static final int PST_D_ORDER						=   103;
	public static final int PST_SYSTEM_MESSAGE              =   104;
	public static final int PST_MEMBERSHIP_MESSAGE					=	105;
	public static final int PST_CALLCENTER_MESSAGE			=	106;
	public static final int PST_ALLOC_REQUEST				=	107;
	public static final int PST_DEST_LIST					=	108;
	public static final int PST_DEST_DATA					=	109;
	public static final int PST_ORDER_COMPLETE				=	110;
	public static final int PST_COMPLETED_ORDER			=	111;
	public static final int PST_D_ORDER_DETAIL				=	112;
	public static final int PST_BULLETIN					=	113;
	public static final int PST_BULLETIN_DETAIL				=	114;
	public static final int PST_BULLETIN_GROUP				=	115;
	public static final int PST_BUS_LIST					=	116;
	public static final int PST_BUS_DETAIL					=	117;
	public static final int PST_Q_ORDER						=	118;
	public static final int PST_Q_ORDER_DETAIL				=	119;
	public static final int PST_CUSTOMER_BY_CODE			=	120;
	public static final int PST_CUSTOMER_BY_TELNO			=	121;	
	public static final int PST_D_CALCULATION				=	122;
	public static final int PST_Q_CALCULATION				=	123;
	public static final int PST_ALLOC_CANCEL				=	124;
	public static final int PST_MESSAGE						=	125;
	public static final int PST_HELP_ME						=	126;
	public static final int PST_ORDER_CONFIRM				=	127;
	public static final int PST_BUSSTOP_LIST				=	128;
	public static final int PST_CONNECTION_CLOSE			=	129;
	public static final int PST_LICENSE						=	130;
	public static final int PST_CLOSING						=	131;
	public static final int PST_CONNECTION					=	132;
	public static final int PST_MY_LOAD						=	133;
	public static final int PST_DEST_CONFIRM				=	134;
	public static final int PST_D_CALCULATION2				=	135;
	public static final int PST_LOGIN2								=	136;
	public static final int PST_D_ORDER2					=	137;
	public static final int PST_D_ORDER_DETAIL2				=	138;
	public static final int PST_ALLOC_REQUEST2              =   139;
	public static final int PST_SECTOR_SIDO                 =   140;
	public static final int PST_SECTOR_GUNGU                =   141;
	public static final int PST_SECTOR_SET                  =   142;
	public static final int PST_LOGIN_FOR_IPHONE    =   143;
	public static final int PST_MY_ORDER_STATUS    =   144;
	public static final int PST_ALLOC_REQUEST3              =   145;
	public static final int PST_ORDER_CONFIRM3    =   146;
	public static final int PST_ALLOC_CANCEL2   =   147;
	/**
	 * The values jump here: 148 and 149 are skipped, and later 153 is missing between
	 * PST_CONN_ORDER_INFO (152) and PST_CONN_ORDER_SAVE (154).
	 */
	public static final int PST_D_ORDER_DETAIL3   =   150;
	public static final int PST_CUST_POSITION   =   151;	
	public static final int PST_CONN_ORDER_INFO   =   152;
	public static final int PST_CONN_ORDER_SAVE   =   154;		
	/**
	 * From here the values move in larger steps (160, 161, 170) before running by ones again from
	 * 170.
	 */
	public static final int PST_STATION_LIST    =   160;			
	public static final int PST_SEARCH_DONG     =   161;								
	public static final int PST_UPDATE_PAY       =  170;										
	public static final int PST_SRHCUSTOMER_LIST   = 171;
	public static final int PST_GET_MARKET_LIST     =172;
    public static final int PST_GET_MARKET_DETAIL   =173;
	public static final int PST_INSERT_PDA_INFO 	= 174;
	public static final int PST_ILLEGAL_USER 	= 175;
	
	public static final int PST_ILLEGAL_USER_PROGLIST 	= 176;
	/**
	 * Several subtypes carry a 2, 3 or higher suffix alongside an unsuffixed name, such as
	 * PST_LOGIN (101) and PST_LOGIN2 (136). Each is its own number; a suffix says nothing about
	 * the numeric distance between them.
	 */
	public static final int PST_LOGIN_NEW_DB = 177; 
	public static final int PST_RIDER_INFO = 178;
	
	public static final int PST_ORDER_INSERT = 179; 
	public static final int PST_INSERT_CUSTOMER = 180;
	public static final int PST_INSERT_ORDER_LIST = 181;
	
	public static final int PST_UPDATE_ORDER = 182;
	
	public static final int PST_ORDER_CANCEL = 183;
	public static final int PST_NOT_PICUP_RIDER_STATE = 184;
	
	public static final int PST_LOGIN_DB = 185;
	public static final int PST_LOGIN_AND_DB = 186;
	public static final int PST_LOGIN_AND_DB_NEW = 187;
	public static final int PST_AUTO_ALLOC_REQUEST = 188;
	public static final int PST_ALLOC_REQUEST4 = 189;
	public static final int PST_UPDATE_SIGN = 190;
    public static final int PST_DONGSECTOR_SIDO     =   191;
    public static final int PST_DONGSECTOR_GUNGU    =   192;
    public static final int PST_DONGSECTOR_DONG    =   193;
    public static final int PST_DONGSECTOR_SET    =   194;
    public static final int PST_BULLETIN_CONFIRM = 195;
    public static final int PST_AGREEMENT = 196;
    /**
     * 197 is skipped here: PST_AGREEMENT is 196 and PST_D_ORDER3 is 198. 201 is also skipped,
     * because PST_CAR_TYPE is 202.
     */
    public static final int PST_D_ORDER3 =   198;
    public static final int PST_SHIELD = 199;
    public static final int PST_LEGALITY = 200;
    public static final int PST_CAR_TYPE =   202;
    public static final int PST_D_ORDER5 =   208;
    public static final int PST_MESSAGE_OK =   210;
    public static final int PST_RUN_CANCEL  =   212;
    public static final int PST_INOUT_REPORT  =   213;
    public static final int PST_RIDER_DAYWORK  =   214;
    public static final int PST_GET_RIDER_ACC  =   215;
    public static final int PST_INSERT_RIDER_TRANSFER_ACCOUNT = 216;
    public static final int PST_INSERT_RIDER_TRANSFER_ACCOUNT_CANCEL = 217;
    public static final int PST_INSERT_RIDER_REALTIME_TRANSFER_ACCOUNT = 218;
    public static final int PST_PROVISION   =   219;
    public static final int PST_TEXINVOICE =   220;
    public static final int PST_RIDER_TRUCK_DAYWORK  =   221;
    public static final int PST_MSG_LIST         =   222;
    public static final int PST_MSG_DETAIL         =   223;
    public static final int PST_RIDER_SMSCONF_INSERT         =   224;
    public static final int PST_TRUCK_COMPLETED_LIST           =225;
    public static final int PST_COMP_INFO               =226;
    public static final int PST_D_ORDER_DETAIL_TRUCK            =227;
    public static final int PST_SUP_INFO                =228;
    public static final int PST_UPDATE_SUP_INFO         =229;
    /**
     * After PST_UPDATE_SUP_INFO at 229 the values jump to 251, and from here on the lines are no
     * longer in numeric order. For example, 253 is followed by 242, 243 and 244, so the next free
     * number cannot be found by reading the last line.
     */
    public static final int PST_UPDATE_RIDER_PUSH_MESSAGE_INFO =251;
    public static final int PST_SELECT_CARTRACE  =  253;
    public static final int PST_GET_BANKCODE_NAME_CHECK  =  242;
    public static final int PST_INSERT_BANKCODE_NAME_LIST  =  243;
    public static final int PST_GET_BANKCODE_NAME_URL_CHK  =  244;

    public static final int PST_ALLOC_REQUEST6		= 246;

    /**
     * This constant is prefixed PKG_ rather than PST_, but it sits in the subtype list with the
     * value 249, between 248 and 250. It is listed before PST_INSERT_STANDBY_CAR_LIST (248).
     */
    public static final int PKG_GET_STANDBY_CAR  =  249;
    public static final int PST_INSERT_STANDBY_CAR_LIST  =  248;
    public static final int PST_UPDATE_STANDBY_CAR_LIST  =  250;
    public static final int PST_DELETE_STANDBY_CAR_LIST  =  254;
    /**
     * The standby codes are listed as 256 before 255, so the list order and the value order differ
     * here too.
     */
    public static final int PST_GET_STANDBY_GBN     =  256;
    public static final int PST_GET_STANDBY_STATE   =  255;
    public static final int PST_UPDATE_STANDBY_GBN  =  257;
    public static final int PST_UPDATE_STANDBY_TIME =  258;
    public static final int PST_SAVE_PUSH_ORDER     =  259;
    public static final int PST_D_ORDER6            =  260;
    public static final int PST_D_ORDER7            =  261;
    public static final int PST_D_ORDER8            =  262;
    public static final int PST_D_ORDER9            =  263;
    /**
     * 269 comes before 268, and PST_GET_LON_LAT (270) appears only after 277, eight lines further
     * down.
     */
    public static final int PST_UPDATE_USERS_ORDERSHOW_INFO     =  269;
    public static final int PST_GET_USERS_ORDERSHOW_INFO     =  268;
    public static final int PST_INSERT_PUSH_MESSAGE_AREA_INFO      =  271;
    public static final int PST_GET_PUSH_MESSAGE_AREA_INFO         =  272;
    public static final int PST_GET_HOPE_DEST           =  273;
    public static final int PST_SAVE_HOPE_DEST          =  274;
    public static final int PST_GET_SIDO_SEARCH_DAWUL   =  275;
    public static final int PST_GET_GUNGU_SEARCH_DAWUL  =  276;
    public static final int PST_GET_DONG_SEARCH_DAWUL   =  277;
    public static final int PST_GET_LON_LAT             =  270;
    public static final int PST_INOUT_REPORT_NEW        =  279;
    public static final int PST_USERSINJEUNG_INSERT     =  280;
    /**
     * These four lines hold 282, 285, 284 and 283 in that order. No constant in the list has the
     * value 281 or 278.
     */
    public static final int PST_NICE_TOKEN_VAL          =  282;
    public static final int PST_SHORT_ORDER_CONFIRM       =  285;
    public static final int PST_CUSTOMER_MEMO_TTS       =  284;
    public static final int PST_UPDATE_JUMIN_CERTICATION=  283;
    public static final int PST_RIDER_LOC_CONTROL_YM_LIST=  286;
    public static final int PST_SET_RIDER_LOC_CONTROL_YM=  287;
    public static final int PST_OPERATING_RULES         =  288;
    /**
     * PST_GET_ORDERALLOCCANCEL is 265, far below the values around it (288 and 289). No constant
     * has 264, 266 or 267.
     */
    public static final int PST_GET_ORDERALLOCCANCEL=  265;
    public static final int PST_TRUCK_COMPLETED_LIST_NEW	=  289;
    public static final int PST_CLOSING_CANCEL        =  290;
    public static final int PST_D_CALCULATION3 	=  291;
    public static final int PST_D_ORDER10		=  292;
    public static final int PST_DRIVER_LICENSE  		=  293;
    public static final int PST_DRIVER_LICENSE_VALIDATE	=  294;
    public static final int PST_NICE_CARD_BEFORE       =  295;
    public static final int PST_NICE_CARD_AFTER  	=  296;
    public static final int PST_NICE_CARD_DETAIL 	=  297;
    public static final int PST_NICE_CARD_GET_ORDER =  298;
    public static final int PST_GET_SIDO_LIST_RIDER =  299;
    /**
     * 300 is skipped, and after PST_TIMER_OFF (301) the next constant is 306, so 302 through 305
     * are not used by any constant here.
     */
    public static final int PST_TIMER_OFF			=  301;
    public static final int PST_CASH_SALES_RECEIPT			=  306;
    public static final int PST_GET_CASH_RECEIPT_INFO		=  307;
    public static final int PST_D_ORDER11					=  308;
    public static final int PST_D_ORDER12					=  309;
    public static final int PST_D_ORDER13					=  310;
    public static final int PST_GET_SELECT_DORDERTODAY_BUNDLE	=  311;
    public static final int PST_UPDATE_BUNDLE_ORD_ALLOCATE	    =  312;
    public static final int PST_BUNDLE_ORDER_CONFIRM			=  313;
    public static final int PST_INAVI_USE_LOG				=  314;
    public static final int PST_COMPLAINT_VIEW				=  315;
    public static final int PST_COMPLAINT_APPLY				=  316;
    public static final int PST_VMS_CALL					=  317;
    public static final int PST_RIDER_DAYWORK_NEW			=  318;
    public static final int PST_RIDER_TRUCK_DAYWORK_NEW	=  319;
    /**
     * A separate block from 350 to 354 holds the PST_INSU_ codes, and no constant falls between
     * 320 and 349.
     */
    public static final int PST_INSU_SAVE_START			=  350;
    public static final int PST_INSU_SAVE   				=  351;
    public static final int PST_INSU_SAVE_END				=  352;
    public static final int PST_UPDATE_INSUSIGN     			=  353;
    public static final int PST_INSU_SAVE_NEW				=  354;
    /**
     * The last block spans 400 to 405 but is listed as 400, 403, 404, 405, 401, 402.
     * PST_PREPAYEDCARD_INFO at 405 is the highest subtype value in the class, even though
     * PST_SIGN_SAVE_END is the last line.
     */
    public static final int PST_SIGN_SAVE_START             =  400;
    public static final int PST_CARD_INFO                   =  403;
    public static final int PST_CASH_INFO                   =  404;
    public static final int PST_PREPAYEDCARD_INFO           =  405;
    public static final int PST_SIGN_SAVE                   =  401;
    public static final int PST_SIGN_SAVE_END               =  402;
}

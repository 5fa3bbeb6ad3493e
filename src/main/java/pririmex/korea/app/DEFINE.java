/*
 * Holds constants shared across the app and two mutable statics. The constants cover list kinds,
 * command phases, sound, dialog and request ids, packet codes, map provider ids, card and cash
 * server endpoints, card-reader and Bluetooth states, handler message ids, payment and call codes,
 * address levels, delimiters and legal page URLs. The values are unique only within their own
 * group, and several constants even share a value inside one group.
 */
package pririmex.korea.app;

public class DEFINE {
    /**
     * Starts empty; as a non-final static, every class in the process reads and writes this one
     * value.
     */
    public static String lastNotice = "";
    // login group picked in the host's setting dialog (AccountTypeClickListener): "", AG, BG or CG
    public static String loginGroup = "";

    /**
     * List kinds numbered 1 to 6, each distinct.
     */
    public static final int LIST_NEW = 1;
    public static final int LIST_COMPLETE = 2;
    public static final int LIST_BOARD = 3;
    public static final int LIST_GROUP_BOARD = 4;
    public static final int LIST_TRUCK = 5;
    public static final int LIST_MSG = 6;
    /**
     * Command phases 0 to 2: request, start, end.
     */
    public static final int COMMAND_TYPE_REQUEST = 0;
    public static final int COMMAND_TYPE_START = 1;
    public static final int COMMAND_TYPE_END = 2;
    public static final int SOUND_ORDER = 0;
    public static final int SOUND_BAECHA = 1;
    public static final int SOUND_MESSAGE = 2;
    /**
     * SOUND_ALLOC has the same value 2 as SOUND_MESSAGE, so a check for one also matches the
     * other, and a switch cannot list both as cases.
     */
    public static final int SOUND_ALLOC = 2;
    /**
     * Request and response PDA codes differ by one; the PST_ codes are not ordered by name: card
     * 602, cash 608, card cancel 610, cash cancel 611, prepaid card 612.
     */
    public static final int PT_REQUEST_PDA = 500;
    public static final int PT_RESPONSE_PDA = 501;
    public static final int PST_CARD_REQUEST_PDA = 602;
    public static final int PST_CARD_COMPLETE_CANCLE_PDA = 610;
    public static final int PST_PREPAYEDCARD_REQUEST_PDA = 612;
    public static final int PST_CASH_REQUEST_PDA = 608;
    public static final int PST_CASH_COMPLETE_CANCEL_PDA = 611;
    /**
     * DIALOG_SHOW_DAY_DIALOG and DIALOG_PROGRESS_SHOW_COMPLETE are both 1, so these small ids are
     * only distinct within their own group.
     */
    public static final int DIALOG_SHOW_DAY_DIALOG = 1;
    public static final int DIALOG_PROGRESS_SHOW_LOGIN = 0;
    public static final int DIALOG_PROGRESS_SHOW_COMPLETE = 1;
    public static final int DIALOG_PROGRESS_SHOW_BOARD = 2;
    /**
     * In the map provider ids, MAP_ATLAN, MAP_INAVI_MX and MAP_ROUTE_MAPZIN all equal 4, and
     * MAP_SHOW_MAPZIN equals MAP_DAUM at 1, so a stored 4 or 1 cannot tell these apart.
     */
    public static final int MAP_NO_MAP = 0;
    public static final int MAP_DAUM = 1;
    public static final int MAP_INAVI_AIR = 2;
    public static final int MAP_ROUSEN = 3;
    public static final int MAP_ATLAN = 4;
    public static final int MAP_INAVI_MX = 4;
    public static final int MAP_TMAP = 5;
    public static final int MAP_MAPZIN = 8;
    public static final int MAP_ROUTE_MAPZIN = 4;
    public static final int MAP_SHOW_MAPZIN = 1;
    public static final int MAP_SHOW_TARGET = 3;
    public static final int MAP_KIMGISA = 6;
    public static final int MAP_SHOPNAVIMAP = 7;
    public static final String ELBISQKOR = "pririmex.ElbisQKorGg.MAIN";
    /**
     * The card test and real servers use the same host, and the card real port 60100 equals the
     * cash real port, while CARD_SERVER_PORT is 60000.
     */
    public static final String CASH_SERVER_REAL_IP = "203.0.113.10";
    public static final int CASH_SERVER_REAL_PORT = 60100;
    public static final String PREFERENCE_NAME_CASH_SALES = "CashSales";
    public static final String CARD_SERVER_IP = "203.0.113.10";
    public static final int CARD_SERVER_PORT = 60000;
    public static final String CARD_SERVER_REAL_IP = "203.0.113.10";
    public static final int CARD_SERVER_REAL_PORT = 60100;
    /**
     * Card-reader states run from 21 to 27, above the Bluetooth ids (11 to 19) and the local
     * dialog ids (1 to 10), so values from these three groups do not overlap.
     */
    public static final int CARD_STATE_NONE = 21;
    public static final int CARD_STATE_SENDMONEY = 22;
    public static final int CARD_STATE_CARDREADING = 23;
    public static final int CARD_STATE_CLOSE = 24;
    public static final int CARD_STATE_MAC_ADDR = 25;
    public static final int CARD_STATE_APPROVAL_CHECK = 26;
    public static final int CARD_STATE_INITIAL = 27;
    /**
     * Dialog, handler and request codes start at 20000. DLG_MESSAGE_ACTIVITY and SELECT_PICTURE
     * share 20016, so a result switch cannot list both. No constant takes 20022, and
     * DLG_DAMAS_ORDERALLOC_DETAIL (10008) sits outside this range.
     */
    public static final int DLG_REGION = 20000;
    public static final int DLG_MENU = 20001;
    public static final int DLG_YESNO = 20002;
    public static final int DLG_PHOTO = 20003;
    public static final int DLG_BOARD = 20004;
    public static final int DLG_ORDER_DETAIL = 20005;
    public static final int DLG_INIT_SCREEN = 20006;
    public static final int DLG_ORDER_INSERT = 20007;
    public static final int DLG_GOOGLEMAPKI = 20008;
    public static final int HANDLER_DRAW_IMOK = 20009;
    public static final int DLG_SETTING = 20010;
    public static final int DLG_BOARD_DETAIL = 20011;
    public static final int HANDLER_BAECHA = 20012;
    public static final int DLG_AGREEMENT = 20013;
    public static final int DLG_WAITINGCAR = 20014;
    public static final int DLG_ORDERALLOC_DETAIL = 20015;
    public static final int DLG_MESSAGE_ACTIVITY = 20016;
    public static final int SELECT_PICTURE = 20016;
    public static final int DLG_DAMAS_ORDERALLOC_DETAIL = 10008;
    public static final int HOPE_BAECHA_RESULT = 20017;
    public static final int AGREEMENT_REQUEST = 20018;
    public static final int RRN_RESULT = 20019;
    public static final int RRN_ERROR = 20020;
    public static final int REQUEST_CODE_OPERATING_RULES = 20021;
    public static final int REQUEST_CODE_LOGIALL_ORDER = 20023;
    public static final int REQUEST_CODE_DRIVER_LICENSE = 20024;
    /**
     * The order filter uses 1 for on and 2 for off, and the quick-plus setting uses 1 to 3 for
     * all, quick only and quick plus only.
     */
    public static final int BUNDLE_ORDER_FILTER_SETTING_ON = 1;
    public static final int BUNDLE_ORDER_FILTER_SETTING_OFF = 2;
    public static final int QUICK_PLUS_SETTING_ALL = 1;
    public static final int QUICK_PLUS_SETTING_QUICK = 2;
    public static final int QUICK_PLUS_SETTING_QUICK_PLUS = 3;
    /**
     * Local dialog ids 1 to 10 overlap RESULT_ 1 to 3 and the list kinds above, so they must only
     * be compared within their own group.
     */
    public static final int DLG_MONEY_INPUT = 1;
    public static final int DLG_PHONE_INPUT = 2;
    public static final int DLG_CARD = 3;
    public static final int DLG_CARD_CANCEL = 4;
    public static final int DLG_SIGN = 5;
    public static final int DLG_RESULT = 6;
    public static final int DLG_CASH_MONEY_INPUT = 7;
    public static final int DLG_CASH_PHONE_INPUT = 8;
    public static final int DLG_DEVICE_INIT = 9;
    public static final int DLG_CARD_PHONE_INPUT = 10;
    public static final int RESULT_CARD = 1;
    public static final int RESULT_CASH = 2;
    public static final int RESULT_CARD_CANCEL = 3;
    /**
     * Bluetooth event ids 11 to 19, consecutive and distinct.
     */
    public static final int BLUETOOTH_INIT = 11;
    public static final int BLUETOOTH_ACCEPT = 12;
    public static final int BLUETOOTH_CONNECT = 13;
    public static final int BLUETOOTH_DISCONNECT = 14;
    public static final int BLUETOOTH_DATA_READ = 15;
    public static final int BLUETOOTH_CONNECT_FAIL = 16;
    public static final int BLUETOOTH_SEND_MONEY = 17;
    public static final int BLUETOOTH_MAC_ADDR = 18;
    public static final int BLUETOOTH_APPROVAL_CHECK = 19;

    /**
     * Handler message ids 3001 to 3019, consecutive; HANDLER_REQUEST_TOAST_MESSAGE (409) lies
     * outside this range.
     */
    public static final int HANDLER_INAVI_START = 3001;
    public static final int HANDLER_INAVI_ROUTE = 3002;
    public static final int HANDLER_INAVI_POSITION = 3003;
    public static final int HANDLER_INAVI_SWITCH = 3004;
    public static final int HANDLER_INAVI_ROUTECANCEL = 3005;
    public static final int HANDLER_INAVI_END = 3006;
    public static final int HANDLER_INAVI_GETSERIAL= 3007;
    public static final int HANDLER_INAVI_GETCENTER = 3008;
    public static final int HANDLER_MESSAGE_SOUND_ORDER = 3009;
    public static final int HANDLER_MESSAGE_SOUND_BAECHA= 3010;

    public static final int HANDLER_CHECK_INAVI_UPDATE = 3011;
    public static final int HANDLER_INAVI_INSTALL = 3012;
    public static final int HANDLER_DRAW_PANNEL = 3013;
    public static final int HANDLER_ORDER_RECV = 3014;
    public static final int HANDLER_MESSAGE_RECV = 3015;
    public static final int HANDLER_MESSAGE_FOR_DGS_POPUP = 3016;
    public static final int HANDLER_MESSAGE_FOR_DGS_POPUP_DISMISS = 3017;
    public static final int HANDLER_MESSAGE_VMS_CALL_REQUEST = 3018;
    public static final int HANDLER_MESSAGE_VMS_CALL_DIALOG = 3019;
    public static final int HANDLER_REQUEST_TOAST_MESSAGE = 409;

    /**
     * Store pages for the two card payment apps; their package ids are repeated in
     * PACKAGE_NICE_APPPOS and PACKAGE_KSNET_CHECURITY below.
     */
    public static final String ACTION_URL_INSTALL_KSNET_CHECURITY = "https://play.google.com/store/apps/details?id=kr.co.checurity.tothinkksnet";
    public static final String ACTION_URL_INSTALL_NICE_APPPOS = "https://play.google.com/store/apps/details?id=kr.co.nicevan.apppos";
    public static final String LOGIALL_CARD_KSNET = "KSNET";
    public static final String LOGIALL_CARD_APPPOS = "APPPOS";
    /**
     * Result codes are kept as strings so the leading zeros of "0000" survive; parsed as an int
     * they would read 0.
     */
    public static final String LOGIALL_CARD_CHECURITY_RESULT_SUCCESS = "0000";
    public static final String LOGIALL_CARD_APPPOS_RESULT_SUCCESS = "0000";
    public static final String LOGIALL_CARD_GROUP_1 = "Group1";
    public static final String LOGIALL_CARD_GROUP_2 = "Group2";
    public static final String LOGIALL_PAY_TYPE_CARD = "6";
    public static final String LOGIALL_PAYMENT_CARD = "00";
    public static final String LOGIALL_COOK_COMPLETE = "Y";
    public static final String LOGIALL_CARD_APPROVAL = "Y";
    public static final String LOGIALL_CARD_CANCEL = "N";
    public static final String LOGIALL_RESPONSE_CODE_OK = "1000";

    public static final String QUICK_FIELD_GROUP_TYPE = "1";
    public static final String QUICK_FIELD_CARD_APPPOS = "APPPOS_QUICK";
    public static final String QUICK_FIELD_CARD_APPPOS_STATUS_APPROVAL = "10";
    public static final String QUICK_FIELD_CARD_APPPOS_STATUS_CANCEL = "11";
    public static final String QUICK_FIELD_CARD_APPPOS_RESULT_SUCCESS = "0000";

    /**
     * The VMS call type is GET or DRIVE; the drive answer is Y, N, or X for none.
     */
    public static final String VMS_CALL_TYPE_GET = "GET";
    public static final String VMS_CALL_TYPE_DRIVE = "DRIVE";

    public static final String VMS_CALL_DRIVE_TYPE_YES = "Y";
    public static final String VMS_CALL_DRIVE_TYPE_NO = "N";
    public static final String VMS_CALL_DRIVE_TYPE_NONE = "X";

    /**
     * TMAP action codes: A1 plays navigation, A2 shows a position, A3 shows help and A4 searches
     * by name.
     */
    public static final String TMAP_SHOW_POSITION = "A2";
    public static final String TMAP_PLAY_NAVI = "A1";
    public static final String TMAP_SEARCH_NAME = "A4";
    public static final String TMAP_SHOW_HELPME = "A3";

    /**
     * Address levels are string codes 1 to 3, running from SIDO through GUNGU to DONG.
     */
    public static final String ADDRESS_NEW_TYPE_SIDO = "1";
    public static final String ADDRESS_NEW_TYPE_GUNGU = "2";
    public static final String ADDRESS_NEW_TYPE_DONG = "3";

    public static final String DELIMITER_UNDER_BAR = "_";
    public static final String DELIMITER_COMMA = ",";
    /**
     * The row separator is the control character U+0019, so it cannot clash with the underscore
     * and comma delimiters above.
     */
    public static final String TRUCK_ROW_DELIMITER = "\u0019";
    public static final int HEAD_SIZE = 16;

    public static final String VAN_CODE_NICE_CARD = "101";
    public static final String LOGIN_SETTING_TYPE_AG = "AG";
    public static final String LOGIN_SETTING_TYPE_BG = "BG";
    public static final String LOGIN_SETTING_TYPE_CG = "CG";

    public static final String PACKAGE_NICE_APPPOS = "kr.co.nicevan.apppos";
    public static final String PACKAGE_KSNET_CHECURITY = "kr.co.checurity.tothinkksnet";

    /**
     * Legal notice kinds: 0 for the agreement and 1 for the operating rules.
     */
    public static final int LEGAL_NOTICE_AGREEMENT = 0;
    public static final int LEGAL_NOTICE_OPERATING_RULES = 1;

    /**
     * Agreement and rules pages are served over plain HTTP from one host, while the _NEW pages
     * below use HTTPS on port 45028.
     */
    public static final String AGREEMENT_URL_1 = "http://files.example/updateInfo/Agreement1.html";

    public static final String AGREEMENT_URL_2 = "http://files.example/updateInfo/Agreement2.html";

    public static final String AGREEMENT_URL_3 = "http://files.example/updateInfo/Agreement3.html";

    public static final String AGREEMENT_URL_4 = "http://files.example/updateInfo/AppAgreement/PririmexTruck.html";

    public static final String OPERATING_RULES_URL = "http://files.example/updateInfo/SharedSystemOperatingRules.html";

    public static final String GPS_URL_NEW ="https://terms.example:45028/agreement/agreement2.htm";
    public static final String SHARING_URL_NEW ="https://terms.example:45028/agreement/agreement4-2.htm";
    public static final String PRIVACY_URL_NEW ="https://terms.example:45028/agreement/agreement4-1.htm";
    public static final String PRIVACY_SETTING_URL_NEW ="https://terms.example:45028/agreement/agreement4.htm";

}

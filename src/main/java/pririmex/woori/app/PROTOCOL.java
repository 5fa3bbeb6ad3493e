package pririmex.woori.app;

/**
 * Groups of int codes: PT_ packet types, PST_ request kinds, HANDLER_ message ids and PE_ result
 * codes. The groups reuse the same numbers, so an int only has meaning once its group is known. A
 * Java switch that mixes constants of equal value from two groups will not compile, because of
 * duplicate case labels.
 */
public class PROTOCOL {

    /**
     * PT_ codes run without gaps from 101 to 107. PST_LOGIN through PST_MESSAGE and PE_INVALID_CID
     * through PE_NO_DATA use those same seven numbers.
     */
    public static final int PT_REQUEST =  101;    /** Parcket Type : 액션 요청                                      */
    public static final int PT_RESPONSE = 102;    /** Parcket Type : 완료 통보                                      */
    public static final int PT_OK =       103;    /** Parcket Type : 완료 확인                                      */
    public static final int PT_CANCEL =   104;    /** Parcket Type : 액션 취소                                      */
    public static final int PT_ERROR =    105;    /** Parcket Type : 에러 발생                                      */
    /**
     * PT_DATA has the same value as PE_OK and PST_CALLCENTER_MESSAGE (all 106).
     */
    public static final int PT_DATA =     106;    /** Parcket Type : 데이터 전송                                    */
    public static final int PT_MESSAGE =  107;    /** Parcket Type : 메시지 전송                                    */

    /** Protocol Status Type                                                       */
    public static final int PST_LOGIN =   101;    /** Parcket Type : 로그인                                         */
    /**
     * PST_ codes are not declared in numeric order, and the range has gaps. Before adding one,
     * scan the whole group for a free value instead of taking the last line plus one. Free values
     * include 153, 155-159, 162-169, 197, 201, 203-207, 209, 211, 230-241, 245, 247, 252, 264,
     * 266-267, 278, 281, 300, 302-305, 320-349 and 355-399.
     */
    public static final int PST_GPS_DATA =102;    /** Parcket Type : GPS 로그인                                     */
    public static final int PST_D_ORDER = 103;    /** Parcket Type : 퀵대기                                         */
    public static final int PST_SYSTEM_MESSAGE = 104; /** Parcket Type : 시스템 메세지                              */
    public static final int PST_MEMBERSHIP_MESSAGE = 105;   /** Parcket Type : 회원가입 메시지                      */
    public static final int PST_CALLCENTER_MESSAGE = 106;   /** Parcket Type : 콜센터대화 메시지                    */
    public static final int PST_ALLOC_REQUEST = 107;        /** Parcket Type : 퀵콜 배차 요청                       */
    public static final int PST_DEST_LIST = 108;            /** Parcket Type : 경유지 목록                          */
    public static final int PST_DEST_DATA = 109;            /** Parcket Type : 경유지 자세한 정보                   */
    public static final int PST_ORDER_COMPLETE = 110;       /** Parcket Type : 퀵 배송 완료                         */
    public static final int PST_COMPLETED_ORDER = 111;      /** Parcket Type : 퀵 완료 목록 요청                    */
    public static final int PST_D_ORDER_DETAIL = 112;       /** Parcket Type : 퀵 요청 정보 요청                    */
    public static final int PST_BULLETIN = 113;             /** Parcket Type : 공지사항 목록 요청                   */
    public static final int PST_BULLETIN_DETAIL = 114;      /** Parcket Type : 공지사항 자세한 요청                 */
    public static final int PST_BULLETIN_GROUP = 115;       /** Parcket Type : 공지사항 그룹 설정 요청              */
    public static final int PST_BUS_LIST = 116;             /** Parcket Type : 버스 지도 목록                       */
    public static final int PST_BUS_DETAIL = 117;           /** Parcket Type : 버스 지도 자세한 정보                */
    public static final int PST_Q_ORDER = 118;              /** Parcket Type : 알림 배송 목록                       */
    public static final int PST_Q_ORDER_DETAIL = 119;       /** Parcket Type : 알림 배송 자세한 요청                */
    public static final int PST_CUSTOMER_BY_CODE = 120;     /** Parcket Type : 코드로 고객찾기                      */
    public static final int PST_CUSTOMER_BY_TELNO = 121;    /** Parcket Type : 전화번호로 고객찾기                 */
    public static final int PST_D_CALCULATION = 122;        /** Parcket Type : 콜픽 배차 요청시 요금계산           */
    public static final int PST_Q_CALCULATION = 123;        /** Parcket Type : 알림 배송 배차 요청시 요금계산       */
    public static final int PST_ALLOC_CANCEL = 124;         /** Parcket Type : 배차 요청 취소하기                   */
    public static final int PST_MESSAGE = 125;              /** Parcket Type : 메시지 전송                          */
    public static final int PST_HELP_ME = 126;              /** Parcket Type : 긴급지원 요청                        */
    public static final int PST_ORDER_CONFIRM = 127;        /** Parcket Type : 콜픽 선택주문 검색                   */
    public static final int PST_BUSSTOP_LIST = 128;         /** Parcket Type : 버스 정류장 목록 요청                */
    /**
     * The PST_ and PE_ connection-close codes differ (129 against 123 here) and cannot be swapped
     * for each other.
     */
    public static final int PST_CONNECTION_CLOSE = 129; //연결종료

    public static final int PST_LICENSE = 130;             /** Parcket Type :  면허조회                */

    public static final int PST_CLOSING = 131;              /** Parcket Type : 마감 연결                            */
    public static final int PST_CONNECTION = 132;           /** Parcket Type : 릴레이 연결로 이동                   */
    public static final int PST_MY_LOAD = 133;              /** Parcket Type : 적재 시간 업데이트                   */
    public static final int PST_DEST_CONFIRM = 134;         /** Parcket Type : POI 조회                             */
    public static final int PST_D_CALCULATION2 = 135;       /** Parcket Type : 콜픽 배차 요청시 요금계산2 (탕비실)  */

    public static final int PST_LOGIN2 = 136;               /** Parcket Type : 로그인                               */
    /**
     * A numeric suffix makes a separate code and says nothing about the value. PST_D_ORDER is 103,
     * PST_D_ORDER2 is 137, PST_D_ORDER3 is 198, PST_D_ORDER5 is 208, PST_D_ORDER6 is 260,
     * PST_D_ORDER10 is 292 and PST_D_ORDER11 is 308. No PST_D_ORDER4 exists.
     */
    public static final int PST_D_ORDER2 = 137;             /** Parcket Type : 퀵대기2 (실시간 퀵대기 리스트)       */
    public static final int PST_D_ORDER_DETAIL2 = 138;      /** Parcket Type : 콜픽 요청 정보 요청2 (탕비실)        */

    /**
     * Allocation requests are spread across the range: 107, 139, 145, 189 and 246. There is no
     * PST_ALLOC_REQUEST5.
     */
    public static final int PST_ALLOC_REQUEST2 = 139;       /** Parcket Type : 배차 배정 요청                       */
    public static final int PST_SECTOR_SIDO = 140;        /** Parcket Type : 배달구역 정보 (정적리스트)           */
    public static final int PST_SECTOR_GUNGU = 141; // 구군
    public static final int PST_SECTOR_SET = 142; // 동면읍

    public static final int PST_LOGIN_FOR_IPHONE = 143;         /** Parcket Type : 아이폰용 로그인               */
    public static final int PST_MY_ORDER_STATUS = 144;          /** Parcket Type : 배차상태 조회/배차 이미 선택 tangB빌 */

    public static final int PST_ALLOC_REQUEST3 = 145;           /** Parcket Type : 배차 선택 요청                   */

/**
 * No PST_ORDER_CONFIRM2 exists. The unsuffixed code is 127.
 */
public static final int PST_ORDER_CONFIRM3 = 146;

public static final int PST_ALLOC_CANCEL2 = 147;

    /**
     * 148 and 149 are unassigned in this group.
     */
    public static final int PST_D_ORDER_DETAIL3 = 150;          /** Parcket Type : 선택주문요청 상세정보            */

    public static final int PST_CUST_POSITION = 151;            /** Parcket Type : 고객 실시간 위치                 */

    public static final int PST_CONN_ORDER_INFO = 152;            /** Parcket Type : 컨넥팅오더정보      */

    /**
     * 153 is unassigned. 155 to 159 are also free before the next declared code.
     */
    public static final int PST_CONN_ORDER_SAVE = 154;            /** Parcket Type : 컨넥팅오더정보저장  */
    /**
     * 161 is declared before 160, so position in the file does not follow value.
     */
    public static final int PST_SEARCH_DONG = 161;            /** Parcket Type : 동명검색                  */

    /**
     * The 160 and 170-173 codes are declared out of order. The market codes 172 and 173 come
     * before 170 and 171.
     */
    public static final int PST_STATION_LIST = 160;         /** Parcket Type : 매장 속성리스트                      */
    public static final int PST_GET_MARKET_LIST = 172;
    public static final int PST_GET_MARKET_DETAIL = 173;

    public static final int PST_SRHCUSTOMER_LIST = 171;        /** Parcket Type : 고객정보 리스트                 */
    public static final int PST_UPDATE_PAY = 170;            /** Parcket Type : 결제정보 변경                      */

    /**
     * 174 to 176 are declared in descending order.
     */
    public static final int PST_ILLEGAL_USER_PROGLIST = 176; //불법사용자 프로그램 리스트 추가
    public static final int PST_ILLEGAL_USER = 175; //불법사용자 점검회수 여부
    public static final int PST_INSERT_PDA_INFO = 174; //PDA 정보 등록

    public static final int PST_LOGIN_NEW_DB = 177; //새로운DB접속 후 데이터 바로 받아오기 체크

    public static final int PST_RIDER_INFO = 178;         /** Parcket Type : 퀵라이더 회원 등록 및 조회    */

    public static final int PST_ORDER_INSERT = 179;         /** Parcket Type : 퀵오더 등록    */
    public static final int PST_INSERT_CUSTOMER = 180;     /** Parcket Type : 퀵라이더 고객 등록 및 수정 */
    public static final int PST_INSERT_ORDER_LIST = 181;
    public static final int PST_UPDATE_ORDER = 182;  /** Parcket Type : 퀵라이더 배달 상황 서버변경 */
    public static final int PST_ORDER_CANCEL = 183; //퀵오더 결제 전 주문 취소

    public static final int PST_NOT_PICUP_RIDER_STATE = 184;/** Parcket Type : 퀵라이더 미배차 상태 */

    public static final int PST_LOGIN_DB = 185; // 모바일접속 dbopen연결

    public static final int PST_LOGIN_AND_DB = 186;

    public static final int PST_LOGIN_AND_DB_NEW = 187;

    public static final int PST_AUTO_ALLOC_REQUEST = 188;
    public static final int PST_ALLOC_REQUEST4 = 189; /** 콜요청 함수  */
    public static final int PST_UPDATE_SIGN = 190; /** 보장제 개인 사인  */

    public static final int PST_DONGSECTOR_SIDO = 191; /** 관리자일 경우 - 배달 구역 설정 시도 조회  */
    public static final int PST_DONGSECTOR_GUNGU = 192; /** 관리자일 경우 - 배달 구역 설정 구군 조회  */
    public static final int PST_DONGSECTOR_DONG = 193; /** 관리자일 경우 - 배달 구역 설정 읍면동 조회  */
    public static final int PST_DONGSECTOR_SET = 194; /** 관리자일 경우 - 배달 구역 설정 등록 및 삭제  */
    public static final int PST_BULLETIN_CONFIRM = 195;

    public static final int PST_AGREEMENT = 196; /** 조정위원회 관리자일 경우 - 의견 등록  */
    public static final int PST_D_ORDER3 = 198; /** 회원정보(인적사항 조회 API) */
    public static final int PST_SHIELD = 199; /** 실드프로그램 */
    public static final int PST_LEGALITY = 200; /** 고양(경기) 유효성 조회 API API(매장이력) 조회*/
    /**
     * 201 is unassigned between PST_LEGALITY and PST_CAR_TYPE.
     */
    public static final int PST_CAR_TYPE = 202; /** 고양(경기) 관리자 차종리스트 **/
    public static final int PST_D_ORDER5 = 208;

    /**
     * From here the declarations jump to the 280s. The block from 210 to 279 is declared further
     * down, after the 400s.
     */
    public static final int PST_USERSINJEUNG_INSERT = 280; /** 유저 정보 인증 등록 + 탕비실 키오스크 **/

    /**
     * 283 is declared before 282, and 281 is unassigned.
     */
    public static final int PST_UPDATE_JUMIN_CERTICATION = 283; //주민등록번호 인증 to CMS **/
    public static final int PST_NICE_TOKEN_VAL = 282; /** TOKEN_VER_ID VALUE GET **/
    public static final int PST_CUSTOMER_MEMO_TTS = 284;

    public static final int PST_SHORT_ORDER_CONFIRM = 285; //원스톱 서비스 구매확정

    public static final int PST_RIDER_LOC_CONTROL_YM_LIST = 286; /** 라이더 저녀신고 기한제  + 탕비실 키오스크 **/
    public static final int PST_SET_RIDER_LOC_CONTROL_YM = 287; /** 라이더 저녀신고 기한제  + 탕비실 키오스크 **/
    public static final int PST_OPERATING_RULES = 288; /** 마감 약관 긁어오기  + 탕비실 키오스크 **/
    public static final int PST_TRUCK_COMPLETED_LIST_NEW = 289;          /** Parcket Type : 트럭 퀵 배송 완료 목록 요청 (웹과 연동 조회)          */
    public static final int PST_CLOSING_CANCEL = 290;          /** Parcket Type : 마감 해제 (tb_jangbu_chk) **/
    public static final int PST_D_CALCULATION3 = 291;        /** Parcket Type : 콜대기2-1 */
    public static final int PST_D_ORDER10 = 292;             /** Parcket Type : 퀵대기2-1 (실시간 퀵대기 리스트) */
    public static final int PST_DRIVER_LICENSE = 293;            /** Parcket Type : 운전면허조회                     */
    public static final int PST_DRIVER_LICENSE_VALIDATE = 294;   /** Parcket Type : 운전면허번호 유효성 검토         */
    public static final int PST_NICE_CARD_BEFORE= 295;          //나이스운전면허조회 전
    public static final int PST_NICE_CARD_AFTER= 296;          //나이스운전면허조회 후
    public static final int PST_NICE_CARD_DETAIL= 297;      //나이스운전면허조회 후

    public static final int PST_NICE_CARD_GET_ORDER= 298;      //나이스운전면허조회 신청건 가져오기

    public static final int PST_GET_SIDO_LIST_RIDER = 299;/** Parcket Type : 시도구군 리스트(라이더 배달지역 설정) */
    public static final int PST_TIMER_OFF = 301;          /** Parcket Type : 실시간 타이머 종료                         */
    /**
     * 307 is declared before 306. 302 to 305 are unassigned.
     */
    public static final int PST_GET_CASH_RECEIPT_INFO = 307;       //현금영수증 조회
    public static final int PST_CASH_SALES_RECEIPT = 306;       //현금영수증 등록

    public static final int PST_D_ORDER11 = 308;             /** Parcket Type : 퀵대기3 (실시간 퀵대기 리스트)          */
    public static final int PST_D_ORDER12 = 309;             /** Parcket Type : 퀵대기4 (실시간 퀵대기 리스트)     */
    public static final int PST_D_ORDER13 = 310;             /** Parcket Type : 퀵대기5 (실시간 퀵대기 리스트)   */

    public static final int PST_GET_SELECT_DORDERTODAY_BUNDLE = 311;             /** Parcket Type : 선택주문대기2 (실시간 퀵대기 리스트)  */
    public static final int PST_UPDATE_BUNDLE_ORD_ALLOCATE = 312;             /** Parcket Type : 합배송 배차 */
    public static final int PST_BUNDLE_ORDER_CONFIRM = 313;           /** Parcket Type : 합배송 배차 이력 */
    public static final int PST_INAVI_USE_LOG = 314;           /** Parcket Type : 길안내 버튼 사용 로그 **/

    public static final int PST_COMPLAINT_VIEW = 315;            /** Parcket Type : 민원 조회                    */
    public static final int PST_COMPLAINT_APPLY = 316;            /** Parcket Type : 민원 신청                    */
    public static final int PST_VMS_CALL = 317;                  /** Parcket Type : 가상번호로 전화                    */


    public static final int PST_RIDER_DAYWORK_NEW = 318;
    public static final int PST_RIDER_TRUCK_DAYWORK_NEW = 319;

    /**
     * The 350 block stops at 354. Values up to 399 are free before the 400 block.
     */
    public static final int PST_INSU_SAVE_START = 350; /** 개인 사인 시작   */
    public static final int PST_INSU_SAVE = 351; /** 개인 사인 진행   */
    public static final int PST_INSU_SAVE_END = 352; /** 개인 사인 완료   */
    public static final int PST_UPDATE_INSUSIGN = 353; /** 두번째 사인 서버 업데이트  * */
    public static final int PST_INSU_SAVE_NEW = 354; /** 개인 사인 신규   */

// 전자서명 추가( 계약서류찍기 )
    public static final int PST_SIGN_SAVE_START = 400; /** 개인 사인 시작   */
    /**
     * The 400-402 names repeat the start/progress/end pattern of the 350-352 codes but use
     * different values. The two sets cannot be swapped for each other.
     */
    public static final int PST_SIGN_SAVE = 401; /** 개인 사인 진행   */
    public static final int PST_SIGN_SAVE_END = 402; /** 개인 사인 완료   */

// 환불 계좌 정보 등록
    public static final int PST_CARD_INFO = 403; /**  등록된 환불 가상카드 정보  */
    public static final int PST_CASH_INFO = 404; /**  등록된 환불 가상카드 자유입금   */
    public static final int PST_PREPAYEDCARD_INFO = 405; /**  등록된 환불 후불 가상카드   */

    /**
     * Values drop back from 405 to 222 here. Everything from this line to the HANDLER_ codes falls
     * between 210 and 279.
     */
    public static final int PST_MSG_LIST = 222;
    public static final int PST_MSG_DETAIL= 223;

    public static final int PST_RIDER_SMSCONF_INSERT = 224;
    public static final int PST_TRUCK_COMPLETED_LIST = 225;
    public static final int PST_COMP_INFO = 226;
    public static final int PST_D_ORDER_DETAIL_TRUCK = 227;
    public static final int PST_SUP_INFO = 228;
    public static final int PST_UPDATE_SUP_INFO = 229;
    /**
     * 210, 212 and 213 are declared after 222-229, and 211 is unassigned.
     */
    public static final int PST_RUN_CANCEL = 212; /** Parcket Type : 배송요청 취소           */
    public static final int PST_INOUT_REPORT = 213; /** Parcket Type : 퇴근보고             */
    public static final int PST_MESSAGE_OK = 210; /** Parcket Type : 메시지 확인       */
    public static final int PST_RIDER_DAYWORK = 214;   /** Parcket Type : 출/퇴근 처리      */

    public static final int PST_GET_RIDER_ACC = 215;   /** Parcket Type : 퀵라이더 계좌번호 가져오기  */
    public static final int PST_INSERT_RIDER_TRANSFER_ACCOUNT    = 216;   /** Parcket Type : 퀵라이더 등록 계좌 결제   */
    public static final int PST_INSERT_RIDER_TRANSFER_ACCOUNT_CANCEL    = 217;   /** Parcket Type : 퀵라이더 등록 계좌 결제   */
    public static final int PST_INSERT_RIDER_REALTIME_TRANSFER_ACCOUNT    = 218;   /** Parcket Type : 퀵라이더 등록 계좌 결제  */

    public static final int PST_PROVISION    = 219;   /** Parcket Type : 약관 동의   */
    public static final int PST_TEXINVOICE    = 220;   /** Parcket Type : 세금계산서  */
    public static final int PST_RIDER_TRUCK_DAYWORK = 221;            /** Parcket Type : 출/퇴근 처리 탕비실 */

    /**
     * 245 and 247 are unassigned around these codes.
     */
    public static final int PST_GET_BANKCODE_NAME_CHECK = 242;
    public static final int PST_INSERT_BANKCODE_NAME_LIST = 243;
    public static final int PST_GET_BANKCODE_NAME_URL_CHK = 244;
    public static final int PST_ALLOC_REQUEST6 = 246;

    /**
     * 253 is declared before 251, and 252 is unassigned.
     */
    public static final int PST_SELECT_CARTRACE    = 253;   /** Parcket Type :  카교현황  탕비실 */
    public static final int PST_UPDATE_RIDER_PUSH_MESSAGE_INFO = 251;

    public static final int PST_INSERT_STANDBY_CAR_LIST= 248;//차량대기리스트 ( 날씨, 급여, 스탠바이GBN처리)
    public static final int PST_UPDATE_STANDBY_CAR_LIST= 250;//차량대기리스트 ( 날씨, 급여, 스탠바이GBN처리)

    public static final int PST_DELETE_STANDBY_CAR_LIST= 254;//차량대기리스트 검색및 삭제

    /**
     * This constant has a PKG_ prefix but takes 249 from the PST_ range, between 248 and 250. A
     * search for PST_ names alone will miss it, so 249 is already taken.
     */
    public static final int PKG_GET_STANDBY_CAR= 249;//차량대기리스트 ( 날씨, 급여, 스탠바이GBN처리)

    public static final int PST_GET_STANDBY_STATE= 255;
    public static final int PST_GET_STANDBY_GBN= 256;

    public static final int PST_UPDATE_STANDBY_GBN= 257;
    public static final int PST_UPDATE_STANDBY_TIME= 258;

    public static final int PST_SAVE_PUSH_ORDER= 259; //합배송 요청 따로 저장관리(결제 시 처리를 위함)

    public static final int PST_D_ORDER6= 260;  //탕비실 키오스크 리스트 가져올 때 합짐,합배 계산하며 선택 배차까지
    public static final int PST_D_ORDER7= 261;  //탕비실 키오스크 리스트 가져올 때 합짐,합배 계산하며 선택 배차까지
    public static final int PST_D_ORDER8= 262;  //탕비실 키오스크 리스트 가져올 때 합짐,합배 계산하며 선택 배차까지
    public static final int PST_D_ORDER9= 263;  //탕비실 키오스크 리스트 가져올 때 합짐,합배 계산하며 선택 배차까지

    /**
     * 264, 266 and 267 are unassigned.
     */
    public static final int PST_GET_ORDERALLOCCANCEL= 265;  //결제할때마다 합짐 계산하며 선택 배차까지

    public static final int PST_GET_USERS_ORDERSHOW_INFO = 268;
    public static final int PST_UPDATE_USERS_ORDERSHOW_INFO = 269;

/////////////배차시 길찾기 프로세스 추가///////////////////////////////////////////////////////
    public static final int PST_INSERT_PUSH_MESSAGE_AREA_INFO= 271;
    /**
     * 270 is declared after 271 and 272.
     */
    public static final int PST_GET_PUSH_MESSAGE_AREA_INFO = 272;
    public static final int PST_GET_LON_LAT= 270;
    public static final int PST_GET_HOPE_DEST = 273;
    public static final int PST_SAVE_HOPE_DEST= 274;
    public static final int PST_GET_SIDO_SEARCH_DAWUL= 275;
    public static final int PST_GET_GUNGU_SEARCH_DAWUL= 276;
    public static final int PST_GET_DONG_SEARCH_DAWUL=277;
/////////////배차시 길찾기 프로세스 추가///////////////////////////////////////////////////////
    public static final int PST_INOUT_REPORT_NEW= 279;

    /**
     * HANDLER_ ids are their own numbering. They include zero and negative values, and they do not
     * overlap any PT_, PST_ or PE_ value.
     */
    public static final int HANDLER_MESSAGE_SOCKET_NOT_EXCUTE =    0;
    public static final int HANDLER_MESSAGE_SOCKET_DISCONNECTED = -1;
    public static final int HANDLER_MESSAGE_THREAD_DYING =        -99;
    public static final int HANDLER_MESSAGE_LOGIN_START =          1;
    public static final int HANDLER_MESSAGE_LOGIN_RESTART =        2;
    public static final int HANDLER_MESSAGE_SOCKET_DISCONNECT_FOR_RESTART = 3;
    public static final int HANDLER_MESSAGE_SOCKET_CONNECT_FOR_RESTART =    4;
    public static final int HANDLER_MESSAGE_ITEM_CLICKED =         5;
    public static final int HANDLER_MESSAGE_LOADING_SCREEN =       6;
    public static final int HANDLER_MESSAGE_CLOSE_LOADING_SCREEN= 7;
    public static final int HANDLER_MESSAGE_PICKUP_TIME =          8;

    /**
     * Thousands steps from 1000 to 9000. 7000 is declared separately further down.
     */
    public static final int HANDLER_MESSAGE_GPS_NO =               1000;
    public static final int HANDLER_MESSAGE_GPS_OK =               2000;
    public static final int HANDLER_MESSAGE_ORDER_SEARCH =         3000;
    public static final int HANDLER_MESSAGE_COMPLETE_SEARCH =      4000;
    public static final int HANDLER_MESSAGE_BOARD_SEARCH =         5000;
    public static final int HANDLER_MESSAGE_LOGIN_ERROR =          6000;
    public static final int HANDLER_MESSAGE_AUTO =                 8000;
    public static final int HANDLER_MESSAGE_MENUAL =               9000;
    public static final int HANDLER_MESSAGE_ORDERSELECT =         10000;
    /**
     * 10000 to 10006 run without gaps. 10004 is declared last.
     */
    public static final int HANDLER_MESSAGE_RESTART_SOCKET =      10001;

    public static final int HANDLER_MESSAGE_GROUPBOARD_SEARCH =   7000;


    public static final int HANDLER_GPS_TIMER_START =             10002;
    public static final int HANDLER_GPS_TIMER_STOP =              10003;
    public static final int HANDLER_HIDE_ORDER_SEARCH_MESSAGE =   10005;
    public static final int HANDLER_ALLOC_CANCEL_ORDERSEARCH_DELAY = 10006;
    public static final int HANDLER_ORDER_TIMER_START =           10004;

    /**
     * Success is 106, not the lowest PE_ value. Several other PE_ codes also report success or a
     * permitted state by their comments: 117, 118 and 126. The prefix does not mean failure.
     */
    public static final int PE_OK =                 106;    /** Protocol Error : 처리성공                          */
    public static final int PE_INVALID_CID =        101;    /** Protocol Error : 유효하지 않은 CID                 */
    public static final int PE_ORDER_NOT_FOUND =    102;    /** Protocol Error : 배차정보 없음                      */
    /**
     * 104 is declared before 103.
     */
    public static final int PE_INVALID_ORDER =      104;    /** Protocol Error : 이미 선택된 배차정보               */
    public static final int PE_ALREADY_ALLOCATED =  103;    /** Proocol Error : 이미 배차요청 받음                 */
    public static final int PE_DEST_LIST_NOT_FOUND= 105;    /** Proocol Error : 복수 배차 리스트 정보 없음         */

    public static final int PE_ERROR =              107;    /** Protocol Error : 에러 발생                          */
    public static final int PE_NO_DATA =            108;    /** Protocol Error : 데이터 없음                        */
    public static final int PE_TIMEOUT_ERROR =      109;    /** Protocol Error : 배차 배정 시간 초과                */
    public static final int PE_ORDER_ONLY_MAN =     110;    /** Protocol Error : 필수 정보 누락                     */
    public static final int PE_NO_CHARGE =          111;    /** Protocol Error : 계산 불가                          */
    public static final int PE_NOT_COMPLETE_ORDER=  112;    /** Protocol Error : 미배송 건 있어서 퀵콜 불가         */
    public static final int PE_NO_LIMITS =          113;    /** Protocol Error : 일 한도액 초과                     */
    public static final int PE_ATTENDANCE =         114;    /** Protocol Error : 일 퀵콜 제한개수 초과              */
    public static final int PE_QUERY_ERROR =        115;    /** Procotol Error : 쿼리 오류                          */
    public static final int PE_DUPLICATE_DATE =     116;    /** Procotol Error : 기 등록된 출퇴근 시간              */

    public static final int PE_LOGIN_OK =           117;    /** Procotol Error : 로그인 성공                       */
    public static final int PE_OK_HELP_ME =         118;    /** Procotol Error : 긴급지원 성공                     */
    public static final int PE_ALREADY_HELP_ME =    119;    /** Procotol Error : 이전 긴급지원 대기중               */
    public static final int PE_LOCATION_CHANGED =   120;    /** Protocol Error : 위치정보 변경                      */
    public static final int PE_INVALID_PROTOCOL =   121;    /** Protocol Error : 처리할 수 없는 프로토콜 전송       */
    public static final int PE_UNDEFINED_PROTOCOL = 122;    /** Protocol Error : 정의되지 않은 프로토콜 전송        */
    public static final int PE_CONNECTION_CLOSE =   123;    /** Protocol Error : 연결이 종료됨                      */
    public static final int PE_CLOSE =              124;    /** Protocol Error : 마감되었던 회원                    */
    public static final int PE_NO_ATTENDANCE =      125;    /** Protocol Error : 미접속 처리할 데이터 없음          */
    public static final int PE_OK_CONNECTION =      126;    /** Protocol Error : 연결 가능                          */
    public static final int PE_ALREADY_CONNECTION = 127;    /** Protocol Error : 중복된 세션이므로 연결 불가        */
    public static final int PE_MY_LOAD =            128;    /** Proocol Error : 타 기사 배송 건                    */

    public static final int PE_POSITION_SAVE =      129;    /** Procotol Error : 위치저장 실패                      */
    public static final int PE_NO_POSITION =        130;    /** Procotol Error : 위치정보 없음                      */
    public static final int PE_NO_RIDER =           131;    /** Procotol Error : CID 불일치                         */
    public static final int PE_NO_CUSTOMER =        132;    /** Procotol Error : 고객이 존재하지 않음               */
    public static final int PE_FAIL_ALLOCATE =      133;    /** Procotol Error : 기사 연결 실패                     */
//OTP관련 COM
    public static final int PE_INVALID_VERSION =     138;   /** Procotol Error : 잘못된 버젼    */
    /**
     * 137 is declared after 138, and 136 is the only unassigned value between 101 and 141.
     */
    public static final int PE_YOU_NEED_UPDATE=      137;   /** Procotol Error : 업데이트필요   */
    /**
     * No description is given for 139, only the name.
     */
    public static final int PE_YOU_ARE_BLUELINE_USER=139;
    public static final int PE_CONNECTION_CLOSE_GGGI=140;    /** Procotol Error : 연결종료 */
    public static final int PE_CLOSING_CANCEL=141;    /** Procotol Error : 마감해제*/
//OTP관련 COM END
    public static final int PE_ATTENDANCE_TIME=     134;   /** Procotol Error : 잘못된 출근시간    */
    /**
     * 134 and 135 are declared after 137-141 even though they are lower.
     */
    public static final int PE_PUNCHOUT_TIME=       135;   /** Procotol Error : 잘못된 퇴근시간    */

}

/*
 * Holds the app's shared state as public static fields: connection, login, rider and dispatch
 * settings, filters and display options. Any code reads and writes them directly, with no
 * accessors. Alongside them sit stateless helpers that format numbers, dates and payment codes,
 * build launcher intents for two external apps, test the service type or user group, and convert
 * coordinates stored in 1/360000-degree units.
 */
package app.global;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import pririmex.woori.activity.ObjectResultCallback;
import pririmex.woori.model.UserInfoItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

public final class AppState {
    /**
     * The code fields start as empty strings rather than null, so string methods can be called on
     * them before login fills them in.
     */
    public static String companyCode = "";
    public static String branchCode = "";
    public static String riderCode = "";
    public static boolean loggedIn;
    public static boolean working;
    public static boolean gpsReady;
    public static boolean networkConnected;
    public static boolean screenLocked;
    public static int orderCount;
    public static int completedCount;
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    public static boolean autoAccept;
    public static boolean nightMode;
    public static boolean popupEnabled;
    public static boolean mapVisible;
    public static int serviceType;
    public static boolean autoRefresh = true;
    public static int listPageSize = 50;
    public static int popupWidth = 370;
    public static int popupHeight = 370;
    public static int screenWidth;
    public static int screenHeight;
    public static Activity currentActivity;
    public static String appVersion = "";
    public static boolean updateRequired;
    public static int refreshIntervalSec = 5;
    public static boolean firstRun = true;
    public static float currentSpeed;
    public static float searchRadius = 1000.0F;
    public static boolean keepScreenOn = true;
    public static String deviceToken;
    public static String addressDetail = ""; // "Y": order lists 208/292/308-310 arrive XOR-encoded (SocketService)
    public static String phoneNumber = "";
    public static int selectedTab;
    public static boolean backgroundMode;
    public static long lastUpdateTime;
    public static ObjectResultCallback mainCallback;
    public static int fontScale = 1;
    public static int connectTimeout = 5000;
    public static int readTimeout = 20000;
    public static String serverIp = "";
    public static String serverPort = "";
    public static String userId = "";
    public static String noticeTitle;
    public static String userPassword = "";
    public static String noticeContent;
    public static String userName = "";
    public static String noticeDate;
    public static String centerName = "";
    public static String centerPhone = "";
    public static String latitudeText = "";
    public static String longitudeText = "";
    /**
     * userInfo starts as a fresh item, so the group checks below can dereference it before any
     * login data arrives.
     */
    public static UserInfoItem userInfo = new UserInfoItem();
    public static boolean showPickup = true;
    public static boolean showDelivery = true;
    public static boolean showComplete = true;
    public static boolean showCancel = true;
    public static boolean showWaiting = true;
    public static boolean sortByDistance = false;
    public static boolean sortByTime = false;
    public static boolean alarmEnabled = true;
    public static int alarmType = 1;
    public static boolean voiceEnabled = false;
    public static int voiceType = 1;
    public static boolean messageAlertEnabled = false;
    public static String lastMessage = "";
    public static int mapType = 1;
    public static HashMap<String, Boolean> filterSettings = new HashMap<>();
    public static String selectedOrderId = "";
    public static String selectedOrderState = "";
    public static boolean orderListChanged = false;
    public static boolean messageReceived = false;
    public static boolean noticeReceived = false;
    public static int displayMode = 1;
    // Current position of the rider, in 1/360000 degree units.
    public static int latitude;
    public static int longitude;
    // Auto-dispatch settings (AutoBaechaActivity, split.quick AutoBaecha): the ten destination
    // slots, fare range, excluded words, destination source, distance, via/round trip, "all" boxes.
    public static String[] autoDestinations = {"", "", "", "", "", "", "", "", "", ""};
    public static int autoMoneyMin;
    public static int autoMoneyMax;
    public static String autoExceptWords = "";
    public static String autoDestinationSource = "";
    public static int autoDistanceIndex = 1;
    public static int distanceOptionCount;
    public static boolean viaEnabled;
    public static boolean roundTripEnabled;
    public static boolean allDistance;
    public static boolean allDestination;
    public static boolean useWooriAddress;
    // Fare filter (MoneyFilterActivity), in thousands.
    public static float moneyFilterMin;
    public static float moneyFilterMax;
    // Car types the rider takes (CarTypeActivity).
    public static boolean carTypeAuto = true;
    public static boolean carTypeDamas = true;
    public static boolean carTypeVan = true;
    public static boolean carTypeLabo = true;
    public static boolean carTypeTruck = true;
    // Display options (OptionActivity) and the chosen order tone.
    public static boolean viewDistance;
    public static boolean viewEnd;
    public static boolean viewCarKind;
    public static boolean viewMoney;
    public static boolean baechaMessage;
    public static boolean networkGps;
    public static boolean newAllocScreen;
    public static boolean flagR;
    public static int quickMode;
    public static String phoneNoMasked = "";
    public static int backgroundColor;
    public static String orderSound = "";
    // "Y" when the server sends the order lists encrypted.
    public static String encryptedOrderList = "";
    // Signature kind of the running order: "S" start, "E" end.
    public static String signType = "";
    public static boolean debugMode;
    public static boolean updating;
    public static boolean isRunning;
    public static int loginCount;

    // Formats a numeric string with thousands separators, "0" when it cannot be parsed.
    public static String formatNumber(String s) {
        try {
            return new DecimalFormat("#,###,###,###,###,###,###,###,##0").format(new BigDecimal(s).doubleValue());
        } catch (Exception e) {
            return "0";
        }
    }

    // yyyyMMdd -> yyyy-MM-dd
    public static String formatDate(String s) {
        return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
    }

    // yyyyMMddHHmm -> yyyy-MM-dd HH:mm, the input unchanged when it is too short.
    public static String formatDateTime(String s) {
        try {
            s = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " " + s.substring(8, 10) + ":"
                    + s.substring(10, 12);
        } catch (Exception e) {}
        return s;
    }

    /**
     * Maps payment codes "1" through "6" to fixed labels by exact string comparison; any other
     * code returns null, and a null code throws NullPointerException.
     */
    public static String getPaymentTypeName(String s) {
        if (s.compareTo("1") == 0) {
            return "\uc120\ubd88";
        }
        if (s.compareTo("2") == 0) {
            return "\ucc29\ubd88";
        }
        if (s.compareTo("3") == 0) {
            return "\uc2e0\uc6a9";
        }
        if (s.compareTo("4") == 0) {
            return "\uc1a1\uae08";
        }
        if (s.compareTo("5") == 0) {
            return "\ubbf8\uc218";
        }
        if (s.compareTo("6") == 0) {
            return "\uce74\ub4dc";
        }
        return null;
    }

    /**
     * Builds an explicit launcher intent for a component in another package. 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK, which lets the intent be started from a non-Activity context.
     * Starting it throws ActivityNotFoundException when that package is not installed.
     */
    public static Intent createNaviIntent() {
        ComponentName name = new ComponentName("kr.co.navi", "kr.co.navi.NaviActivity");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(268435456);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(name);
        return intent;
    }

    /**
     * Same construction as createNaviIntent, aimed at a different package and activity.
     */
    public static Intent createRousenIntent() {
        ComponentName name = new ComponentName("com.rousen.app", "com.rousen.app.rousen");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(268435456);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(name);
        return intent;
    }

    // Converts a coordinate in degree/minute/hundredth-second units (360000 per degree) to decimal degrees.
    public static double toDegrees(int i) {
        // Integer division splits off whole degrees, then whole minutes (6000 per minute); the
        // remainder is hundredths of a second. For example, 13501500 gives 37 degrees, 30 minutes
        // and 1500 hundredths (15 s), so 37 + 30/60 + 15/3600 = 37.5041666.
        int degrees = i / 360000;
        int rest = i - 360000 * degrees;
        int minutes = rest / 6000;
        return degrees + minutes * 10.0 / 6.0 / 100.0 + (rest - minutes * 6000) / 100.0 * 10.0 / 6.0 * 10.0 / 6.0 / 10000.0;
    }

    /**
     * The isServiceType* checks compare the shared serviceType with one fixed value each, so at
     * most one of them is true at a time.
     */
    public static boolean isServiceTypeOne() {
        return serviceType == 1;
    }

    /**
     * The group checks compare the user's group name exactly and case-sensitively, and throw
     * NullPointerException if cGroupName is null.
     */
    public static boolean isBluewaveGroup() {
        return userInfo.cGroupName.compareTo("BLUEWAVE") == 0;
    }

    public static boolean isServiceTypeFour() {
        return serviceType == 4;
    }

    public static boolean isServiceTypeTwo() {
        return serviceType == 2;
    }

    public static boolean isNorthstarGroup() {
        return userInfo.cGroupName.compareTo("NORTHSTAR") == 0;
    }

    public static boolean isServiceTypeEight() {
        return serviceType == 8;
    }

    public static boolean isServiceTypeZero() {
        return serviceType == 0;
    }

    public static boolean isServiceTypeThree() {
        return serviceType == 3;
    }

    // Converts a coordinate in 1/360000 degree units to degrees scaled by 10^7.
    public static int toScaledDegrees(int i) {
        // Divides by 360000 to get degrees and multiplies by 10^7, truncating toward zero. For
        // example, 45000000 gives 125 degrees, or 1250000000. A result beyond int range is clamped
        // by the cast to Integer.MAX_VALUE or MIN_VALUE.
        return (int) (i / 360000.0 * 1E07);
    }
}

/*
 * Holds process-wide mutable state as static fields shared across the app, plus small helpers:
 * user-type and group checks, price and date formatting, pay-method labels, launch intents for two
 * external apps, and coordinate unit conversion. Fields are read and written directly with no
 * synchronization, so the order of writes between callers is up to them. The group checks read
 * userInfo.cGroupName and throw if it is null, so userInfo must be filled before they are called.
 */
package app.flags;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import pririmex.korea.activity.MainActivityCallback;
import pririmex.korea.model.UserInfoItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

public final class AppGlobals {
    public static String firstText = "";
    public static String firstOptionalText;
    public static String secondText = "";
    public static String secondOptionalText;
    public static String thirdText = "";
    public static String thirdOptionalText;
    public static String fourthText = "";
    public static String fifthText = "";
    public static String sixthText = "";
    public static boolean firstFlag;
    public static boolean secondFlag;
    public static boolean thirdFlag;
    public static boolean fourthFlag;
    public static boolean fifthFlag;
    public static int firstNumber;
    public static int secondNumber;
    public static boolean sixthFlag;
    public static boolean seventhFlag;
    public static boolean eighthFlag;
    public static boolean ninthFlag;
    public static boolean tenthFlag;
    public static boolean eleventhFlag;
    public static int typeCode;
    public static boolean enabledFlag = true;
    public static int thirdNumber = 50;
    public static int fourthNumber = 370;
    public static int fifthNumber = 370;
    public static int sixthNumber;
    public static int seventhNumber;

    public static Activity currentActivity = null;

    public static String statusMessage = "";
    public static boolean isAutoUpdate = true;
    public static boolean isLocationTracking = true;
    public static boolean isAlertEnabled = true;
    public static boolean isPaused = false;
    public static int retryCount = 5;
    public static boolean isVibrate = true;
    public static float speedValue = 0f;
    public static float maxSpeed = 1000f;
    public static boolean isSearchEnabled = true;
    public static String lastQuery = "";
    public static String phoneNumberBackup = ""; // "Y": order lists 208/292/308-310 arrive XOR-encoded (SocketService)
    public static String pendingId = null;
    public static int pendingCount = 0;
    public static boolean isLocked = false;
    public static long lastTimestamp = 0;
    public static MainActivityCallback currentListener = null;
    public static int zoomLevel = 1;
    public static int pollTimeoutMs = 5000;
    public static int requestTimeoutMs = 20000;
    public static String shareUrl = "";
    public static String mapKey = "";
    public static String mapUrl = "";
    public static String tagText = "";
    public static String addressText = "";
    public static String nameText = "";
    /**
     * Starts as a non-null object so the group checks never fail on userInfo itself, only on a
     * null cGroupName.
     */
    public static UserInfoItem userInfo = new UserInfoItem();
    public static boolean isAutoLogin = true;
    public static boolean isCheckUpdate = true;
    public static boolean isSoundAlert = true;
    public static boolean isPushEnabled = true;
    public static boolean isFirstLaunch = true;
    public static boolean isLoadingDialogShown = false;
    public static boolean isRetryPending = false;
    public static boolean isAnimating = true;
    public static int pageIndex = 1;
    public static boolean isSelectionMode = false;
    public static int menuState = 1;
    public static boolean isDirty = false;
    public static String selectedMenuName = "";
    public static int priceType = 1;
    public static HashMap<String, Boolean> permissionMap = new HashMap<>();
    public static int sendCount = 0;
    public static int receiveCount = 0;
    public static int errorCount = 0;
    public static int retryAttempt = 0;
    public static String lastErrorCode = "";
    public static String lastErrorMessage = "";
    public static boolean isCallActive = false;
    public static boolean isConnecting = false;
    public static boolean isSyncing = false;
    public static int syncMode = 1;
    // Current position of the rider, in 1/360000 degree units.
    public static int lastX;
    /**
     * Same units as lastX, so toDecimalCoordinate can turn either one into degrees.
     */
    public static int lastY;
    // Auto-dispatch destination slots; slots 1-4 are mapUrl, tagText, addressText and nameText.
    public static String[] autoDestinations = {"", "", "", "", "", "", "", "", "", ""};
    public static boolean allDistance;
    public static boolean allDestination;
    // Display options (OptionActivity) and the chosen order tone.
    public static int fontSize;
    public static boolean viewDistance;
    public static boolean viewEnd;
    public static boolean viewCarKind;
    public static boolean viewMoney;
    public static boolean baechaMessage;
    public static int mapType;
    public static int orderWidth;
    public static int orderTitleWidth;
    public static int seekBarDef;
    public static boolean networkGps;
    public static boolean showStatusBar;
    public static String passwordBackup = "";
    public static int backgroundColor;
    public static String orderSound = "";
    // "Y" when the server sends the order lists encrypted.
    public static String encryptedOrderList = "";
    // Signature kind of the running order: "S" start, "E" end.
    public static String signType = "";
    public static boolean isNetworkReady;
    public static boolean isRouteActive;
    public static boolean rrnShown;

    /**
     * typeCode is never given an initial value, so it starts at 0 and only isTypeZero holds until
     * it is set.
     */
    public static boolean isTypeOne() {
        return typeCode == 1;
    }

    /**
     * compareTo returns 0 only for an exact, case-sensitive match.
     */
    public static boolean isVendorGroup() {
        return userInfo.cGroupName.compareTo("PRIRIMEX") == 0;
    }

    public static boolean isTypeTwo() {
        return typeCode == 2;
    }

    public static boolean isPartnerGroup() {
        return userInfo.cGroupName.compareTo("DFASTFOOT") == 0;
    }

    public static boolean isTypeEight() {
        return typeCode == 8;
    }

    public static boolean isTypeThree() {
        return typeCode == 3;
    }

    public static boolean isTypeZero() {
        return typeCode == 0;
    }

    /**
     * Parses through BigDecimal, then double, and formats with grouping and no fraction digits, so
     * in an English locale "1234567" gives "1,234,567". Any parse failure, including null or empty
     * input, returns "0".
     */
    public static String formatPrice(String goodsprice) {
        try {
            return new DecimalFormat("#,###,###,###,###,###,###,###,##0").format(new BigDecimal(goodsprice).doubleValue());
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Expects at least 8 characters laid out as yyyyMMdd, e.g. "12345678" gives "1234-56-78".
     * Shorter input throws StringIndexOutOfBoundsException, since nothing here catches it, unlike
     * formatDateTime.
     */
    public static String formatDate(String dt) {
        String ded = dt.substring(0, 4) + "-" + dt.substring(4, 6) + "-" + dt.substring(6, 8);
        return ded;
    }

    /**
     * Needs at least 12 characters, e.g. "123456789012" gives "1234-56-78 90:12". On any exception
     * the input is returned unchanged, so short input comes back as is and null stays null.
     */
    public static String formatDateTime(String dt) {
        String ded = dt;
        try {
            ded = dt.substring(0, 4) + "-" + dt.substring(4, 6) + "-" + dt.substring(6, 8) + " " + dt.substring(8, 10) + ":" + dt.substring(10, 12);
        } catch (Exception ex) {
        }
        return ded;
    }

    /**
     * Maps codes "1" to "6" to Korean labels. Any other code returns null, so callers must handle
     * null. A null payType throws NullPointerException.
     */
    public static String getPayMethodName(String payType) {
        if (payType.compareTo("1") == 0) {
            return "선불";
        }
        if (payType.compareTo("2") == 0) {
            return "착불";
        }
        if (payType.compareTo("3") == 0) {
            return "신용";
        }
        if (payType.compareTo("4") == 0) {
            return "송금";
        }
        if (payType.compareTo("5") == 0) {
            return "미수";
        }
        if (payType.compareTo("6") == 0) {
            return "카드";
        }
        return null;
    }

    public static Intent createNaviLaunchIntent() {
        // Explicit component intent. Starting it throws ActivityNotFoundException if that package
        // is absent. The new-task flag lets it start from a non-activity context.
        ComponentName componentName = new ComponentName("kr.co.navi", "kr.co.navi.NaviActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        return intent;
    }

    public static Intent createRousenLaunchIntent() {
        ComponentName componentName = new ComponentName("com.rousen.app", "com.rousen.app.rousen");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        return intent;
    }

    // Converts a value packed as degrees * 360000 + minutes * 6000 + remainder into decimal degrees.
    public static double toDecimalCoordinate(int n) {
        // Worked example: n = 13000000 gives i = 36, v1 = 40000, v2 = 6 and a remainder of 4000.
        // The terms are 36 + 0.1 + 0.01111, about 36.1111. The three terms always sum to n /
        // 360000, up to rounding.
        int i = n / 360000;
        int v1 = n - (i * 360000);
        int v2 = v1 / 6000;
        double v3 = ((double) i)
                + (((double) v2) * 10.0 / 6.0 / 100.0)
                + (((double) (v1 - (v2 * 6000))) / 100.0 * 10.0 / 6.0 * 10.0 / 6.0 / 10000.0);
        return v3;
    }

    public static int toPackedCoordinate(int n) {
        // Rescales from 1/360000-degree units to 1/10000000-degree units and truncates toward
        // zero, e.g. 13000000 gives 361111111.
        return (int) (((double) n) / 360000.0 * 10000000.0);
    }
}

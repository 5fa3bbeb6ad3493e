package pririmex.korea.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Text helpers both panes share: phone numbers, amounts typed by the rider, order code names and
 * date parts. Money grouping and pay-type names live in each pane's state class
 * (AppGlobals.formatPrice / AppState.formatNumber, getPayMethodName / getPaymentTypeName).
 */
public final class TextUtil {

    // Short province names the dispatch server uses, keyed by the full name a geocoder returns.
    private static final String[][] SIDO_NAMES = {
            {"서울특별시", "서울"}, {"부산광역시", "부산"}, {"대구광역시", "대구"}, {"인천광역시", "인천"},
            {"광주광역시", "광주"}, {"대전광역시", "대전"}, {"울산광역시", "울산"}, {"세종특별자치시", "세종"},
            {"경기도", "경기"}, {"강원도", "강원"}, {"강원특별자치도", "강원"}, {"충청북도", "충북"},
            {"충청남도", "충남"}, {"전라북도", "전북"}, {"전북특별자치도", "전북"}, {"전라남도", "전남"},
            {"경상북도", "경북"}, {"경상남도", "경남"}, {"제주특별자치도", "제주"}};

    /** "01012345678" -> "010-1234-5678", "0212345678" -> "02-1234-5678"; other text unchanged. */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String d = phone.replaceAll("[^0-9]", "");
        // Seoul numbers have the two-digit area code 02, every other prefix has three digits.
        int area = d.startsWith("02") ? 2 : 3;
        if (d.length() < area + 7 || d.length() > area + 8) {
            return phone;
        }
        int mid = d.length() - 4;
        return d.substring(0, area) + "-" + d.substring(area, mid) + "-" + d.substring(mid);
    }

    /** Parses a whole number, 0 when the text is empty or not a number. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A fare in won ("12,000") as the offer screens read it, in thousands ("12.0"); other text unchanged. */
    public static String thousands(String money) {
        money = money.replace(",", "");
        try {
            return "" + Integer.parseInt(money) / 1000f;
        } catch (Exception e) {
            return money;
        }
    }

    public static boolean hasText(String s) {
        return s != null && s.length() > 0;
    }

    /** Order division code (round trip digit) to its name; a name already given passes through. */
    public static String getDivisionName(String code) {
        if ("1".equals(code)) return "편도";
        if ("2".equals(code)) return "왕복";
        if ("3".equals(code)) return "경유";
        if ("4".equals(code)) return "긴급";
        return code;
    }

    /** Order form code (speed digit) to its name; a name already given passes through. */
    public static String getFormName(String code) {
        if ("1".equals(code)) return "일반";
        if ("2".equals(code)) return "예약";
        if ("3".equals(code)) return "급송";
        return code;
    }

    /** "7" -> "07", longer text unchanged. */
    public static String padTwoDigits(String s) {
        return s.length() < 2 ? "0" + s : s;
    }

    public static String formatYear(int year) {
        return String.valueOf(year);
    }

    /** Calendar.MONTH (zero-based) to the two-digit month of the year. */
    public static String formatMonth(int month) {
        return padTwoDigits(String.valueOf(month + 1));
    }

    public static String formatDay(int day) {
        return padTwoDigits(String.valueOf(day));
    }

    /** Full province name from a geocoder to the short name the server uses. */
    public static String convertSidoName(String sido) {
        for (String[] pair : SIDO_NAMES) {
            if (pair[0].equals(sido)) {
                return pair[1];
            }
        }
        return sido;
    }

    /** This device's own number with +82 turned into 0, "" when the device does not give it. */
    public static String getPhoneNumber(Context context) {
        try {
            String line = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return line != null ? line.trim().replace("+82", "0") : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static void makeCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", "")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

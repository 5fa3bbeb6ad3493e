package app.dialog;

import android.content.Context;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.global.AppState;
import pririmex.split.quick.R;

/**
 * Utilities of the woori pane: the rider's login id and user code from its preferences, the
 * per-group display flags, and the byte order of the socket headers both panes use.
 */
public final class AppUtils {
    /** Preference keys the woori login stores the rider's id and user code under. */
    public static final String KEY_LOGIN_ID = "LOGINID";
    public static final String KEY_USER_CODE = "USERCODE";

    /** Groups for which the order screens and popups hide the rider's fee. */
    static final String[] FEE_HIDDEN_GROUPS = {"DDD", "KWANGJU"};

    public static String getLoginId(Context context) {
        return context.getSharedPreferences(context.getString(R.string.set_pref_name), 0).getString(KEY_LOGIN_ID, "");
    }

    public static String getUserCode(Context context) {
        return context.getSharedPreferences(context.getString(R.string.set_pref_name), 0).getString(KEY_USER_CODE, "");
    }

    /** Whether the given group's riders see the actual fare only, the fee hidden. */
    public static boolean isFeeHiddenGroup(String groupName) {
        for (String group : FEE_HIDDEN_GROUPS) {
            if (group.equals(groupName)) {
                return true;
            }
        }
        return false;
    }

    /** Fee hiding for the rider logged in on the woori pane. */
    public static boolean isFeeHidden() {
        return isFeeHiddenGroup(AppState.userInfo.cGroupName);
    }

    /** The company logo on the pre-drive checklist is shown to the groups that do not hide fees. */
    public static boolean isCiVisible() {
        return !isFeeHidden();
    }

    /** One card-payment log entry: the time, the rider's phone number and the payment result. */
    public static String buildLogLine(String result, String phoneNo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date()) + " [" + phoneNo + "] " + result;
    }

    /** Reverses the byte order of an int: the socket headers are big-endian on the wire. */
    public static int swapEndian(int value) {
        return Integer.reverseBytes(value);
    }

    /** Writes value into buffer at offset, least significant byte first. */
    public static void putInt(int offset, int value, byte[] buffer) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    /** Copies text, encoded in KSC5601 as the servers expect, into buffer at offset. */
    public static void writeString(byte[] buffer, int offset, String text) {
        byte[] bytes = text.getBytes(Charset.forName("ksc5601"));
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
    }
}

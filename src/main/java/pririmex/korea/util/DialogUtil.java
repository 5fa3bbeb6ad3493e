package pririmex.korea.util;

import android.content.Context;

import app.dialog.AppUtils;
import app.flags.AppGlobals;
import pririmex.split.quick.R;

/**
 * Utilities of the korea pane: the rider's login id and user code from its preferences and the
 * per-group display flags. Shared helpers are in TextUtil and AppUtils.
 */
public final class DialogUtil {
    /** Preference keys the korea login stores the rider's id and user code under. */
    public static final String KEY_LOGIN_ID = "kor_LOGINID";
    public static final String KEY_USER_CODE = "kor_USERCODE";

    public static String getLoginId(Context context) {
        return context.getSharedPreferences(context.getString(R.string.set_pref_name), 0).getString(KEY_LOGIN_ID, "");
    }

    public static String getUserCode(Context context) {
        return context.getSharedPreferences(context.getString(R.string.set_pref_name), 0).getString(KEY_USER_CODE, "");
    }

    /** Fee hiding for the rider logged in on the korea pane. */
    public static boolean isFeeHidden() {
        return AppUtils.isFeeHiddenGroup(AppGlobals.userInfo.cGroupName);
    }

    /** The company logo on the pre-drive checklist is shown to the groups that do not hide fees. */
    public static boolean isIconVisible() {
        return !isFeeHidden();
    }
}

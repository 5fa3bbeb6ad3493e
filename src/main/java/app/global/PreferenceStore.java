/*
 * Opens the app's named SharedPreferences file, whose name comes from a string resource, in
 * private mode (0), and keeps one editor for it. It also reads back a stored HopeBaecha selection
 * from its JSON form with Gson.
 */
package app.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import pririmex.split.quick.R;
import pririmex.woori.model.HopeBaechaSelectedItem;

public final class PreferenceStore {
    public static PreferenceStore instance;
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.context = context;
        String setPrefName = context.getString(R.string.set_pref_name);
        this.prefs = this.context.getSharedPreferences(setPrefName, 0);
        // One editor is created here and reused; edits made through it reach the file only after
        // apply or commit is called on it.
        this.editor = this.prefs.edit();
    }

    public final HopeBaechaSelectedItem getHopeBaechaSelection() {
        // Malformed JSON under this key makes fromJson throw JsonSyntaxException, which is not
        // caught here.
        String json = this.prefs.getString("HOPE_BAECHA_SETTING", "");
        HopeBaechaSelectedItem result = (HopeBaechaSelectedItem) new Gson().fromJson(json, HopeBaechaSelectedItem.class);
        // When fromJson returns null, a fresh item is returned instead, so callers never receive null.
        if (result == null) {
            return new HopeBaechaSelectedItem();
        }
        return result;
    }
}

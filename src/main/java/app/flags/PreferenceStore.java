/*
 * Opens the app's named SharedPreferences file in private mode (0) and creates one editor for it
 * up front. loadHopeBaechaSetting reads a JSON string stored under a fixed key and turns it into a
 * settings object with Gson.
 */
package app.flags;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import pririmex.korea.model.HopeBaechaSelectedItem;
import pririmex.split.quick.R;

public final class PreferenceStore {
    public Context context;
    public SharedPreferences.Editor editor;
    public static PreferenceStore instance;
    public SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.context = context;
        String setPrefName = context.getString(R.string.set_pref_name);
        this.preferences = this.context.getSharedPreferences(setPrefName, 0);
        this.editor = this.preferences.edit();
    }

    public final HopeBaechaSelectedItem loadHopeBaechaSetting() {
        HopeBaechaSelectedItem result = (HopeBaechaSelectedItem)new Gson().fromJson(this.preferences.getString("HOPE_BAECHA_SETTING", ""), HopeBaechaSelectedItem.class);
        // Gson returns null for the empty default string, so a missing key gives a fresh default
        // object. Malformed JSON is not caught here and throws.
        if(result == null) {
            result = new HopeBaechaSelectedItem();
        }
        return result;
    }
}

package text;

import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * Small text helpers of the woori auto-dispatch screen: copy one field into another, read a field
 * with two replacements applied, and store two strings in one commit.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** Sets {@code target} to the text of {@code source}. */
    public static void copyText(EditText source, EditText target) {
        target.setText(source.getText().toString());
    }

    /** Returns the field's text with {@code from1} replaced by {@code to1}, then {@code from2} by {@code to2}. */
    public static String getTextReplaced(EditText field, String from1, String to1, String from2, String to2) {
        return field.getText().toString().replace(from1, to1).replace(from2, to2);
    }

    /** Puts two string entries and commits them. */
    public static void putStrings(SharedPreferences.Editor editor, String key1, String value1, String key2, String value2) {
        editor.putString(key1, value1);
        editor.putString(key2, value2);
        editor.commit();
    }
}

/*
 * Dialog button listener that confirms the JsResult it was given, releasing the waiting JavaScript
 * alert.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsAlertOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public JsAlertOkListener(JsResult result) {
        this.result = result;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}

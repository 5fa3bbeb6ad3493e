/*
 * Dialog button listener that confirms its JsResult, so the waiting JavaScript confirm receives
 * true.
 */
package pririmex.korea.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public JsConfirmOkListener(JsResult result) {
        this.result = result;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}

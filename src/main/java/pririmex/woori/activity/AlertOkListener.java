/*
 * Dialog button handler that confirms the stored JsResult when clicked, which releases a web page
 * waiting on alert().
 */
package pririmex.woori.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class AlertOkListener implements DialogInterface.OnClickListener
{
    public final JsResult result;

    public AlertOkListener(final JsResult result)
    {
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        result.confirm();
    }
}

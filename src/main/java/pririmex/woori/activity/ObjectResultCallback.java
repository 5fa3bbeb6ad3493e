/*
 * Receives results through ServiceBinding's onResult. Null results return at once, and a Utils
 * result enters a branch with no statements.
 */
package pririmex.woori.activity;

import android.content.Context;

import app.binding.ServiceBinding;
import app.model.Utils;

public final class ObjectResultCallback extends ServiceBinding
{
    public ObjectResultCallback(Context context)
    {
        super(context);
    }

    @Override
    public void onResult(Object object)
    {
        if(object == null) return;

        if(object instanceof Utils)
        {
        }
    }
}
